/*
 * Ends a guide step when its target control raises one of the registered down or up events. It
 * marks the step done, advances the stage, returns the form and all its controls to state 0,
 * unregisters itself from both events and releases the step's animation group. If the step was on
 * the game form, it also resumes the game.
 */
package com.evsarex.engine.ai.guide;

import com.evsarex.engine.operation.OperationUtil;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

/**
 * 当指导步完毕时，更新指导阶段，撤销注册，还原界面
 */
final class StepCompleteListener extends MouseArgsHandler {

    /**
     * 构造函数
     *
     * @param step 指导步
     */
    StepCompleteListener(GuideStep step) {
        this.step = step;
    }

    @Override
    public final void handle(Object source, MouseEventArgs args) {
        // Moves state from 0 to 1, so isDone is true and GuideManager.draw moves on at the next
        // frame.
        step.state++;
        step.animation = null;
        // Advancing can complete the stage, which records it in the saved progress.
        step.stage.advance();
        // Resets the whole form, including the target, to state 0.
        step.setStateRecursive(this.step.control.getParentForm(), (byte) 0);
        if (OperationUtil.hasFlag(this.step.mode, 2)) {
            this.step.control.removeTouchDownHandler(this.step.listener);
            this.step.control.removeTouchUpHandler(this.step.listener);
        } else {
            this.step.control.removeMouseDownHandler(this.step.listener);
            this.step.control.removeMouseUpHandler(this.step.listener);
        }

        // Releases the group that tryAttach loaded.
        this.step.uiManager.releaseResourceId(Short.valueOf(this.step.groupIndex));
        // Compared by identity with the game form.
        if (this.step.targetForm == this.step.dataService.getGameForm()) {
            this.step.dataService.gameResume();
        }
    }

    /**
     * 指导步引用
     */
    final GuideStep step;
}
