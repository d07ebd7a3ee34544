/*
 * Draws a vertical index bar of short labels and turns touches on it into label selections. Each
 * label gets an equal slice of the view's height, and the touch's y coordinate picks the slice.
 * Each time the finger enters a different slice, the listener is called and a centered bubble
 * shows the label's first character. The callback and bubble appear only after both
 * setCantouch(true) and setOnItemClickListener have been called. Lifting the finger clears the
 * selection and dismisses the bubble half a second later.
 */
package cn.ralledor.phone.chartercar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.CircleTextView;

public class BladeView extends View {
    private OnItemClickListener onItemClickListener;
    /**
     * Default labels. onDraw draws each one cut to its first two characters, so every entry needs
     * at least one character.
     */
    String[] haha = {"所在城市", "历史查询", "热门城市", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
    /**
     * Index of the slice under the finger, or -1 when none is touched. The touch handler compares
     * against it so the listener fires only when the finger enters another label.
     */
    int choose = -1;
    Paint paint = new Paint();

    private TextView mPopupText;
    private CircleTextView circleTextView;
    boolean showbg = false;

    private PopupWindow popupWindow;
    private int charHeight = 15;
    /**
     * When true, the next onDraw stores the current view height in height. setHaha sets it again.
     */
    private boolean changeHeight = true;

    public BladeView(Context context) {
        super(context);
        charHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_text_size);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        charHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_text_size);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        charHeight = context.getResources().getDimensionPixelSize(R.dimen.blade_view_text_size);
    }


    /**
     * Keeps the given array itself and rewrites its entries in place. An entry 0 containing "当前"
     * becomes just "当前", and an entry 1 containing "热门" becomes just "热门". showPopup skips those
     * exact values.
     */
    public void setHaha(String[] haha) {
        this.haha = haha;
        changeHeight = true;
        if (haha.length > 0 && haha[0].contains("当前")) {
            haha[0] = "当前";
        }
        if (haha.length > 1 && haha[1].contains("热门")) {
            haha[1] = "热门";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showbg) {
            canvas.drawColor(Color.parseColor("#11000000"));
        } else {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        int height = getHeight();
        if (changeHeight) {
            this.height = height;
            changeHeight = false;
        }
        int width = getWidth();
        // The divisor falls back to 1 for an empty array. Example: 580 px and 29 labels give 20 px
        // slices.
        int singleHeight = this.height / (haha.length > 0 ? haha.length : 1);
        for (int i = 0; i < haha.length; i++) {
            paint.setColor(Color.parseColor("#009eff"));
            paint.setTextSize(charHeight);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            if (i == choose) {
                paint.setColor(Color.parseColor("#009eff"));//单个文字颜色
            }

            // The baseline is the bottom of slice i. With 20 px slices, the first label sits at y
            // = 20 and the last at y = 580.
            float startY = (i + 1) * singleHeight;
            String text = haha[i].length() >= 2 ? haha[i].substring(0, 2) : haha[i].substring(0, 1);
            canvas.drawText(text, width / 2, startY, paint);
            // Resetting clears every paint setting, which is why the loop sets them all again on
            // each pass.
            paint.reset();
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        dismissPopup();
        return super.onSaveInstanceState();
    }

    /**
     * 延迟关闭弹出窗口
     */
    private void dismissPopup() {
        // The Handler posts to the calling thread's looper. The null check covers a dismiss that
        // runs before any bubble was created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int frompos = choose;
        // Picks the label by the touch's share of the height. Example: height 580, 29 labels and y
        // = 100 give 100 / 580 * 29 = 5, the default label C. Indices outside 0..length-1, from
        // drags past the ends, are ignored by the checks below.
        final int c = (int) (y / getHeight() * haha.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showbg = true;
                if (frompos != c && c >= 0 && c < haha.length) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (frompos != c && c >= 0 && c < haha.length) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                showbg = false;
                // Resetting choose to -1 lets the next down event fire even on the same label.
                choose = -1;
                dismissPopup();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Starts false. Until setCantouch(true) is called, touches move choose but report nothing and
     * show no bubble.
     */
    private boolean canTouch = false;
    private int lineheight = 0;
    private int height;

    /**
     * 向外公开的方法
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 回调方法
     */
    private void performItemClicked(int position) {
        // The listener runs before the bubble, and without a listener no bubble appears.
        if (!canTouch) return;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(haha[position]);
            showPopup(position);
        }
    }

    /**
     * 显示弹出窗口
     */
    private void showPopup(int position) {
        // Built on the first selection and reused afterwards: a 60 dp square with white 12 sp
        // text.
        if (popupWindow == null) {
            circleTextView = new CircleTextView(getContext());
            circleTextView.setGravity(Gravity.CENTER);
            circleTextView.setTextColor(Color.parseColor("#ffffff"));
            circleTextView.setTextSize(12);
            circleTextView.setWidth((int) dp2px(15 * 4));
            circleTextView.setHeight((int) dp2px(15 * 4));
            popupWindow = new PopupWindow(circleTextView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        if (!"当前".equals(haha[position]) && !"热门".equals(haha[position])) {

            String text = haha[position].substring(0, 1);
            circleTextView.setText(text);
            if (popupWindow.isShowing()) {
                popupWindow.update();
            } else {
                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public float dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density; // 屏幕密度
        // The added 0.5 makes a later int cast round to the nearest pixel. Example: density 3 and
        // 60 dp give 180.5, which casts to 180.
        return dpValue * scale + 0.5f;
    }

    public float sp2px(float spValue) {
        final float scale = getResources().getDisplayMetrics().scaledDensity; // 字体密度
        return spValue * scale;
    }

    public interface OnItemClickListener {
        void onItemClick(String s);

    }

    public void setCantouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
