/*
 * Keeps the stack of open dialogs for the UI layer. Dialogs are built from resource streams and
 * queued for opening or closing, and the queues take effect at the start of each renderFrame call.
 * renderFrame then paints the visible dialogs bottom first, runs posted and per-frame tasks, and
 * draws the guide layer. Pointer events go to the dialogs from the top down until one stops them
 * through its penetrate flags. The script engine, animation table, particle library and guide
 * manager arrive through update, and the many factory methods wrap script function names in
 * callbacks bound to that engine.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiHost;
import com.evsarex.engine.ai.guide.GuideManager;
import com.evsarex.engine.ai.particle.ParticleEffectLibrary;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.scripting.callback.ReflectiveDelegate;
import com.evsarex.engine.scripting.callback.ReflectiveHandler;
import com.evsarex.engine.scripting.callback.ScriptAsyncHandler;
import com.evsarex.engine.scripting.callback.ScriptCompletionHandler;
import com.evsarex.engine.scripting.callback.ScriptEventHandler;
import com.evsarex.engine.scripting.callback.ScriptMessageHandler;
import com.evsarex.engine.scripting.callback.ScriptObjectHandler;
import com.evsarex.engine.scripting.callback.ScriptResultHandler;
import com.evsarex.engine.scripting.callback.ScriptRunnable;
import com.evsarex.engine.scripting.callback.ScriptStateHandler;
import com.evsarex.engine.scripting.callback.ScriptTaskHandler;
import com.evsarex.engine.scripting.callback.ScriptTwoArgCallback;
import com.evsarex.engine.scripting.callback.ScriptValueHandler;
import com.evsarex.framework.util.geom.Point;
import com.evsarex.framework.ui.EventArgs;
import com.evsarex.framework.ui.MouseEventArgs;
import com.evsarex.framework.ui.PaintArgs;
import com.evsarex.platform.asset.ResourceManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 界面管理插件.
 */
public final class UIManager extends AiHost {
    /**
     * 本类之实例.
     */
    private static UIManager instance;

    /**
     * 脚本的引擎的引用.
     */
    UiScriptEngine scriptEngine;

    /**
     * 事件参数.
     */
    private EventArgs eventArgs;

    /**
     * 屏幕坐标事件参数.
     */
    private MouseEventArgs screenMouseEventArgs;

    /**
     * 窗口坐标事件参数.
     */
    private MouseEventArgs localMouseEventArgs;

    /**
     * 绘制参数.
     */
    private PaintArgs clipper;

    /**
     * 已读取UI资源ID列表.
     */
    private List loadedResourceIds;

    /**
     * 待打开窗口列表.
     */
    private List pendingForms;

    /**
     * 未关闭窗口列表.
     */
    private List closingForms;

    /**
     * 按下坐标列表.
     */
    private Hashtable pressedPointers;

    /**
     * 已打开窗口列表.
     */
    private List forms;

    /**
     * 活动的窗口.
     */
    private EngineForm activeForm;

    /**
     * 待处理的运行时任务数.
     */
    private int pendingRunnableCount;

    /**
     * 待处理的运行时任务.
     */
    private List pendingRunnables;

    /**
     * 绘制管理器引用.
     */
    private GuideManager guideManager;

    /**
     * 粒子效果资源库引用.
     */
    private ParticleEffectLibrary resourceSource;

    /**
     * 按名称缓存的样式回调表.
     */
    private Hashtable styleCache;

    /**
     * 每帧绘制时执行的任务列表.
     */
    private List mainloopRunnables;

    /**
     * 构造函数.
     */
    public UIManager() {
        // Construction publishes this object as the singleton; a later construction replaces it
        // for getInstance.
        UIManager.instance = this;

        this.forms = new ArrayList();
        this.pendingRunnables = new ArrayList();
        this.eventArgs = new EventArgs();
        this.screenMouseEventArgs = new MouseEventArgs();
        this.localMouseEventArgs = new MouseEventArgs();
        this.clipper = new PaintArgs();
        this.loadedResourceIds = new ArrayList();
        this.pendingForms = new ArrayList();
        this.closingForms = new ArrayList();
        this.pressedPointers = new Hashtable();
        this.mainloopRunnables = new ArrayList();
    }

