/*
 * Base for script plugins; it reads a number from a role attribute or from the game data, chosen
 * by a mark code. It takes the game data from the engine when it is constructed.
 */
package com.evsarex.engine.script;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.io.Loadable;

/**
 * 取值解析器
 *
 */
public abstract class ValueResolver implements IDisposable, Loadable {
    protected GameDataAddin gameData;

    /**
     * The engine singleton must already provide its game data whenever a plugin is created.
     */
    public ValueResolver() {
        this.gameData = GameEngine.getInstance().getGameDataAddin();
    }

    public final int resolveValue(InventoryProvider inventory, short id, byte mark, short markId) {
        int value;
        // Marks 0, 1, 2 and 5 read the role with the given id and pass mark and markId to
        // getAttribute. Marks 3, 4 and 6 read a system variable, a task value or a goods count by
        // markId and ignore id. Mark 7 gives 0, and any other mark gives -1. For example, mark 6
        // with markId 12 returns the count of goods 12.
        switch (mark) {
            case 0:
                value = inventory.getRole(id).getAttribute(mark, markId);
                break;
            case 1:
                value = inventory.getRole(id).getAttribute(mark, markId);
                break;
            case 2:
                value = inventory.getRole(id).getAttribute(mark, markId);
                break;
            case 3: // system
                value = gameData.getSystemVariate(markId).getValue();
                break;
            case 4: // Task
                value = gameData.getTask(markId).getValue();
                break;
            case 5:
                value = inventory.getRole(id).getAttribute(mark, markId);
                break;
            case 6: // Goods
                value = gameData.getGoods(markId).getCount();
                break;
            case 7:
                value = 0;
                break;
            default:
                value = -1;
                break;
        }
        return value;
    }

    @Override
    public void dispose() {

    }
}
