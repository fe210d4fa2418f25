/*
 * Holds a stage's steps in file order with a cursor, currentIndex, that points at the only step
 * allowed to show. advance moves the cursor and reports the stage to the manager once the last
 * step is passed. complete jumps the cursor to the end when progress is restored. A stage is
 * complete when the cursor equals the step count, so a stage with no steps is complete from the
 * start.
 */
package com.evsarex.engine.ai.guide;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.widget.EngineForm;
import com.evsarex.framework.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导阶段包含若干个引导步，逐步进行
 *
 */
public final class GuideStage implements IDisposable, Loadable {

    /**
     * 构造函数
     *
     * @param manager 指导引擎
     * @param stageId 阶段 Id
     */
    public GuideStage(GuideManager manager, int stageId) {
        this.stageId = stageId;
        this.manager = manager;
        this.steps = new ArrayList();
    }

    /**
     * <pre>
     * 寻找一个激活的指导步
     * 如果查找失败，返回 Null
     * </pre>
     *
     * @param form 窗体
     * @return 激活的步骤或 Null
     */
    public final GuideStep findActiveStep(EngineForm form) {
        GuideStep guideStep = null;

        // Once the cursor reaches the end, no step is offered and null is returned.
        if (this.currentIndex != this.steps.size()) {
            GuideStep step = (GuideStep) this.steps.get(this.currentIndex);
            // tryAttach also rejects a step that has already run, so a done step is never offered
            // again.
            if (step != null && step.tryAttach(form)) {
                guideStep = step;
            }
        }

        return guideStep;
    }

    /**
     * 前进到一个步骤
     */
    public final void advance() {
        this.currentIndex++;
        // Reports completion only on reaching the end. With three steps, the third advance makes
        // the index 3, which equals the size, and the stage is recorded.
        if (isComplete()) {
            this.manager.recordStage(this);
        }
    }

    @Override
    public final void load(DataInputStream stream) throws IOException {
        // Layout is an int step count followed by each step's fields as GuideStep.load reads them.
        int stepCount = stream.readInt();
        for (int i = 0; i < stepCount; i++) {
            GuideStep guideStep = new GuideStep(this.manager, this);
            guideStep.load(stream);

            this.steps.add(guideStep);
        }
    }

    /**
     * 判断指导 ID 是否匹配
     *
     * @param stageId 指导阶段 ID
     * @return 如果匹配为 true，否则为 false
     */
    public final boolean matchesId(int stageId) {
        return this.stageId == stageId;
    }

    /**
     * 判断指导阶段是否已完成
     *
     * @return 如果完成为 true，否则为 false
     */
    public final boolean isComplete() {
        return this.currentIndex == this.steps.size();
    }

    /**
     * 完成当前阶段
     */
    public final void complete() {
        // Completes the stage without calling recordStage, so restoring saved progress does not
        // write the record again.
        this.currentIndex = (short) this.steps.size();
    }

    /**
     * 获取阶段 ID
     *
     * @return int ID
     */
    public final int getId() {
        return this.stageId;
    }

    /**
     * 销毁对象
     */
    @Override
    public final void dispose() {
        // 释放指导步
        for (GuideStep step : (List<GuideStep>) this.steps) {
            step.dispose();
        }
        this.steps.clear();
        this.steps = null;

        this.manager = null;
    }

    private int stageId;
    /**
     * Index of the step to show next, which equals the step count when the stage is finished.
     */
    private short currentIndex;
    private List steps;
    private GuideManager manager;
}
