/*
 * Keeps an ordered list of BindingEntry objects, each tied to one actor, value type and key, and
 * routes value-change notices to them. addActorBinding and addIdBinding reuse the first entry that
 * matches, or else append a new entry holding the binding. notifyChanged applies only the first
 * matching entry and falls back to the script callback when none matches. reset and dispose both
 * empty the list, but dispose also disposes each entry and nulls the list, so no method may be
 * called afterwards.
 */
package com.evsarex.engine.binding;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.scripting.callback.ScriptCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BindingGroup extends ScriptCallback {
    private List bindings = new ArrayList();

    /**
     * 建立一个新的BindingGroup对象
     * @param onChangeEventName 用于在不存在界面属性绑定时发生事件
     */
    public BindingGroup(UiScriptEngine context, String onChangeEventName) {
        super(context, onChangeEventName);
    }

    /** 重置属性绑定 */
    public final void reset() {
        // The loop's update clause runs clearBindings on the entry fetched in the body, so every
        // entry is emptied before the list itself is cleared.
        BindingEntry binding;
        for (Iterator it = bindings.iterator();
             it.hasNext(); binding.clearBindings()) {
            binding = (BindingEntry) it.next();
        }
        bindings.clear();
    }

    /** 通知属性数值发生变更 */
    public final void notifyChanged(Actor actor, byte type, int key) {
        for (Iterator it = bindings.iterator(); it.hasNext();) {
            BindingEntry binding = (BindingEntry) it.next();
            // matches may first re-fetch the entry's actor from GameEngine by id when the cached
            // one is null or disposed, so entries built from an id still match on an actor
            // reference.
            if (binding.matches(actor, type, key)) {
                binding.applyBindings();
                return;
            }
        }
        // Reached only when no entry matched, so a value with UI bindings never fires the script
        // event.
        invokeScript(actor, Byte.valueOf(type), Integer.valueOf(key));
    }

    /**
     * 在指定的属性上注册一个绑定
     * @param actor 绑定属性的拥有者
     * @param valueType 绑定属性的类型
     * @param valueKey 绑定属性的编号
     * @param valueBinding 绑定到该属性的界面属性
     */
    public final void addActorBinding(Actor actor, byte valueType,
                                      int valueKey, ValueBinding valueBinding) {
        BindingEntry entry;
        for (Iterator it = bindings.iterator(); it.hasNext();) {
            entry = (BindingEntry) it.next();
            // A duplicate registration of the same binding is appended again, and it is then
            // applied twice per change.
            if (entry.matches(actor, valueType, valueKey)) {
                entry.addBinding(valueBinding);
                return;
            }
        }
        entry = new BindingEntry(actor, valueType, valueKey);
        entry.addBinding(valueBinding);
        bindings.add(entry);
    }

    /**
     * 在指定的属性上注册一个绑定
     * @param actorId 绑定属性的拥有者ID
     * @param valueType 绑定属性的类型
     * @param valueKey 绑定属性的编号
     * @param valueBinding 绑定到该属性的界面属性
     */
    public final void addIdBinding(short actorId, byte valueType,
                                   int valueKey, ValueBinding valueBinding) {
        BindingEntry entry;
        for (Iterator it = bindings.iterator(); it.hasNext();) {
            entry = (BindingEntry) it.next();
            // Matching here compares only the stored id, so an entry made from an actor also
            // matches its properties[10] id.
            if (entry.matchesId(actorId, valueType, valueKey)) {
                entry.addBinding(valueBinding);
                return;
            }
        }
        entry = new BindingEntry(actorId, valueType, valueKey);
        entry.addBinding(valueBinding);
        bindings.add(entry);
    }

    @Override
    public final void dispose() {
        // The callback is disposed before the entries.
        super.dispose();
        Iterator it = bindings.iterator();
        while (it.hasNext()) {
            ((BindingEntry) it.next()).dispose();
        }
        bindings.clear();
        bindings = null;
    }
}
