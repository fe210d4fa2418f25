package com.evsarex.CIL.api;

import com.evsarex.CIL.graphics.Graphics;

/**
 * What the game draws a frame with.
 */
public interface IGraphics extends Graphics {
}
