/*
 * Loads the guide from the resource "ui/guide.bin" and decides which single guide step is on
 * screen. The UIManager and UiScriptEngine must arrive through update before notifyChanged runs,
 * because loading builds the frame player from the UI table and creates script conditions. Loading
 * reads the stages in file order, caches conditions by name and restores saved progress. After
 * that, execute picks the first step that can attach to an open form, and draw paints it each
 * frame, moving to the stage's next step once it is done. All steps share the condition cache and
 * one FramePlayer, and the player is reset whenever the current step changes.
 */
package com.evsarex.engine.ai.guide;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.scripting.callback.ScriptPredicate;
import com.evsarex.engine.widget.EngineForm;
import com.evsarex.engine.widget.UIManager;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一次只能进行一步
 */
public class GuideManager extends AiBase {

    /**
     * 获取指导条件
     *
     * @param conditionName 条件
     */
    public final GuideCondition getCondition(String conditionName) {
        // 缓存中
        GuideCondition condition = (GuideCondition) this.
                             conditionCache.get(conditionName);

        // 创建
        if (condition == null) {
            // Builds one ScriptPredicate per distinct name on the script engine and caches it, so
            // steps naming the same condition share one object. This needs update to have supplied
            // the script engine first.
            condition = new ScriptPredicate(this.scriptEngine, conditionName);
            this.conditionCache.put(conditionName, condition);
        }

        return condition;
    }

    /**
     * 获取引导、缓存条件、缓存阶段
     */
    @Override
    public final void notifyChanged() {
        try {
            InputStream instream = ResourceManager.openResourceStream("ui/guide.bin");
            DataInputStream inputStream = new DataInputStream(instream);
            GuideStage guideStage = null;

            // 缓存阶段
            int stageCount = inputStream.readInt();
            // With a count of zero or less, stages stays null, so execute and draw then do
            // nothing.
            if (stageCount > 0) {
                this.stages = new ArrayList();
                // 缓存条件
                this.conditionCache = new HashMap();
                // Built from the UI manager's resources, so update must have supplied the UIManager
                // first.
                this.player = new FramePlayer(this.uiManager.getTable());

                // 缓存阶段
                for (int i = 0; i < stageCount; i++) {
                    // Each stage record is an int id followed by its steps, in the layout
                    // GuideStage.load reads.
                    int stageId = inputStream.readInt();
                    // The condition cache must exist before this point, since each step's load
                    // calls getCondition.
                    guideStage = new GuideStage(this, stageId);
                    guideStage.load(inputStream);

                    this.stages.add(guideStage);
                }

                // Built only after every stage is loaded, because its constructor marks stages
                // whose ids were saved as completed.
                this.progress = new GuideProgress(this.stages);
            }

            // 关闭指导流
            inputStream.close();
            instream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 引导已加载完毕
        super.notifyObservers(this);
    }

    /**
     * 绘制当前引导步骤
     *
     * @param graphics 绘图上下文
     */
    public final void draw(Graphics graphics) {
        if (this.currentStep != null) {
            // When a step finishes, only the next step of the same stage on the same form is
            // tried. If it cannot attach, findActiveStep returns null and no step shows until
            // execute runs again.
            if (this.currentStep.isDone()) {
                // 寻找下一个步骤
                this.currentStep = this.currentStep.getStage().findActiveStep(this.currentStep.getTargetForm());

                // 重置动画播放
                this.player.reset();
            } else {
                this.currentStep.draw(graphics, this.player);
            }
        }
    }

    /**
     * The step on screen, for the start's output: the control the screen is dimmed around and its
     * form, or an empty string when no step shows.
     */
    public final String describe() {
        GuideStep step = this.currentStep;
        if (step == null || step.isDone()) {
            return "";
        }
        return "screen dimmed around '" + step.control.getName() + "' on form '" + step.getTargetForm().getName()
                + "'" + (step.animation != null ? ", hint animation playing on it" : "");
    }

    /**
     * 完成一个阶段
     *
     *
     * @param stage GuideStage 阶段
     */
    public final void recordStage(GuideStage stage) {
        // Called by GuideStage.advance when a stage's last step is passed, so progress must
        // already exist.
        this.progress.markCompleted(stage.getId());
    }

    /**
     * 获取当前 UI 引擎
     *
     *
     * @return UIManager 当前 UI 引擎
     */
    public final UIManager getUIManager() {
        return this.uiManager;
    }


    /**
     * 彻底销毁指导引擎
     */
    @Override
    public void dispose() {
        this.uiManager = null;
        this.scriptEngine = null;
        this.currentStep = null;

        if (this.progress != null) {
            this.progress.dispose();
            this.progress = null;
        }

        if (this.stages != null) {
            this.stages.clear();
            this.stages = null;
        }

        if (this.conditionCache != null) {
            this.conditionCache.clear();
            this.conditionCache = null;
        }

        if (this.player != null) {
            this.player.dispose();
            this.player = null;
        }
    }

    /**
     * Only the first step found among unfinished stages and open forms becomes current, so one
     * step runs at a time; when none is found, none is current.
     */
    public void execute() {
        // Stage order from the file decides priority, and forms are tried in the order getForms
        // returns them.
        if (this.stages != null) {
            // 在未完成的阶段中寻找第一个可激活的步骤
            List forms = this.uiManager.getForms();
            for (GuideStage stage : (List<GuideStage>) this.stages) {
                if (stage.isComplete()) {
                    continue;
                }

                // 找到步骤后结束查找
                for (Object obj : forms) {
                    // tryAttach dims the form and registers the click listener only when it
                    // succeeds, so failed tries leave the form untouched.
                    GuideStep step = stage.findActiveStep( (EngineForm) obj);
                    if (step != null) {
                        this.currentStep = step;
                        // 重置动画播放
                        this.player.reset();
                        return;
                    }
                }
            }
            // No step shows.
            this.currentStep = null;
        }
    }

    @Override
    public void update(Plugin plugin, Object value) {
        // Only these two types are kept; any other value is ignored.
        if (value instanceof UIManager) {
            this.uiManager = (UIManager)value;
        } else if (value instanceof UiScriptEngine) {
            this.scriptEngine = (UiScriptEngine)value;
        }
    }

    /**
     * Saved record of completed stage ids, which is null until a load finds at least one stage.
     */
    private GuideProgress progress;
    private UIManager uiManager;
    private UiScriptEngine scriptEngine;
    private GuideStep currentStep;
    /**
     * Stages in file order, each holding its own step cursor.
     */
    private List stages;
    /**
     * Condition name to GuideCondition, filled lazily by getCondition while the steps load.
     */
    private HashMap conditionCache;
    /**
     * A single animation player shared by whichever step is current.
     */
    private FramePlayer player;
}
