package com.evsarex.engine.binding;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.GameEngine;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the UI bindings for one actor attribute. The actor is found either by reference or by the
 * id in properties[10].
 */
public final class BindingEntry implements IDisposable {
    private Actor actor;
    private short actorId;
    private byte type;
    private int key;
    private ArrayList bindings;

    /**
     * 建立一个属性绑定项
     * @param actor 绑定属性的拥有者，参见{@link com.evsarex.engine.core.entity.actor.Actor}
     * @param type 绑定属性的类型，参见{@link com.evsarex.engine.core.entity.actor.Actor}
     * @param key 绑定属性的键值，参见{@link com.evsarex.engine.core.entity.actor.Actor}
     */
    public BindingEntry(Actor actor, byte type, int key) {
        this.actor = actor;
        if (actor != null) {
            this.actorId = actor.properties[10];
        } else {
            // -1 marks an entry with no id. matches() then never tries to look the actor up again.
            this.actorId = -1;
        }
        this.type = type;
        this.key = key;
        bindings = new ArrayList();
    }

    /**
     * 建立一个属性绑定项
     * @param actorId 绑定属性的拥有者标识
     * @param type 绑定属性的类型，参见{@link com.evsarex.engine.core.entity.actor.Actor}
     * @param key 绑定属性的键值，参见{@link com.evsarex.engine.core.entity.actor.Actor}
     */
    public BindingEntry(short actorId, byte type, int key) {
        this.actorId = actorId;
        this.type = type;
        this.key = key;
        bindings = new ArrayList();
    }

    public final void applyBindings() {
        Iterator it = bindings.iterator();
        while (it.hasNext()) {
            ((ValueBinding) it.next()).apply(actor, type, key);
        }
    }

    /**
     * 在属性值发生变动时自动设置绑定的界面值
     * @param binding 绑定的属性
     */
    public final void addBinding(ValueBinding binding) {
        bindings.add(binding);
    }

    /**
     * Before comparing, the actor is re-fetched by id if it is missing or disposed. This keeps the
     * binding valid when the actor object is replaced.
     */
    protected final boolean matches(Actor actor, byte type, int key) {
        if (actorId != -1 && (this.actor == null || this.actor.isDisposed())) {
            this.actor = GameEngine.getInstance().getActor(actorId);
        }
        // Compares actor references, not ids. A stale reference that has not yet been refreshed
        // will not match.
        return this.actor == actor && this.type == type && this.key == key;
    }

    protected final boolean matchesId(short actorId, byte type, int key) {
        return this.actorId == actorId && this.type == type && this.key == key;
    }

    public final void clearBindings() {
        bindings.clear();
    }

    /**
     * After dispose, addBinding and applyBindings throw, because the list is null.
     */
    @Override
    public final void dispose() {
        bindings.clear();
        actor = null;
        bindings = null;
    }

}
