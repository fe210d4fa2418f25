// The UI script of the game: its top level runs at start; forms name its functions.
