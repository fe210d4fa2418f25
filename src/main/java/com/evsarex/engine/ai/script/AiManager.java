/*
 * Caches AI scene scripts by scene id, loading each from a resource stream on first request and
 * returning the same AiScene on later requests. Every AiRule built during loading reads the
 * factory set here, so setFactory must run before loadScene. Any failure is printed and yields
 * null without caching, so a later call tries again. dispose releases every cached scene and then
 * the factory.
 */
package com.evsarex.engine.ai.script;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AiManager extends AiBase {
    private HashMap scenes = new HashMap();
    private AiFactory factory;

    public final AiScene loadScene(short sceneId) {
        AiScene aiScene;
        try {
            aiScene = (AiScene) this.scenes.get(Short.valueOf(sceneId));
            if (aiScene == null) {
                // The path is built from the id, e.g. scene 12 reads scene/ai/12.ai.
                InputStream inputStream = ResourceManager.openResourceStream("scene/ai/" + sceneId + ".ai");
                aiScene = new AiScene(this);
                // try-with-resources closes the stream even when load throws.
                try (DataInputStream dataInputStream = new DataInputStream(inputStream)) {
                    aiScene.load(dataInputStream);
                }
                // The scene is stored only after a complete load, so a partly read scene is never
                // cached.
                this.scenes.put(Short.valueOf(sceneId), aiScene);
            }
        } catch (Exception e) {
            e.printStackTrace();
            aiScene = null;
        }
        return aiScene;
    }

    @Override // com.evsarex.engine.ai.AiBase
    public final void notifyChanged() {
        super.notifyObservers(this);
    }

    @Override // com.evsarex.CIL.observer.Observer
    public final void update(Plugin plugin, Object obj) {
    }

    public final void setFactory(AiFactory aiFactory) {
        this.factory = aiFactory;
    }

    public final AiFactory getFactory() {
        return this.factory;
    }

    @Override // com.evsarex.engine.ai.AiBase, com.evsarex.CIL.system.IDisposable
    public final void dispose() {
        for (Map.Entry entry : (Set<Map.Entry>) this.scenes.entrySet()) {
            ((AiScene) entry.getValue()).dispose();
        }
        this.scenes.clear();
        this.scenes = null;
        this.factory.dispose();
        this.factory = null;
    }
}
