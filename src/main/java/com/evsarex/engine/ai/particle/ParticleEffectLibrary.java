/*
 * Maps effect names to indices from an index file and loads each effect template lazily the first
 * time its index is needed. notifyChanged must run first, since it creates the template array and
 * fills the name map. acquireEffect hands out working copies, reusing an inactive copy equal to
 * the template before making a new one, while peekEffectByName returns the shared template itself.
 */
package com.evsarex.engine.ai.particle;

import com.evsarex.CIL.effect.particle.ParticleEffect;
import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ParticleEffectLibrary extends AiBase {

    private List copies;

    private ParticleEffect[] effects;

    private HashMap effectIndexByName;

    public ParticleEffectLibrary() {
        this.copies = new ArrayList();
        this.effectIndexByName = new HashMap();
    }

    /**
     * A template that fails to load stays null and is tried again on the next call; index 5, for
     * example, loads scene/particleeffect/5.p.
     */
    private ParticleEffect loadEffect(int index) {
        if (this.effects[index] == null) {
            this.effects[index] = com.evsarex.platform.effect.ParticleEffect.load("scene/particleeffect/" + index + ".p",
                    "scene/particleeffect/");
        }
        return this.effects[index];
    }

    public final ParticleEffect acquireEffect(int index) {
        ParticleEffect template = this.loadEffect(index);
        if (template != null) {
            // reuse an idle instance of the same effect before making a new copy
            Iterator iterator = this.copies.iterator();
            // Copies leave this list only in dispose, so every copy handed out stays owned and
            // disposed by the library.
            while (iterator.hasNext()) {
                ParticleEffect effect = (ParticleEffect) iterator.next();
                if (!effect.isActive() && effect.equals(template)) {
                    effect.restart();
                    return effect;
                }
            }
            ParticleEffect copy = com.evsarex.platform.effect.ParticleEffect.copy(template);
            this.copies.add(copy);
            return copy;
        }
        return null;
    }

    public final ParticleEffect acquireEffectByName(String name) {
        Integer index = (Integer) this.effectIndexByName.get(name);
        return index != null ? this.acquireEffect(index.intValue()) : null;
    }

    @Override
    public final void notifyChanged() {
        try (InputStream input = ResourceManager.openResourceStream("scene/particleeffect/particleeffect.bin");
                DataInputStream dis = new DataInputStream(input)) {
            // The stream holds an int count and then that many UTF names, whose position becomes
            // the index, so names a and b map to 0 and 1. A count of zero or less leaves the
            // template array as it was.
            int count = dis.readInt();
            if (count > 0) {
                this.effects = new ParticleEffect[count];
                for (int i = 0; i < count; i++) {
                    String effectName = dis.readUTF();
                    this.effectIndexByName.put(effectName, Integer.valueOf(i));
                }
            }
        } catch (Exception exception) {
            // Read failures are only printed, and observers are notified either way.
            exception.printStackTrace();
        }
        super.notifyObservers(this);
    }

    public final ParticleEffect peekEffectByName(String name) {
        Integer index = (Integer) this.effectIndexByName.get(name);
        return index != null ? this.loadEffect(index.intValue()) : null;
    }

    @Override
    public void dispose() {
        if (this.effects != null) {
            for (ParticleEffect effect : this.effects) {
                if (effect != null) {
                    effect.dispose();
                }
            }
            this.effects = null;
        }
        for (Iterator iterator = this.copies.iterator(); iterator.hasNext();) {
            ParticleEffect effect = (ParticleEffect) iterator.next();
            if (effect != null) {
                effect.dispose();
            }
        }
        this.copies.clear();
        this.copies = null;
        this.effectIndexByName.clear();
        this.effectIndexByName = null;
    }

    @Override
    public void update(Plugin sender, Object data) {
    }
}
