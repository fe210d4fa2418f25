#!/usr/bin/env python3
"""Writes data/widgets/ui/widgets.u, data.bin and text.bin: one 1280x720 form with a widget of each kind
(stream order of UIManager.readControl and Widget.readFrom), and note.u, a small form. Run from src/test/resources/data."""
import struct

TEXTS = ["", "Check", "Jump", "Ready", "Box", "Item", "Close"]

def utf(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b

def control(tag, name, x, y, w, h, text=-1, up=0, down=0, extra_props=b"", state=b"", fields=b"",
            images=None, children=(), back=0):
    out = struct.pack(">b", tag) + utf(name) + struct.pack(">i", 0)
    out += struct.pack(">hhhh", x, y, w, h) + struct.pack(">hhhh", 0, 0, w, h)
    out += bytes([1, 0, 1, 0, 0, 0])                       # visible, focusable, enabled, checked, markDirty, responseClient
    out += struct.pack(">bbb", 0, up, down)                # border style, mouse-up key, mouse-down key
    out += struct.pack(">iiiii", 0, back, 0, 0, -1)        # border, back, (discarded), fore border, fore colours
    out += struct.pack(">bih", 0, text, 0) + bytes([0]) + struct.pack(">h", 0)
    out += extra_props + state + fields
    images = images or {}
    for slot in range(7):
        image = images.get(slot)
        if image is None:
            out += bytes([0])
        elif len(image) == 2:
            out += struct.pack(">bhh", 1, *image)
        else:
            out += struct.pack(">bhhh", 2, *image)
    out += bytes(7)                                        # hold-last-frame flags
    out += struct.pack(">i", len(children)) + b"".join(children)
    return out

ANIM = (0, 0)        # set 0, animation 0
FRAME = (0, 0, 0)    # set 0, animation 0, frame 0

def pad(name, x, kind):
    # type, right key (code 2), left key (code 3), diagonal keys, size (radius = size / 2)
    state = struct.pack(">7bh", kind, 3, 4, 11, 12, 13, 14, 300)
    return control(10, name, x, 400, 400, 320, up=1, down=2, state=state, images={0: FRAME, 1: FRAME, 2: FRAME, 6: ANIM})

children = [
    control(9, "check", 20, 20, 120, 40, text=1, images={1: ANIM, 3: FRAME}),
    control(1, "jump", 160, 20, 120, 40, text=2, up=5, down=5, images={1: ANIM}),
    control(11, "hp", 300, 20, 200, 40, fields=struct.pack(">biii", 2, 0, 100, 50), images={1: ANIM}),
    control(11, "sp", 700, 20, 40, 100, fields=struct.pack(">biii", 0, 0, 100, 50), images={1: ANIM}),
    control(11, "mp", 760, 20, 40, 100, fields=struct.pack(">biii", 1, 0, 100, 50), images={1: ANIM}),
    control(11, "xp", 810, 20, 160, 40, fields=struct.pack(">biii", 3, 0, 100, 50), images={1: ANIM}),
    control(12, "cool", 520, 20, 80, 80, extra_props=struct.pack(">ii??ih", 0, -16776961, False, False, 30, 40)),
    control(1, "status", 420, 660, 440, 40, text=3),
    control(1, "score", 20, 80, 120, 40),
    control(1, "box", 300, 100, 100, 40, text=4),
    control(5, "list", 640, 140, 300, 260, fields=bytes([1, 1, 0, 0]),
            children=[control(6, "item", 5, 5, 280, 60, text=5, images={1: ANIM})]),
    control(5, "grid", 980, 80, 280, 300, fields=bytes([0, 1, 0, 1]),
            children=[control(6, "cell", 5, 5, 80, 60, text=5, images={1: ANIM})]),
    pad("pad", 0, 8),
    pad("stick", 880, 9),
]
form = control(4, "widgets", 0, 0, 1280, 720, state=bytes([0, 0]), children=children)
with open("widgets/ui/widgets.u", "wb") as f:
    f.write(struct.pack(">hh", 1, 0) + form)
note = control(4, "note", 400, 200, 480, 320, state=bytes([0, 0]), back=-14671840,
               children=[control(1, "close", 20, 20, 120, 40, text=6)])
with open("widgets/ui/note.u", "wb") as f:
    f.write(struct.pack(">hh", 1, 0) + note)
# scene/path/path.bin: one path of one segment; each point after the first moves a widget by it
import os
os.makedirs("widgets/scene/path", exist_ok=True)
points = [(0, 0), (10, 0), (10, 0), (0, 10), (0, 10)]
with open("widgets/scene/path/path.bin", "wb") as f:
    f.write(struct.pack(">iii", 1, 1, len(points)) + b"".join(struct.pack(">hh", *p) for p in points))
# ui/data.bin: two system variables (mode 0, one int each), no tasks, goods, rules or shop items
with open("widgets/ui/data.bin", "wb") as f:
    f.write(struct.pack(">h", 2) + bytes([0, 0]) + struct.pack(">5h", 0, 0, 0, 0, 0))
with open("widgets/ui/text.bin", "wb") as f:
    f.write(struct.pack(">h", len(TEXTS)) + b"".join(utf(t) for t in TEXTS))
