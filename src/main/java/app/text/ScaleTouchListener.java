package app.text;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks the touched view to 95% on press and restores 1.0 on release or cancel. X and Y are
 * always set together, so the aspect ratio is kept.
 */
public class ScaleTouchListener implements View.OnTouchListener {
    /**
     * 按下时的缩放比例。值小于 1 表示视图会缩小，1 表示正常大小。
     */
    private final float pressedScale = 0.95f; // 按下时的缩放比例
    /**
     * 正常状态下的缩放比例，默认为 1.0f，即视图保持原始大小。
     */
    private final float normalScale = 1.0f; // 正常状态下的缩放比例

    /**
     * 判断触摸事件的坐标是否超出视图边界。
     * <p>
     * 该方法通过比较触摸事件的坐标与视图的宽度和高度，
     * 判断触摸点是否位于视图外部。若触摸点的 x 坐标小于 0 或大于视图宽度，
     * 或者 y 坐标小于 0 或大于视图高度，则认为该触摸事件超出了视图边界。
     * </p>
     *
     * @param event 触摸事件对象，包含触摸点的坐标信息
     * @param v     目标视图，用于获取视图的宽度和高度
     * @return 如果触摸事件超出视图边界，返回 true；否则返回 false
     */
    private boolean isOutside(MotionEvent event, View v) {
        float x = event.getX();
        float y = event.getY();
        float width = v.getWidth();
        float height = v.getHeight();
        // A point equal to the width or height still counts as inside.
        return x < 0 || x > width || y < 0 || y > height;
    }


    /**
     * 处理触摸事件，根据不同的动作类型执行相应的操作。
     *
     * @param v     触摸事件的视图对象，支持视图缩放动画
     * @param event 触摸事件对象，包含动作类型和坐标信息
     * @return boolean 表示事件是否被消费。返回 true 表示事件已被处理，返回 false 表示事件将继续传递
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时缩小
                v.setScaleX(pressedScale);
                v.setScaleY(pressedScale);
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时恢复原来的大小
                v.setScaleX(normalScale);
                v.setScaleY(normalScale);
                break;
            case MotionEvent.ACTION_CANCEL:
                // 触摸事件被取消时恢复原来的大小
                v.setScaleX(normalScale);
                v.setScaleY(normalScale);
                // An outside cancel asks the parent not to intercept and consumes the event.
                // Otherwise the case ends and the method returns false.
                if (isOutside(event, v) && v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
        }
        return false;
    }
}
