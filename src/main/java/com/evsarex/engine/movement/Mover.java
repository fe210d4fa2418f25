/*
 * Drives a vertical displacement through a small state machine. On each step it computes a
 * candidate draw position and asks the subclass's tryMove whether that position can be taken.
 * startSlide enters state 1, which counts progress down from a given height. startJump enters
 * state 6, which builds progress up to the sprite's length. reset returns to state 0, which
 * advance ignores. Direction 0 or 1 picks the sign, and screenRelative moves the value along drawZ
 * instead of drawY.
 */
package com.evsarex.engine.movement;

import com.evsarex.engine.sprite.Sprite;

/**
 * 摘要：移动对象
 *
 */
public abstract class Mover extends ActionDispatcher {

    /**
     * Candidate position that advance writes just before each tryMove call; between calls it keeps
     * the last candidate.
     */
    public short drawX;

    public short drawY;

    public short drawZ;

    /**
     * States handled by advance: 1 counts down; 2 and 5 are one-tick steps to 3 and 6; 3, 4 and 6
     * build progress up. Any other value, including 0, leaves advance doing nothing.
     */
    protected byte state;

    private float progress;

    public final void advance(Sprite sprite, float elapsed, byte direction,
                              byte stepRate, boolean screenRelative) {

        boolean moved = true;

        switch (state) {
            case 1: {
                // Progress drops by elapsed on each tick, so startSlide(10) with elapsed 4 leaves
                // 6, and the candidate is offset 6 from the current position. Once progress falls
                // below zero it is clamped to 0 and the state moves on without calling tryMove.
                progress -= elapsed;
                if (progress < 0) {
                    progress = 0;
                } else {
                    drawX = getX();
                    drawY = getY();
                    drawZ = getHeight();

                    float step = progress;
                    switch (direction) {
                        case 0:
                            if (screenRelative) {
                                drawZ = (short) (drawZ + step);
                            } else {
                                drawY = (short) (drawY + step);
                            }
                            break;

                        case 1:
                            if (screenRelative) {
                                drawZ = (short) (drawZ - step);
                            } else {
                                drawY = (short) (drawY - step);
                            }
                            break;
                    }
                    moved = tryMove(stepRate, true, screenRelative);
                    if (moved) {
                        // A successful move carries -elapsed into state 2. With a constant
                        // elapsed, the first tick in state 3 therefore brings progress back to 0
                        // and does nothing.
                        progress = -elapsed;
                    }
                }
                // A failed tryMove keeps state 1, so the slide is tried again next tick with a
                // smaller offset.
                if (moved) {
                    state = 2;
                }
            }
            break;

            case 2: {
                state = 3;
            }
            break;

            case 3:

            case 4:

            case 6: {
                // A screen-relative mover whose last candidate height is zero does not change.
                if (screenRelative && drawZ == 0) {
                    return;
                }

                progress += elapsed;
                short height = sprite.getLength();

                // Progress is capped at the sprite length. A value whose size is under 1 is too
                // small to move, so the tick ends before tryMove.
                if (progress > height) {
                    progress = height;
                } else if (Math.abs(progress) < 1) {
                    return;
                }

                drawX = getX();
                drawY = getY();
                drawZ = getHeight();

                float step = progress;
                // The signs are the reverse of state 1: direction 0 subtracts here, where state 1
                // adds.
                switch (direction) {
                    case 0:
                        if (screenRelative) {
                            drawZ = (short) (drawZ - step);
                        } else {
                            drawY = (short) (drawY - step);
                        }
                        break;

                    case 1:
                        if (screenRelative) {
                            drawZ = (short) (drawZ + step);
                        } else {
                            drawY = (short) (drawY + step);
                        }
                        break;
                }
                moved = tryMove(stepRate, false, screenRelative);
                // On success, progress restarts from 0; states 3 and 4 go to 5 and then on to 6,
                // while state 6 keeps building. On failure, state 6 drops to 3, state 3 moves to
                // 4, and state 4 stays as it is and tries again.
                if (moved) {
                    progress = 0;
                    if (state != 6) {
                        state = 5;
                        return;
                    }
                } else if (state == 6) {
                    state = 3;
                    return;
                }
                if (state == 3) {
                    state = 4;
                }
            }
            break;

            case 5: {
                state = 6;
            }
        }
    }

    public abstract boolean tryMove(byte speed, boolean up,
                                    boolean screenRelative);

    public final void reset() {
        progress = 0;
        state = 0;
    }

    public final byte getState() {
        return state;
    }

    public void startSlide(int height) {
        progress = height;
        state = 1;
    }

    public void startJump() {
        progress = 0;
        state = 6;
    }

    public abstract short getHeight();
}
