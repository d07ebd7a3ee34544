/*
 * Delays the callback until the text settles. Each change cancels the pending notify task and
 * reposts it: 500 ms later for non-empty text, at once when empty. The task reads the text when it
 * runs, so only the text present at a pause is reported. Posting uses a main-looper handler, and
 * detaching drops any pending task.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 延迟搜索输入框：停止输入一小段时间后才回调，避免每个字都发起搜索。
 * Text set through setTextAndSelectionEnd does not call back.
 */
public class LazySearchEditText extends EditText {

    public interface TextChangeCallBack {
        /** The text settled on a non-empty value. */
        void changeTo(String text);

        /** The text was cleared. */
        void changeEmpty();
    }

    private static final long DELAY_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextChangeCallBack callBack;
    private boolean silent;

    /**
     * Checks callBack when it runs, so a callback set or cleared during the delay is honoured.
     */
    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            if (callBack == null) {
                return;
            }
            String text = getText().toString();
            if (text.length() == 0) {
                callBack.changeEmpty();
            } else {
                callBack.changeTo(text);
            }
        }
    };

    public LazySearchEditText(Context context) {
        this(context, null);
    }

    public LazySearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LazySearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing first means only the last edit in the window posts. A silent edit also
                // cancels a notify still pending from earlier typing.
                handler.removeCallbacks(notifyTask);
                if (silent) {
                    return;
                }
                // Clearing reports at once; typing waits for a pause.
                handler.postDelayed(notifyTask, s.length() == 0 ? 0 : DELAY_MILLIS);
            }
        });
    }

    public void setTextChangeCallBack(TextChangeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows the text with the cursor after it, without a callback.
     */
    public void setTextAndSelectionEnd(String text) {
        // setText calls afterTextChanged before it returns, so the listener sees the flag, and it
        // is cleared right after.
        silent = true;
        setText(text == null ? "" : text);
        silent = false;
        // Moves the cursor to the end after the text is set; this changes no text, so no callback
        // follows.
        setSelection(getText().length());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task keeps the callback from firing after the view has left the
        // window.
        handler.removeCallbacks(notifyTask);
        super.onDetachedFromWindow();
    }
}
