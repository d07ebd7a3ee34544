/*
 * Draws a vertical index bar of labels and reports the label under the finger as it moves.
 * dispatchTouchEvent maps the touch y to an index into haha. When that index changes, it calls
 * performItemClicked, which gives the full label to the listener and shows a centered round popup
 * with the label's first character. Lifting the finger clears the selection and schedules the
 * popup to close. onDraw splits the height cached at the first draw after each setHaha into equal
 * rows and draws at most two characters per label.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.app.view.CircleTextView;

public class BladeView extends View {

    /**
     * Created together on the first showPopup call and reused for every later popup.
     */
    private CircleTextView circleTextView;
    private PopupWindow popupWindow;

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Row i of the bar shows haha[i], and the array length sets the row count: three word labels,
     * then the letters A to Z.
     */
    String[] haha = {"所在城市", "历史查询", "热门城市", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private TextView mPopupText;
    /**
     * Index of the row under the finger, or -1; a move that stays on the same row does not fire
     * the listener again.
     */
    int choose = -1;
    Paint paint = new Paint();
    private int height;
    /**
     * True from ACTION_DOWN until ACTION_UP; while true, onDraw tints the background.
     */
    boolean showbg = false;
    private int charHeight = 15;
    /**
     * When true, the next onDraw stores the current view height in height; setHaha sets it back to
     * true.
     */
    private boolean changeHeight = true;
    /**
     * Gates only the listener and popup; with this false, touches still move choose and redraw the
     * bar.
     */
    private boolean canTouch = false;//默认不可点击
    private int lineheight = 0;

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text size in pixels, read from a dimension resource; every constructor does the same.
        charHeight = context.getResources().getDimensionPixelSize(2131165307);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        charHeight = context.getResources().getDimensionPixelSize(2131165307);
    }

    public BladeView(Context context) {
        super(context);
        charHeight = context.getResources().getDimensionPixelSize(2131165307);
    }

    /**
     * On the first call, builds a 60dp square CircleTextView with white 12sp text inside a
     * wrap-content PopupWindow.
     */
    private void showPopup(int item) {
        if (popupWindow == null) {
            circleTextView = new CircleTextView(getContext());
            circleTextView.setGravity(Gravity.CENTER);
            circleTextView.setTextColor(Color.parseColor("#ffffff"));
            circleTextView.setTextSize(12);
            int dp1 = (int) dp2px(60f);
            circleTextView.setWidth(dp1);
            circleTextView.setHeight(dp1);
            popupWindow = new PopupWindow(circleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the first character is shown, e.g. "A" for index 3; an empty label would throw
        // here.
        String text = haha[item].substring(0, 1);
        circleTextView.setText(text);
        if (popupWindow.isShowing()) {
            popupWindow.update();
        } else {
            // The first show centers the popup over the root view; later calls only update the
            // visible one.
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void performItemClicked(int item) {
        if (!canTouch)
            return;
        // The popup appears only when a listener is set, so the bubble and the callback go
        // together.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(haha[item]);
            showPopup(item);
        }
    }

    private void dismissPopup() {
        // Each call posts its own runnable that closes the popup 500 ms later on the calling
        // thread's looper.
        Handler handler = new Handler(Looper.myLooper());
        Runnable r = () -> {
            if (popupWindow != null)
                popupWindow.dismiss();
        };
        handler.postDelayed(r, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Turns the y fraction into a row, e.g. height 580, 29 labels, y 100 gives 100/580*29 = 5,
        // the "C" row; a small negative y truncates to 0.
        final int c = (int) (y / getHeight() * haha.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                showbg = false;
                choose = -1;
                dismissPopup();
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                showbg = true;
                // Fires only on a change of row and for an index inside the array; y past the
                // bottom gives an index at or above the length and is ignored.
                if (oldChoose != c && c >= 0 && c < haha.length) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && c >= 0 && c < haha.length) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Consumes every event, so the bar keeps getting the rest of the gesture.
        return true;
    }

    public float dp2px(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds when the caller casts to int, e.g. density 3 turns 60dp into 180.5,
        // cast to 180.
        return (value * scale + 0.5f);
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
        // Uses the cached height, not the live one, e.g. 580 / 29 gives 20 px per row; an empty
        // array divides by 1.
        int singleHeight = this.height
                / (haha.length > 0 ? haha.length : 1);
        for (int i = 0; i < haha.length; i++) {
            paint.setColor(Color.parseColor("#009eff"));
            paint.setTextSize(charHeight);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            if (i == choose) {
                paint.setColor(Color.parseColor("#009eff"));
            }

            // The baseline sits 2dp above the bottom of the row, e.g. row 3 at density 2: 20*3 +
            // 20 - 4.5 = 75.5.
            float yy = singleHeight * i + singleHeight
                    - dp2px(2);
            int length = haha[i].length();
            String substring;
            // Labels are cut to two characters; an empty label would throw in the else branch.
            if (length >= 2) {
                substring = haha[i].substring(0, 2);
            } else {
                substring = haha[i].substring(0, 1);
            }
            canvas.drawText(substring, width / 2, yy,
                    paint);
            // Clears all paint settings, so each pass sets color, size and alignment again.
            paint.reset();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The popup is scheduled to close whenever state is saved.
        dismissPopup();
        return super.onSaveInstanceState();
    }

    public void setCantouch(boolean b) {
        canTouch = b;
    }

    /**
     * Stores the caller's array itself, so the label rewrites below change that array in place;
     * the next draw re-caches the height.
     */
    public void setHaha(String[] haha) {
        this.haha = haha;
        changeHeight = true;
        if (haha.length > 0) {
            // A first label containing "当前" becomes "定位"; one containing "历史" becomes "历史".
            if (haha[0].contains("当前")) {
                haha[0] = "定位";
            }
            if (haha[0].contains("历史")) {
                haha[0] = "历史";
            }
        }
        if (haha.length > 1) {
            if (haha[1].contains("历史")) {
                haha[1] = "历史";
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
