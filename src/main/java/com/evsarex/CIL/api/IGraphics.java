package com.evsarex.CIL.api;

/**
 * What the game draws a frame with.
 */
public interface IGraphics {
}
