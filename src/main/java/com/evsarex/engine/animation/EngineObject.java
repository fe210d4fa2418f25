package com.evsarex.engine.animation;

/**
 * 基础对象
 * 
 */
public abstract class EngineObject extends ResourceHolder {
}
