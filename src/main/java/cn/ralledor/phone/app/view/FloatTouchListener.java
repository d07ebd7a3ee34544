/*
 * Lets a view be dragged inside its parent and tells a tap apart from a drag. A press counts only
 * inside a circle of radius half the view's width, centred on the view. Moves then shift the view
 * by the finger's step, clamped to the parent. On release the position is kept as FrameLayout
 * margins, and a movement under 5 pixels calls onClick.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 拖动的View的监听
 */
public abstract class FloatTouchListener implements View.OnTouchListener {

    // 拖动时的坐标
    private int lastX;
    private int lastY;

    //按下时的坐标
    private int firstX;
    private int firstY;

    // 控件的边界（上下左右）
    private int left = 0;
    private int bottom = 0;
    private int right = 0;
    private int top = 0;

    //是否响应触摸事件，控制方法是当用户点击到圆形按钮上时，为true,否则为false
    private boolean isTouching = false;

    //是否是点击事件，区分拖动
    private boolean isClick = false;

    private Context mContext;

    private DisplayMetrics dm;

    public FloatTouchListener(Context mContext) {
        this.mContext = mContext;
        dm = mContext.getResources().getDisplayMetrics();
    }
    public boolean getisClick(){
        return  isClick;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is never set to true, so the view's own onTouchEvent still runs.
        boolean intercept = false;
        final int action = event.getAction();
        final ViewGroup parent = (ViewGroup) v.getParent();
        int parentWidth = parent.getWidth();
        // Bottom padding is subtracted so the view cannot be dragged into it.
        int parentHeight = parent.getHeight() -  parent.getPaddingBottom();
        switch (action) {
            // 点下
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                firstX = (int) event.getRawX();
                firstY = (int) event.getRawY();

                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x=location[0];
                int y=location[1];
                int myWidth = v.getRight()-v.getLeft();

                // Both axes use half the width. With width 100 at screen (200,300), a press at
                // (290,350) gives length 40, which is within 50, so it is accepted; a press at
                // (295,395) gives about 63 and is refused.
                int scrollX = Math.abs(x+myWidth/2 - lastX);
                int scrollY = 	Math.abs(y+myWidth/2 - lastY);

                int lenth = (int) Math.sqrt((Math.pow(scrollX,2.0)+Math.pow(scrollY, 2.0)));
                if (lenth>myWidth/2) {
                    return false;
                }
                isTouching = true;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                // 如果是点到的圆形按钮
                if (isTouching) {

                    // lastX and lastY are updated after every move, so dx and dy are the step
                    // since the previous event.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    left = v.getLeft() + dx;
                    bottom = v.getBottom() + dy;
                    right = v.getRight() + dx;
                    top = v.getTop() + dy;

                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    // The width is preserved: with parent width 1080 and view width 150, a right
                    // edge of 1150 becomes 1080 and left becomes 930.
                    if (right > parentWidth) {
                        right = parentWidth;
                        left = right - v.getWidth();
                    }

                    if (bottom > parentHeight) {
                        bottom = parentHeight;
                        top = bottom - v.getHeight();
                    }

                    v.layout(left, top, right, bottom);
                    v.postInvalidate();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }

                break;
            // 抬起事件
            case MotionEvent.ACTION_UP:
                isTouching = false;
                int widthValue = Math.abs((int) event.getRawX() - firstX);
                int heightValue = Math.abs((int) event.getRawY() - firstY);
                float mWidth = dm.density;//屏幕密度
                //params的值已经是绘制完成后按钮的宽高了，因此用控件的宽度高度就行
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());
                params.leftMargin = v.getLeft();
                params.topMargin = v.getTop();
                params.setMargins(v.getLeft(),v.getTop(), 0,0);
                v.setLayoutParams(params);
                // Distance is measured from the press point, so a drag that ends near its start
                // also counts as a click.
                if (widthValue < 5 && heightValue < 5) {
                    isClick = true;
                    onClick();
                } else
                    isClick = false;
                break;

            default:
                break;
        }

        return intercept;
    }

    /**
     * 实现类需要处理的点击事件
     */
    protected void onClick() {

    }

}
