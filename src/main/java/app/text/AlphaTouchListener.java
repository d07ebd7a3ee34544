package app.text;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the touched view to half opacity while it is pressed, and restores full opacity when the
 * gesture is released or cancelled.
 */
public class AlphaTouchListener implements View.OnTouchListener {
    /**
     * 按下时的透明度值。范围从 0（完全透明）到 1（完全不透明）。
     */
    private final float pressedAlpha = 0.5f;
    /**
     * 正常状态下的透明度值。通常为 1（完全不透明）。
     */
    private final float normalAlpha = 1.0f;

    /**
     * 判断 MotionEvent 的坐标是否超出指定 View 的范围。
     * <p>
     * 该方法通过比较事件的坐标（ x、 y）与 View 的宽度（ View#getWidth ())
     * 和高度（ View#getHeight ()），来确定事件是否发生在 View 边界之外。
     *
     * @param event MotionEvent 触摸事件对象，包含事件的坐标信息
     * @param v     View 目标视图对象，用于获取宽度和高度
     * @return boolean 如果事件坐标超出 View 范围，返回 true；否则返回 false
     */
    private boolean isOutside(MotionEvent event, View v) {
        float x = event.getX();
        float y = event.getY();
        float width = v.getWidth();
        float height = v.getHeight();
        // Coordinates are relative to the view, so a point exactly on the right or bottom edge
        // still counts as inside.
        return x < 0 || x > width || y < 0 || y > height;
    }

    /**
     * 处理触摸事件，根据不同的触摸动作调整视图的透明度。
     * <p>
     * 当触摸按下时，设置视图的透明度为预设的按下时透明度（0.5f）；
     * 当触摸抬起或取消时，恢复视图的透明度为正常状态（1.0f），
     * 并在满足条件时阻止父视图处理事件。
     * </p>
     *
     * @param v     施加触摸监听的视图
     * @param event 包含触摸事件详细信息的 MotionEvent 对象
     * @return 返回 true 表示事件被消费并停止向上层传递，返回 false 则表示事件将继续传播
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN, UP and CANCEL change alpha. MOVE and all other actions fall through to return
        // false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时设置透明度
                v.setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时恢复透明度
                v.setAlpha(normalAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
                // 事件被取消时恢复透明度
                v.setAlpha(normalAlpha);
                // Only a cancel outside the bounds asks the parent to stop intercepting and
                // consumes the event. Every other path returns false, so the view's own touch
                // handling still runs.
                if (isOutside(event, v) && v.getParent() != null) {
                    // 发生在视图外部，阻止父视图处理事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }
}
