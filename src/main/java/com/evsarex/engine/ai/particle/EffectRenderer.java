/*
 * Keeps particle effects in a back list and a front list, each created on first use, so callers
 * can draw one set before and one after other content. addEffect positions, configures and starts
 * an effect and appends it. drawBack and drawFront draw every effect in their list, restart
 * finished looping ones and then call the listeners of finished effects. The finishedEffects
 * buffer is shared by both passes and emptied after each.
 */
package com.evsarex.engine.ai.particle;

import com.evsarex.CIL.effect.particle.EffectOwner;
import com.evsarex.CIL.effect.particle.ParticleEffect;
import com.evsarex.CIL.effect.particle.ParticleEffectListener;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EffectRenderer implements IDisposable {

    /**
     * Set by each addEffect call and passed to every listener callback, so a callback receives the
     * owner of the most recently added effect rather than the owner of its own effect.
     */
    protected EffectOwner lastOwner;

    private List backEffects;

    private List frontEffects;

    private List finishedEffects;

    /**
     * Matches by equals rather than identity and returns the first match, or -1.
     */
    private static int indexOfEffect(List effects, ParticleEffect target) {
        for (int i = 0, size = effects.size(); i < size; i++) {
            if (((ParticleEffect) effects.get(i)).equals(target)) {
                return i;
            }
        }
        return -1;
    }

    private static void releaseAll(List effects) {
        if (effects != null) {
            Iterator iterator = effects.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ParticleEffect effect = (ParticleEffect) iterator.next();
                if (effect != null) {
                    effect.stop();
                }
            } while (true);
            effects.clear();
        }
    }

    private void drawList(List effects, Graphics g) {
        if (effects != null) {
            Iterator iterator = effects.iterator();
            ParticleEffect effect;
            // draw is the loop's update step, so every effect is drawn after its finished check,
            // including one that was just restarted.
            for (; iterator.hasNext(); effect.draw(g)) {
                effect = (ParticleEffect) iterator.next();
                if (effect.isFinished()) {
                    if (effect.isLooping()) {
                        effect.start();
                    }
                    if (effect.getListener() != null) {
                        if (this.finishedEffects == null) {
                            this.finishedEffects = new ArrayList();
                        }
                        this.finishedEffects.add(effect);
                    }
                }
            }

            // listeners are notified after the pass so they may change the list
            if (this.finishedEffects != null) {
                iterator = this.finishedEffects.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    effect = (ParticleEffect) iterator.next();
                    effect.getListener().onFinished(this.lastOwner, effect);
                } while (true);
                this.finishedEffects.clear();
            }
        }
    }

    public final void drawFront(Graphics g) {
        this.drawList(this.frontEffects, g);
    }

    /**
     * Searches the front list first and returns after a match there, so at most one entry is
     * removed; the stored entry is the one stopped, which may be a different object equal to the
     * argument.
     */
    public final void removeEffect(ParticleEffect effect) {
        int index = -1;
        if (this.frontEffects != null) {
            index = EffectRenderer.indexOfEffect(this.frontEffects, effect);
            if (index >= 0) {
                ParticleEffect stored = (ParticleEffect) this.frontEffects.get(index);
                stored.stop();
                this.frontEffects.remove(index);
                return;
            }
        }

        if (this.backEffects != null) {
            index = EffectRenderer.indexOfEffect(this.backEffects, effect);
            if (index >= 0) {
                ParticleEffect stored = (ParticleEffect) this.backEffects.get(index);
                stored.stop();
                this.backEffects.remove(index);
            }
        }
    }

    public final boolean addEffect(ParticleEffect effect, EffectOwner owner, int x, int y, boolean loop, boolean front,
            boolean relative, ParticleEffectListener listener) {
        List targetList;
        if (front) {
            if (this.frontEffects == null) {
                this.frontEffects = new ArrayList();
            }
            targetList = this.frontEffects;
        } else {
            if (this.backEffects == null) {
                this.backEffects = new ArrayList();
            }
            targetList = this.backEffects;
        }

        this.lastOwner = owner;
        // Relative positions are offsets from the owner, which must then be non-null: an owner at
        // (100, 50) with x 10 and y -5 places the effect at (110, 45).
        if (relative) {
            x += owner.getX();
            y += owner.getY();
        }

        effect.setPosition(x, y);
        effect.setListener(listener);
        effect.setOwner(owner);
        effect.setLooping(loop);
        effect.setRelative(relative);
        effect.start();
        targetList.add(effect);
        return true;
    }

    public final void drawBack(Graphics g) {
        this.drawList(this.backEffects, g);
    }

    @Override
    public final void dispose() {
        // Effects are stopped before the lists are cleared and dropped; drawing after dispose does
        // nothing because drawList skips null lists.
        this.finishedEffects = null;
        releaseAll(this.frontEffects);
        releaseAll(this.backEffects);
        this.frontEffects = null;
        this.backEffects = null;
    }
}
