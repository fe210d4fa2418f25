/*
 * Shows the dialog_ads layout in a dialog with no title, a transparent background and a dimmed
 * backdrop. The constructor sets the window style and keeps the click listener. setContentView
 * inflates the layout and wires that listener to the quit and close buttons, and setmClickListener
 * can rewire them later. While either animation flag is set, touches and the back key are ignored.
 */
package street.kongfu.warrior.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import street.kongfu.warrior.R;

public class AdsDialog extends Dialog
{
    protected Context context;                                                      //上下文

    private boolean isShowAnim;                                                     //是否正在展示动画
    private boolean isDismissAnim;                                                  //是否正在取消展示动画
    /**
     * Root view inflated from dialog_ads; it stays null until setContentView runs, and
     * bindListener looks up the buttons inside it.
     */
    private View realView;
    View.OnClickListener mClickListener;                                            //按钮控制监听

    public static final int FROM_TOP = 0;                                           //动画方向（上）
    public static final int FROM_BOTTOM = 1;                                        //动画方向（下）
    public static final int FROM_LEFT = 2;                                          //动画方向（左）
    public static final int FROM_RIGHT = 3;                                         //动画方向（右）

    @Override
    public void show() {
        super.show();
    }

    public void show(int direct) {
        show();
    }

    public void setContentView(int layoutResID) {
        // Always inflates dialog_ads, and binds the listener before super.setContentView so the
        // buttons are wired by the time the view is attached.
        realView = View.inflate(context, R.layout.dialog_ads, null);
        bindListener();
        super.setContentView(realView);
    }

    //设置按钮监听
    public void setmClickListener(View.OnClickListener listener) {
        mClickListener = listener;
        // This uses realView, so with a non-null listener it must be called only after
        // setContentView.
        bindListener();
    }

    /**
     * 监听事件
     */
    private void bindListener() {
        if (mClickListener != null) {
            // One listener serves both buttons, so it must tell them apart by the clicked view's
            // id.
            realView.findViewById(R.id.ads_quit).setOnClickListener(mClickListener);
            realView.findViewById(R.id.ads_close).setOnClickListener(mClickListener);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 构造方法
     */
    public AdsDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        mClickListener = listener;
        // Window features must be requested before any content is set, so this runs in the
        // constructor, ahead of setContentView.
        setDialogTheme();
    }

    //设置dialog的标题（无标题），背景（透明），背景变暗
    private void setDialogTheme() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    // 动画期间屏蔽触摸
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isDismissAnim || isShowAnim) {
            // Returning true consumes the event, so no child view receives it.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void Release() {
    }

    /**
     * 重写返回键
     */
    public void onBackPressed() {
        if (isDismissAnim || isShowAnim) {                                      //动画的时候不允许回退
        } else {
            super.onBackPressed();                                              //关闭对话框
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Calls Dialog.dismiss directly and skips this class's dismiss override.
     */
    public void superDismiss() {
        super.dismiss();
    }
}
