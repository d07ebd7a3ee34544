/*
 * Vertical index bar that draws the first character of each entry in haha evenly down its height
 * and turns touches into entry selections. A touch's y position is mapped to an index. When that
 * index changes and canTouch is set, the listener gets the full entry string and a round popup in
 * the middle of the screen shows its first character. The popup is built once and reused, and
 * lifting the finger or saving state dismisses it half a second later. onDraw caches the height
 * once after each setHaha call, and row spacing follows that cached value.
 */
package cn.ralledor.phone.coach.view;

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

/**
 *
 * @Description:字母搜索栏
 */
public class BladeView extends View {
    private OnItemClickListener onItemClickListener;
    /**
     * Default entries. Only the first character of each is drawn and popped up, so each of the
     * three leading Chinese labels shows as a single character.
     */
    String[] haha = {"所在城市","历史查询","热门城市","A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};//设置选择序列
    /**
     * Index currently under the finger, or -1 when no touch is active. It lets the listener fire
     * only when the index changes.
     */
    int choose = -1;
    Paint paint = new Paint();
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; while true, onDraw paints a faint translucent
     * background.
     */
    boolean showbg = false;
    /**
     * Text size in pixels; every constructor replaces this default with the blade_view_text_size
     * dimension.
     */
    private int charHeight = 15;

    /**
     * When true, the next onDraw copies getHeight() into height. setHaha sets it again so a new
     * list is laid out against the view's current height.
     */
    private boolean changeHeight = true;

    /**
     * Gate for performItemClicked. Until setCantouch(true) is called, touches still move choose
     * but notify no listener and show no popup.
     */
    private boolean canTouch = false;

    private PopupWindow popupWindow;
    private TextView mPopupText;
    private int lineheight = 0;
    private CircleTextView circleTextView;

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
     * 传递过来的列表容器
     * @param ss
     */
    public void setHaha(String[] ss) {
        // Only swaps the array and marks the height for refresh. No redraw is requested here, so
        // the new entries appear on the next invalidate.
        this.haha = ss;
        this.changeHeight = true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showbg) {
            canvas.drawColor(Color.parseColor("#11000000"));
        } else {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        int height = getHeight();
        if(changeHeight){
            this.height = height;
            changeHeight = false;
        }
        int width = getWidth();
        // Keeps the division below from dividing by zero on an empty array; with no entries the
        // loop draws nothing.
        int count = haha.length<=0?1:haha.length;
        // Row height comes from the cached height, e.g. 580 px over 29 entries gives 20 px rows.
        int singleHeight = this.height / count;
        for (int i = 0; i < haha.length; i++) {
            paint.setColor(Color.parseColor("#009eff"));
            paint.setTextSize(charHeight);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            if (i == choose) {
                paint.setColor(Color.parseColor("#009eff"));
            }
            // The baseline of row i is the bottom of its slot: with 20 px rows, entry 0 sits at y
            // 20 and entry 3 at y 80.
            float y = (singleHeight * i) + singleHeight;
            canvas.drawText(String.valueOf(haha[i].substring(0,1)), width / 2, y, paint);
            // Clears every paint setting so each iteration starts from the settings applied above.
            paint.reset();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Closes a visible popup whenever the view's state is saved.
        dismissPopup();
        return super.onSaveInstanceState();
    }

    private void dismissPopup() {
        // A Handler built with no arguments posts to the calling thread's looper; the popup closes
        // 500 ms after this call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        },500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Maps the touch to an entry using the view's live height, e.g. y 100 on a 580 px view
        // with 29 entries gives (100/580)*29 = 5. Indices outside 0..length-1, from touches above
        // or below the view, are ignored below.
        final int c = (int) ((y/getHeight()) * haha.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showbg = true;
                // Repeated events over the same entry do not call the listener again.
                if (oldChoose != c) {
                    if (c >= 0 && c < haha.length) {
                        performItemClicked(c);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    if (c >= 0 && c < haha.length) {
                        performItemClicked(c);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                showbg = false;
                // Resetting to -1 makes the next press on the same entry count as a change.
                choose = -1;
                dismissPopup();
                invalidate();
                break;
        }
        // Consumes every event so the whole gesture stays with this view. Actions other than down,
        // move and up leave state unchanged.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    private int height;

    /**
     * 索引被点击了回调
     *
     * @param i
     */
    private void performItemClicked(int i) {
        // The caller still updates choose when this returns early.
        if (!canTouch) {
            return;
        }
        if(onItemClickListener != null) {
            onItemClickListener.onItemClick(haha[i]);
            // The popup appears only when a listener is registered.
            showPopup(i);
        }
    }

    /**
     * 显示弹出框
     *
     * @param i
     */
    private void showPopup(int i) {
        // The popup and its text view are created on first use and reused for every later
        // selection.
        if (popupWindow == null) {
            circleTextView = new CircleTextView(getContext());
            circleTextView
                    .setGravity(Gravity.CENTER);
            circleTextView
                    .setTextColor(Color.parseColor("#ffffff"));
            circleTextView
                    .setTextSize(12);
            circleTextView.setWidth((int) dp2px(60));
            circleTextView.setHeight((int) dp2px(60));
            popupWindow = new PopupWindow(
                    circleTextView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        String temp = haha[i];
        String tempsub = temp.substring(0, 1);
        circleTextView.setText(tempsub);
        // While the popup is already showing, only the text changes and update() refreshes it.
        if (popupWindow.isShowing()) { //更新
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER,0, 0);
        }
    }

    /**
     * dp转为px
     * @param dpValue
     * @return
     */
    public float dp2px(float dpValue) {
        // Adds 0.5 so a later int cast rounds, e.g. 60 dp at density 3 gives 180.5, cast to 180.
        final float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * sp转为px
     * @param spValue
     * @return
     */
    public float sp2px(float spValue) {
        // Uses scaledDensity, which includes the user's font scale, and does no rounding.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }


    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    public void setCantouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

}