    /**
     * 读取控件.
     *
     * @param in 数据输入流.
     * @return 控件.
     * @throws IOException 文件读取过程中可能发生的异常.
     */
    public static Widget readControl(final DataInputStream in)
            throws IOException {
        Widget control = null;

        // The first byte selects the control class, for example 4 for EngineForm. The new control
        // then reads the rest of its record from the same stream.
        switch (in.readByte()) {
            case 1:
                control = new BasicControl();
                break;
            case 2:
                control = new Group();
                break;
            case 3:
                control = new BasicWidget();
                break;
            case 4:
                control = new EngineForm();
                break;
            case 5:
                control = new ScrollListPanel();
                break;
            case 6:
                control = new ListItem();
                break;
            case 7:
                control = new Row();
                break;
            case 9:
                control = new CheckBox();
                break;
            case 10:
                control = new DirectionPad();
                break;
            case 11:
                control = new ClipProgress();
                break;
            case 12:
                control = new Spinner();
                break;
            default:
                break;
        }

        return control.readFrom(in);
    }

    /**
     * 判断指定列表中未关闭的窗口是否至少有一个使用了指定识别码.
     *
     * @param formList 指定窗口列表.
     * @param keyCode  指定识别码.
     * @return 返回布尔值.
     */
    private boolean anyFormAccepts(final List formList, final short keyCode) {
        for (Object item : formList) {
            EngineForm form = (EngineForm) item;

            // A form queued for closing is ignored even while it is still in the list, so it no
            // longer keeps a resource ID in use.
            if (!this.closingForms.contains(form) && form.hasKeyCode(keyCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 读取资源ID.
     *
     * @param in 数据输入流.
     * @return 识别码数组.
     * @throws IOException 数据读取异常.
     */
    private short[] readResourceIds(final DataInputStream in)
            throws IOException {
        // Reads a short count and then that many short IDs, adding each ID the shared list lacks.
        // The returned array keeps the IDs exactly as stored, duplicates included.
        short idLength = in.readShort();
        short[] resourceIds = new short[idLength];

        for (short i = 0; i < idLength; i++) {
            resourceIds[i] = in.readShort();

            if (!this.loadedResourceIds.contains(resourceIds[i])) {
                this.loadedResourceIds.add(resourceIds[i]);
            }
        }

        // The whole accumulated list is passed, not only the IDs just read. The ui/ prefix matches
        // the folder createDialog opens.
        super.table.loadAnimationSetsFromList("ui/", this.loadedResourceIds);

        return resourceIds;
    }

    /**
     * 获取单例实例.
     *
     * @return 单例实例.
     */
    public static UIManager getInstance() {
        // Throws instead of returning null when no UIManager has been constructed, or after
        // dispose has cleared the field.
        if (UIManager.instance == null) {
            throw new NullPointerException("UIAddin未初始化!");
        }

        return UIManager.instance;
    }

    /**
     * 创建UI图形元素.
     *
     * @param functionName 对应函数名.
     * @return UI图形元素.
     */
    public ScriptMessageHandler createGraphic(final String functionName) {
        // Each factory like this one passes on the engine reference held at call time, which is
        // null until update has received a UiScriptEngine.
        return new ScriptMessageHandler(this.scriptEngine, functionName);
    }

    /**
     * 创建绑定的图形元素.
     *
     * @param target         绑定的对象.
     * @param eventAttribute 事件属性.
     * @return 绑定的图形元素.
     */
    public ReflectiveHandler createBoundGraphic(final Object target, final String eventAttribute) {
        return new ReflectiveHandler(this.scriptEngine, target, eventAttribute);
    }

    /**
     * 通知变更.
     */
    @Override
    public void notifyChanged() {
        super.notifyObservers(this);
    }

    /**
     * 根据指针事件.
     *
     * @param type    类型.
     * @param x       X坐标.
     * @param y       Y坐标.
     * @param change1   X方向上的变换.
     * @param change2  Y方向上的变换.
     * @param pointer ID.
     */
    public void onPointerEvent(final int type,
                               final int x,
                               final int y,
                               final int change1,
                               final int change2,
                               final int pointer) {
        // With no active form, every pointer event is ignored, releases included, so a pointer
        // pressed before the last dialog closed stays in pressedPointers.
        if (this.activeForm != null) {
            // The screen copy is set once per event and exposed by getScreenMouseEventArgs; forms
            // only ever receive the separate local copy.
            this.screenMouseEventArgs.setPositionAndType(x, y, type);

            // Type 0 records the start point of each pointer, type 1 forgets it, and type 2
            // measures movement from it; other types do nothing.
            switch (type) {
                case 0:
                    this.pressedPointers.put(pointer, new Point(x, y));

                    // Forms are walked from the top of the stack (last added) down, skipping any
                    // form whose initialize returns true.
                    for (int i = this.forms.size() - 1; i >= 0; i--) {
                        EngineForm form =
                                (EngineForm) this.forms.get(i);

                        if (form.initialize()) {
                            continue;
                        }

                        this.localMouseEventArgs.setPositionAndType(x, y, type);

                        boolean acceptable = form.dispatchTouch(this.localMouseEventArgs, pointer);

                        // Propagation stops at the first form that accepts the touch and is not
                        // mouse-penetrable, or that rejects it and is not penetrable outside.
                        // Example: a top form that rejects the touch while isMousePenetrateOutside
                        // is true lets the form beneath try next.
                        if ((acceptable && !form.isMousePenetrate())
                                || (!acceptable && !form.isMousePenetrateOutside())) {
                            break;
                        }
                    }

                    break;
                case 1:
                    this.pressedPointers.remove(pointer);
                    // A release reaches every form that is not skipped, with no stop condition,
                    // unlike press and drag.
                    for (int i = this.forms.size() - 1; i >= 0; i--) {
                        EngineForm form =
                                (EngineForm) this.forms.get(i);

                        if (form.initialize()) {
                            continue;
                        }

                        this.localMouseEventArgs.setPositionAndType(x, y, type);
                        form.dispatchTouchFallback(this.localMouseEventArgs, pointer);
                    }

                    break;
                case 2:
                    // A drag from a pointer with no recorded press is dropped.
                    Point point = (Point) this.pressedPointers.get(pointer);

                    if (point != null) {
                        // Offsets are the total distance from the press point, not from the
                        // previous event. Example: a press at (100, 50) and a drag to (130, 40)
                        // give (30, -10).
                        int pointX = x - point.getX();
                        int pointY = y - point.getY();

                        for (int i = this.forms.size() - 1; i >= 0; i--) {
                            EngineForm form =
                                    (EngineForm) this.forms.get(i);

                            if (form.initialize()) {
                                continue;
                            }

                            // Each form shifts the event into its own coordinates, so every form
                            // starts from the screen position.
                            this.localMouseEventArgs.setPositionAndType(x, y, type);
                            boolean acceptable =
                                    form
                                            .dispatchMouse(this.localMouseEventArgs, pointer, pointX, pointY, change1,
                                                    change2);

                            if ((acceptable && !form.isMousePenetrate())
                                    || (!acceptable && !form.isMousePenetrateOutside())) {
                                break;
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 渲染.
     *
     * @param graphics 图形.
     */
    public void renderFrame(final com.evsarex.CIL.graphics.Graphics graphics) {
        // Queued closes are applied before queued opens, and each queue is drained once per frame.
        if (this.closingForms.size() != 0) {
            for (Object aForm : this.closingForms) {
                EngineForm form = (EngineForm) aForm;

                // A form may already be disposed, for instance as one of the forms above a form
                // closed earlier in this loop, so dispose is not repeated.
                if (!form.isDisposed()) {
                    form.dispose();
                }

                int idx = this.forms.size();
                int closingIndex = this.forms.indexOf(form);

                // A form absent from the open list (index -1) is only disposed. Otherwise every
                // form stacked above it is released and removed as well. Example: with forms [A,
                // B, C], closing A starts idx at 2, removes C and then B, and finally A.
                if (closingIndex != -1) {
                    idx--;

                    // 关闭此窗口之上打开的所有窗口
                    while (idx > closingIndex) {
                        EngineForm above = (EngineForm) this.forms.get(idx);
                        above.releaseKeyCodes();
                        above.dispose();
                        this.forms.remove(above);
                        idx--;
                    }
                }

                this.forms.remove(form);
            }

            this.closingForms.clear();
            // The new top of the stack becomes active and is activated again. With no forms left,
            // activeForm becomes null, which also turns off pointer input.
            this.activeForm =

                    this.forms.size() > 0 ? (EngineForm) this.forms.get(this.forms.size() - 1) : null;

            if (this.activeForm != null) {
                this.activeForm.fireActivated(this.eventArgs);
                this.guideManager.execute();
                this.activeForm.refresh();
            }
        }

        if (this.pendingForms.size() != 0) {
            for (int i = 0; i < this.pendingForms.size(); i++) {
                EngineForm form =
                        (EngineForm) this.pendingForms.get(i);

                // A null entry, such as the result of a failed createDialog, is skipped. Entries
                // are added in queue order, so the last one queued ends on top and active.
                if (form != null) {
                    this.forms.add(form);
                    this.activeForm = form;

                    // Fires LoseFocus, then Load (first time only), Activated and GotFocus.
                    this.activeForm.fireLoseFocus(this.eventArgs);
                    this.activeForm.fireActivated(this.eventArgs);
                    this.guideManager.execute();
                }
            }

            this.pendingForms.clear();
        }

        // Painting, tasks and guide drawing run only while at least one form is open; with no
        // forms open, posted tasks wait.
        if (this.forms.size() != 0) {
            int graphicsX = graphics.getClipX();
            int graphicsY = graphics.getClipY();
            int graphicsWidth = graphics.getClipWidth();
            int graphicsHeight = graphics.getClipHeight();

            // The current clip rectangle is copied into the shared paint arguments that every form
            // receives.
            this.clipper.setGraphics(graphics);
            this.clipper.setClipRectangle(graphicsX, graphicsY, graphicsWidth, graphicsHeight);

            if (this.activeForm != null) {
                // Forms are drawn in list order, bottom first. Hidden forms, disposed forms and
                // forms whose initialize returns true are skipped.
                for (Object item : this.forms) {
                    EngineForm form =
                            (EngineForm) item;

                    if (form.initialize() || form.isDisposed() || !form.isVisible()) {
                        continue;
                    }

                    form.paint(this.clipper);
                }
            }

            EffectManager.getInstance().updateEffects(graphics);

            if (this.pendingRunnableCount > 0) {
                // Tasks are run here during drawing instead of when posted; the list is cleared
                // only after every task has run, those that the tasks post included.
                for (int i = 0; i < this.pendingRunnables.size(); i++) {
                    Runnable runnable = (Runnable) this.pendingRunnables.get(i);
                    runnable.run();
                }

                this.pendingRunnables.clear();
                this.pendingRunnableCount = 0;
            }

            int runnableCount = this.mainloopRunnables.size();

            if (runnableCount > 0) {
                // The walk goes from the end, so removing index i leaves earlier indexes valid. A
                // task flagged repeating by removeMainloopRunnable is disposed and removed instead
                // of being run.
                for (int i = runnableCount - 1; i >= 0; i--) {
                    ScriptRunnable runnable = (ScriptRunnable)

                            this.mainloopRunnables.get(i);

                    if (runnable.repeating) {
                        runnable.dispose();
                        this.mainloopRunnables.remove(i);
                    } else {
                        runnable.run();
                    }
                }
            }

            // The guide layer is drawn last, after the forms and the effects.
            this.guideManager.draw(graphics);
        }
    }

    /**
     * 打开窗口.
     *
     * @param form 所指定的窗口.
     */
    public void queueFormOpen(final EngineForm form) {
        // Duplicates are ignored; the form opens at the start of the next renderFrame.
        if (!this.pendingForms.contains(form)) {
            this.pendingForms.add(form);
        }
    }

    /**
     * 提交待处理的运行时任务.
     *
     * @param runnable 待处理的运行时任务.
     */
    public void postRunnable(final Runnable runnable) {
        // The counter tracks the list size, and renderFrame checks it before running and clearing
        // the tasks.
        this.pendingRunnables.add(runnable);
        this.pendingRunnableCount++;
    }

    /**
     * 释放不用的识别码.
     *
     * @param keyCode 指定识别码.
     */
    public void releaseResourceId(final Short keyCode) {
        // An ID is dropped only if no open or pending form outside the closing queue still reports
        // it through hasKeyCode.
        boolean usedByOpenForm = this.anyFormAccepts(this.forms, keyCode);

        if (!usedByOpenForm && !this.anyFormAccepts(this.pendingForms, keyCode)) {
            // keyCode is a Short, so remove(Object) deletes the matching boxed element; a
            // primitive int argument would call remove(int index) instead.
            this.loadedResourceIds.remove(keyCode);
        }

    }

    /**
     * 将指定的标识应用到指定的图形元素.
     *
     * @param effectName   标识.
     * @param widget 图形元素.
     */
    public void applyElementData(final String effectName, final Widget widget) {
        // Looks the effect up by name in the particle library received through update and adds it
        // to the widget as an overlay.
        widget.addOverlayItem(this.resourceSource.peekEffectByName(effectName));
    }

    /**
     * 录入样式参数.
     *
     * @param effectName       标识.
     * @param widget       图形元素.
     * @param x            参数.
     * @param y            参数.
     * @param loop         参数.
     * @param role         样式参数.
     */
    public void applyStyledElementData(final String effectName,
                                       final Widget widget,
                                       final int x,
                                       final int y,
                                       final boolean loop,
                                       final String role) {
        com.evsarex.CIL.effect.particle.ParticleEffect effect =
                this.resourceSource.acquireEffectByName(effectName);

        com.evsarex.CIL.effect.particle.ParticleEffectListener listener = null;

        // Listeners are cached per role name, so repeated calls with one role share one script
        // callback. A null role plays the effect with no listener.
        if (role != null) {
            if (this.styleCache == null) {
                this.styleCache = new Hashtable();
            }

            listener = (com.evsarex.CIL.effect.particle.ParticleEffectListener)

                    this.styleCache.get(role);

            if (listener == null) {
                listener = new ScriptTwoArgCallback(this.scriptEngine, role);
                this.styleCache.put(role, listener);
            }
        }

        // If the widget does not take the overlay, the effect acquired above is released.
        if (!widget.playOverlay(effect, x, y, loop, listener)) {
            effect.release();
        }
    }

    /**
     * 加载UI资源ID文件.
     *
     * @param keyCode 指定识别码.
     * @throws IOException 文件加载异常.
     */
    public void loadResourceId(final short keyCode) throws IOException {
        // A new ID triggers a reload of the whole list; an ID already loaded does nothing.
        if (!this.loadedResourceIds.contains(keyCode)) {
            this.loadedResourceIds.add(keyCode);

            super.table.loadAnimationSetsFromList("ui/", this.loadedResourceIds);
        }
    }

    /**
     * 添加每帧执行的运行时任务.
     *
     * @param functionName 运行时任务.
     */
    public void addMainloopRunnable(final String functionName) {
        // A name already registered is not added again, even if removeMainloopRunnable has flagged
        // it and renderFrame has not yet removed it.
        for (Object mainloopRunnable : this.mainloopRunnables) {
            ScriptRunnable runnable = (ScriptRunnable) mainloopRunnable;

            if (runnable.matchesName(functionName)) {
                return;
            }
        }

        // New tasks go to index 0, and renderFrame walks from the end, so tasks run in the order
        // they were added.
        this.mainloopRunnables.add(0, new ScriptRunnable(this.scriptEngine, functionName));
    }

    /**
     * 创建文本元素.
     *
     * @param dataId 数据ID.
     * @return 文本元素.
     */
    public ScriptTaskHandler createTextElement(final String dataId) {
        return new ScriptTaskHandler(this.scriptEngine, dataId);
    }

    /**
     * 创建文本元素.
     *
     * @param target         绑定文本元素.
     * @param eventAttribute 事件属性.
     * @return 文本元素.
     */
    public ReflectiveDelegate createBoundTextElement(final Object target, final String eventAttribute) {
        return new ReflectiveDelegate(this.scriptEngine, target, eventAttribute);
    }

    /**
     * 关闭窗口.
     *
     * @param form 所指定的窗口.
     */
    public void queueFormClose(final EngineForm form) {
        // Duplicates are ignored; closing happens at the start of the next renderFrame.
        if (!this.closingForms.contains(form)) {
            this.closingForms.add(form);
        }
    }

    /**
     * 创建复选框.
     *
     * @param functionName 关联函数名.
     * @return 所指定的复选框.
     */
    public ScriptStateHandler createCheckBox(final String functionName) {
        return new ScriptStateHandler(this.scriptEngine, functionName);
    }

    /**
     * 创建对话窗口.
     *
     * @param formResource 窗口ID.
     * @return 对话窗口.
     */
    public EngineForm createDialog(final String formResource) {
        EngineForm form = null;

        // Any failure, such as a missing resource or a root record that is not an EngineForm, is
        // printed, and null is returned.
        try {
            InputStream stream =
                    ResourceManager.openResourceStream("ui/" + formResource);

            try (DataInputStream in = new DataInputStream(stream)) {
                // The file begins with the resource ID list, followed by the root control record.
                short[] resourceIds = this.readResourceIds(in);

                form = (EngineForm) readControl(in);

                form.setKeyCodes(resourceIds);
            }

            // The listener calls the script function named after the form's toString plus _onLoad.
            form.setLoadListener(new DialogLoadListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return form;
    }

    /**
     * 创建图形文本按钮元素.
     *
     * @param method 关联函数名.
     * @return 图形文本按钮元素.
     */
    public ReflectiveHandler createImageElement(final String method) {
        return new ReflectiveHandler(this.scriptEngine, null, method);
    }

    /**
     * 获取窗口集.
     *
     * @return 窗口集.
     */
    public List getForms() {
        // Returns the live list, not a copy.
        return this.forms;
    }

    /**
     * The open forms, bottom to top, with their controls as the player sees them (the start's
     * output).
     */
    public String describeForms() {
        StringBuilder out = new StringBuilder();
        for (Object item : this.forms) {
            EngineForm form = (EngineForm) item;
            // Forms whose initialize returns true and disposed forms are left out; unlike
            // rendering, hidden forms are included.
            if (!form.initialize() && !form.isDisposed()) {
                form.describe(out, "  ");
            }
        }
        return out.toString();
    }

    /**
     * 释放所有资源.
     */
    @Override
    public void dispose() {
        // After this call the list fields are null and getInstance throws, so this manager cannot
        // be reused.
        this.pendingRunnables.clear();
        this.pendingRunnables = null;

        this.eventArgs = null;
        this.screenMouseEventArgs = null;
        this.localMouseEventArgs = null;
        this.clipper.dispose();
        this.clipper = null;

        // Clears the animation table field inherited from AiHost, which update set.
        this.table = null;

        for (Object item : this.forms) {
            EngineForm form =
                    (EngineForm) item;
            form.dispose();
        }

        this.forms.clear();
        this.forms = null;

        this.loadedResourceIds.clear();
        this.loadedResourceIds = null;

        this.pendingForms.clear();
        this.pendingForms = null;

        this.closingForms.clear();
        this.closingForms = null;

        this.pressedPointers.clear();
        this.pressedPointers = null;

        this.mainloopRunnables.clear();
        this.mainloopRunnables = null;

        this.scriptEngine = null;
        this.guideManager = null;
        this.resourceSource = null;

        if (this.styleCache != null) {
            this.styleCache.clear();
            this.styleCache = null;
        }

        UIManager.instance = null;

        // Also disposes the shared EffectManager.
        EffectManager.getInstance().dispose();
    }

    /**
     * 创建动效控制.
     *
     * @param functionName 处理函数名.
     * @return 动效控制.
     */
    public ScriptEventHandler createAnimation(final String functionName) {
        return new ScriptEventHandler(this.scriptEngine, functionName);
    }

    /**
     * 激活窗口.
     */
    public void notifyActiveForm() {
        if (this.activeForm != null) {
            this.activeForm.setDispatcher(EventArgs.empty);
        }
    }

    /**
     * 创建面板.
     *
     * @param functionName 关联函数名.
     * @return 面板.
     */
    public ScriptValueHandler createPanel(final String functionName) {
        return new ScriptValueHandler(this.scriptEngine, functionName);
    }

    /**
     * 创建非绑定的文本元素.
     *
     * @param functionName 关联函数名.
     * @return 文本元素.
     */
    public ReflectiveDelegate createUnboundTextElement(final String functionName) {
        return new ReflectiveDelegate(this.scriptEngine, null, functionName);
    }

    /**
     * 创建按钮元素.
     *
     * @param functionName 关联函数名.
     * @return 按钮元素.
     */
    public ScriptAsyncHandler createButton(final String functionName) {
        return new ScriptAsyncHandler(this.scriptEngine, functionName);
    }

    /**
     * 获取活动的窗口.
     *
     * @return 活动的窗口.
     */
    public EngineForm getActiveForm() {
        return this.activeForm;
    }

    /**
     * 获取屏幕坐标事件参数.
     *
     * @return 屏幕坐标事件参数.
     */
    public MouseEventArgs getScreenMouseEventArgs() {
        return this.screenMouseEventArgs;
    }

    /**
     * 创建滚动条元素.
     *
     * @param functionName 关联函数名.
     * @return 滚动条元素.
     */
    public ScriptObjectHandler createScrollBar(final String functionName) {
        return new ScriptObjectHandler(this.scriptEngine, functionName);
    }

    /**
     * 创建列表元素.
     *
     * @param functionName 关联函数名.
     * @return 列表元素.
     */
    public ScriptCompletionHandler createListBox(final String functionName) {
        return new ScriptCompletionHandler(this.scriptEngine, functionName);
    }

    /**
     * 创建下拉框元素.
     *
     * @param functionName 关联函数名.
     * @return 下拉框元素.
     */
    public ScriptResultHandler createComboBox(final String functionName) {
        return new ScriptResultHandler(this.scriptEngine, functionName);
    }

    /**
     * 删除每帧执行的运行时任务.
     *
     * @param functionName 要删除的运行时任务.
     */
    public void removeMainloopRunnable(final String functionName) {
        for (Object item : this.mainloopRunnables) {
            ScriptRunnable runnable =
                    (ScriptRunnable) item;

            if (runnable.matchesName(functionName)) {
                // Only the first match is flagged. renderFrame disposes and removes it on its next
                // pass, so it does not run again.
                runnable.repeating = true;

                return;
            }
        }
    }

    /**
     * 观察者类更新.
     *
     * @param src    触发者对象.
     * @param target 触发的数据.
     */
    @Override
    public void update(final Plugin src, final Object target) {
        // Each notification hands over one dependency, chosen by its runtime type; other targets
        // are ignored.
        if (target instanceof UiScriptEngine) {
            this.scriptEngine = (UiScriptEngine) target;
        } else if (target instanceof com.evsarex.engine.animation.ResourceManager) {
            // This is the animation ResourceManager, not the platform asset ResourceManager
            // imported above; it builds the UI animation table from ui/animation.bin.
            super.table =
                    ((com.evsarex.engine.animation.ResourceManager) target).createResource("ui/animation.bin");
        } else if (target instanceof ParticleEffectLibrary) {
            this.resourceSource = (ParticleEffectLibrary) target;
        } else if (target instanceof GuideManager) {
            this.guideManager = (GuideManager) target;
        }
    }
}
