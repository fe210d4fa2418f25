/*
 * Wraps libGDX particle emitters as one effect behind the CIL particle interface. load reads
 * emitters from an effect file and gives each one a sprite from a cached texture, while copy
 * clones the emitters but shares those textures. draw both advances and renders every emitter at a
 * point built from the owner, the graphics translation and a fixed offset. Copies carry their
 * source's negated id, so they compare equal to it and never release textures on dispose.
 */
package com.evsarex.platform.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.evsarex.CIL.effect.particle.EffectOwner;
import com.evsarex.CIL.effect.particle.ParticleEffectListener;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.platform.asset.CachedTexture;
import com.evsarex.platform.asset.GraphicsContext;
import com.evsarex.platform.asset.ResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ParticleEffect implements com.evsarex.CIL.effect.particle.ParticleEffect {

	private int offsetX = 0;
	private int offsetY = 0;
	private EffectOwner anchor;
	private ParticleEffectListener listener;
	private int effectId = 0;
	private static int instanceCount = 0;
    private Array emitters;
	private boolean started = false;
	private boolean looping = false;
	private boolean paused = false;
	private boolean dirty = false;
	private boolean relative = false;

	/**
	 * Ids for loaded effects count up from 1 through the shared counter, and copies do not advance
	 * it.
	 */
	private ParticleEffect() {
        effectId = ++instanceCount;
        emitters = new Array(8);
    }
    
	// Copies share the source's textures; the negative id keeps dispose() from releasing them.
	private ParticleEffect(com.evsarex.CIL.effect.particle.ParticleEffect effect) {
    	// The source must be this class or the cast throws; started is set so a copy reports
    	// itself active at once.
    	ParticleEffect copy = (ParticleEffect)effect;
    	started = true;
		effectId = -Math.abs(copy.effectId);
    	emitters = new Array(true, copy.emitters.size);
        for (int i = 0, n = copy.emitters.size; i < n; i++)
            emitters.add(new ParticleEmitter((ParticleEmitter)copy.emitters.get(i)));
    }
    
    public static com.evsarex.CIL.effect.particle.ParticleEffect copy(com.evsarex.CIL.effect.particle.ParticleEffect source) {
        return new ParticleEffect(source);
    }
	
    /**
     * Read failures become a RuntimeException and close failures are swallowed. texturePrefix is
     * joined directly to the file name, so "fx/" plus "spark.png" gives "fx/spark.png".
     */
    public static com.evsarex.CIL.effect.particle.ParticleEffect load(String effectFilePath, String texturePrefix) {
    	ParticleEffect effect = new ParticleEffect();
    	InputStream input = ResourceManager.openResourceStream(effectFilePath);
		effect.emitters.clear();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input), 512);
			
			// Emitters are separated by a blank line in the effect file.
			do {
				// Each pass reads one emitter and then the blank line after it. End of file stops
				// loading.
				ParticleEmitter emitter = new ParticleEmitter(reader);
				effect.emitters.add(emitter);
			} while (reader.readLine() != null);
		}
		catch (IOException e) {
			throw new RuntimeException("Error loading effect: " + effectFilePath, e);
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) { }
			}
		}
		for (int i = 0, n = effect.emitters.size; i < n; i++) {
            ParticleEmitter emitter = (ParticleEmitter)effect.emitters.get(i);
            // Only the first image path counts, so each emitter gets at most one sprite.
            String imagePath = emitter.getImagePaths().size == 0 ? null : emitter.getImagePaths().first();
            if (imagePath == null)
                continue;
            // Backslashes become slashes before the directory is dropped, so a Windows-style path
            // such as dir\spark.png also yields spark.png.
            String imageName = new File(imagePath.replace('\\', '/')).getName();
            CachedTexture cachedTexture = CachedTexture.acquire(texturePrefix + imageName);
            emitter.setSprites(Array.with(new Sprite(cachedTexture.getTexture())));
        }
    	return effect;
    }
    
	@Override
	public final void start() {
		started = true;
		for(int i=0, s=emitters.size;i<s;i++)
			((ParticleEmitter)emitters.get(i)).start();
	}

	@Override
	public final void setPosition(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	@Override
	public final void draw(Graphics context) {
		// The context must be a GraphicsContext, or the cast throws.
		SpriteBatch spriteBatch = ((GraphicsContext)context).getSpriteBatch();
		int translateX = context.getTranslateX();
		int translateY = context.getTranslateY();
		int anchorX = 0;
		int anchorY = 0;
		// Without an owner the anchor stays at 0,0; relative mode subtracts the owner's origin
		// from its position.
		if(anchor != null) {
			if(relative) {
				anchorX = anchor.getX() - anchor.getOriginX();
				anchorY = anchor.getY() - anchor.getOriginY();
			}
			else {
				anchorX = anchor.getX();
				anchorY = anchor.getY();
			}
		}
		final float deltaTime = Gdx.graphics.getDeltaTime();
		// Example: anchor (10,100), no translation, offset (5,20) and height 480 give effectX 15
		// and effectY 480 - 120 = 360.
		int effectX = anchorX + translateX + offsetX;
		// Screen coordinates grow downwards, the emitters' upwards.
		int effectY = GraphicsContext.height - (anchorY + translateY + offsetY);
		
		for(int i=0, s=emitters.size;i<s;i++) {
			ParticleEmitter emitter = (ParticleEmitter)emitters.get(i);
			if(effectX != emitter.getX() || effectY != emitter.getY())
				emitter.setPosition(effectX, effectY);
			// Each draw steps the emitter by the frame's delta time, so the effect advances only
			// while it is drawn.
			emitter.draw(spriteBatch, deltaTime);
		}
	}

	@Override
	public final void setListener(ParticleEffectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void setOwner(EffectOwner entity) {
		this.anchor = entity;
	}

	@Override
	public final void setLooping(boolean loop) {
		this.looping = loop;
	}

	@Override
	public final void restart() {
		started = true;
		// reset clears live particles before restarting, unlike start.
		for(int i=0, s=emitters.size;i<s;i++)
			((ParticleEmitter)emitters.get(i)).reset();
	}

	@Override
	public final void setRelative(boolean relative) {
		this.relative = relative;
	}

	@Override
	public final boolean isFinished() {
		// An effect with no emitters counts as finished.
		for(int i=0, s=emitters.size;i<s;i++) {
			if(!((ParticleEmitter)emitters.get(i)).isComplete())
				return false;
		}
		return true;
	}

	@Override
	public final ParticleEffectListener getListener() {
		return listener;
	}

	@Override
	public final void dispose() {
		// Copies use the original's textures, so they must not be drawn after the original is
		// disposed.
		if(effectId > 0) {
            for(int i=0, s=emitters.size;i<s;i++) {
                ParticleEmitter emitter = (ParticleEmitter)emitters.get(i);
                // An emitter without an image path got no sprite.
                if (emitter.getSprites().size > 0)
                    emitter.getSprites().first().getTexture().dispose();
            }
        }
        listener = null;
        emitters.clear();
        // With the list gone, any later call that walks the emitters throws, so a disposed effect
        // must not be reused.
        emitters = null;
	}

	@Override
	public final boolean isActive() {
		// Tracks only start, restart, copy and stop, not emitter completion; isFinished reports
		// that.
		return started;
	}

	@Override
	public final boolean isLooping() {
		return looping;
	}

	@Override
	public final void stop() {
		started = false;
	}
	
	@Override
	public final boolean equals(Object obj) {
	    if(obj == null || !(obj instanceof ParticleEffect))
	    	return false;
	    ParticleEffect that = (ParticleEffect)obj;
	    // Ids 3 and -3 are equal and both hash to 3, matching hashCode.
	    return Math.abs(effectId) == Math.abs(that.effectId);
	}

	@Override
	public final int hashCode() {
		return Math.abs(effectId);
	}
}
