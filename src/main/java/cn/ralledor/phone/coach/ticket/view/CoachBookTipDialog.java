/*
 * Wraps a non-cancelable Dialog that shows a heading, a scrollable message, an optional second
 * message and a row of buttons. Each constructor stores its arguments and then calls initView,
 * which builds every view once. Because of that, the view fields exist only after construction
 * with a non-null context. The length of buttonStrings picks the button layout, and
 * onClickListeners is read at the same indexes. After construction, callers may hide the heading,
 * replace the texts or show the dialog, and show skips a finishing Activity.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.StringUtils;

public class CoachBookTipDialog {

    /**
     * Stays null when the context is null; dismiss and show check for this, while the other
     * methods assume initView has built the views.
     */
    Dialog dialog;
    TextView tv_head;
    TextView tv_tip;
    TextView tv_tip_red;
    private Context context;
    private CharSequence textOne;
    private CharSequence textTwo;
    private String head;
    private String[] buttonStrings;
    /**
     * Indexed in step with buttonStrings, so it must be at least as long whenever buttonStrings
     * has one to three entries.
     */
    private OnClickListener[] onClickListeners;
    private View view;
    private int type;

    public CoachBookTipDialog(Context context, String head,
                              CharSequence textOne, String[] buttonStrings,
                              OnClickListener[] onClickListeners) {
        this.context = context;
        this.head = head;
        this.textOne = textOne;
        this.buttonStrings = buttonStrings;
        this.onClickListeners = onClickListeners;
        initView();
    }


    /**
     * textTwo goes to the second tip view, which is shown only when this text is non-empty.
     */
    public CoachBookTipDialog(Context context, String head,
	          CharSequence textOne, CharSequence textTwo, String[] buttonStrings,
	          OnClickListener[] onClickListeners) {
	      this.context = context;
	      this.head = head;
	      this.textOne = textOne;
	      this.textTwo=textTwo;
	      this.buttonStrings = buttonStrings;
	      this.onClickListeners = onClickListeners;
	      initView();
	  }

    public CoachBookTipDialog(Context context, String head, CharSequence textOne,
                              String[] buttonStrings, OnClickListener[] onClickListeners,int type) {

        this.context = context;
        this.head = head;
        this.textOne = textOne;
        this.buttonStrings = buttonStrings;
        this.onClickListeners = onClickListeners;
        this.type = type;
        initView();
    }

    /**
     * Fallback when no button texts are given: a single button labelled 确定 that only closes the
     * dialog.
     */
    private void justOneButton(Button button) {
        button.setVisibility(View.VISIBLE);
        button.setText("确定");
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null listener falls back to dismissing. A non-null listener replaces that, so it has to
     * call dismiss itself if the dialog should close. The parameter is a TextView so the heading
     * can take a listener in the three-text layout.
     */
    private void setListener(OnClickListener listener, TextView button) {
        if (listener == null)
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        else
            button.setOnClickListener(listener);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * Works only after initView ran with a non-null context, since tv_head is assigned there.
     */
    public void hidehead(){
    	tv_head.setVisibility(View.GONE);
    
    };

    @SuppressLint("InflateParams")
    public void initView() {
        if (context == null)
            return;
        dialog = new Dialog(context, R.style.dialog_normal_custom);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wmlp = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The window is 80% of the display width, truncated to int; a 1080 px wide display gives
        // 864 px.
        wmlp.width = (int) (DisplayUtils.getDisplay(context).getWidth() * 0.8);
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(wmlp);
        // An empty BitmapDrawable draws nothing, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        view = LayoutInflater.from(context).inflate(R.layout.common_dialog_view, null);
        dialog.setContentView(view);
        tv_head = (TextView) dialog.findViewById(R.id.tv_head);
        // The heading is made visible only for a non-empty head; otherwise its visibility is left
        // as inflated.
        if (!StringUtils.isEmpty(head))
            tv_head.setVisibility(View.VISIBLE);
        // Read before the switch so the three-text case can re-apply the heading's own compound
        // drawables at their intrinsic bounds.
        Drawable[] drawables = tv_head.getCompoundDrawables();
        tv_head.setText(head);
        tv_tip = (TextView) dialog.findViewById(R.id.tv_tip);
        tv_tip_red = (TextView) dialog.findViewById(R.id.tv_tip_red);
        tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_tip.setText(textOne);
        // Requires both a non-null value and non-empty text; otherwise the red line is removed
        // from the layout.
        if (textTwo != null && StringUtils.isNotEmpty(textTwo.toString())) {
        	tv_tip_red.setVisibility(View.VISIBLE);
        	tv_tip_red.setText(textTwo);
        } else {
        	tv_tip_red.setVisibility(View.GONE);
        }
        Button button = (Button) dialog.findViewById(R.id.btn_single);
        Button buttonLeft = (Button) dialog.findViewById(R.id.btn_left);
        Button buttonRight = (Button) dialog.findViewById(R.id.btn_right);
        View line = dialog.findViewById(R.id.view_line_popup);
        // Everything starts hidden so each case below turns on only what it uses.
        button.setVisibility(View.GONE);
        buttonLeft.setVisibility(View.GONE);
        buttonRight.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        // A null or empty array ignores onClickListeners and shows the single dismissing 确定
        // button.
        if (buttonStrings == null) {
            justOneButton(button);
            return;
        }
        switch (buttonStrings.length) {
            case 0:
                justOneButton(button);
                break;

            case 1:
                button.setVisibility(View.VISIBLE);
                String buttonText = buttonStrings[0];
                // A null text falls back to 确定, while a null listener falls back to dismissing.
                if (buttonText == null) {
                    button.setText("确定");
                } else {
                    button.setText(buttonText);
                }
                line.setVisibility(View.GONE);
                setListener(onClickListeners[0], button);

                break;

            case 2:
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setVisibility(View.VISIBLE);
                buttonLeft.setText(buttonStrings[0]);
                buttonRight.setText(buttonStrings[1]);
                line.setVisibility(View.VISIBLE);
                setListener(onClickListeners[0], buttonLeft);
                setListener(onClickListeners[1], buttonRight);
                break;

            // With three texts, entry 0 is never displayed and listener 0 goes to the heading,
            // which makes the heading tappable. Entries 1 and 2 label the left and right buttons.
            case 3:
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tv_head.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                        drawables[1], drawables[2], drawables[3]);
                buttonLeft.setText(buttonStrings[1]);
                buttonRight.setText(buttonStrings[2]);
                setListener(onClickListeners[0], tv_head);
                setListener(onClickListeners[1], buttonLeft);
                setListener(onClickListeners[2], buttonRight);
                break;
            // More than three texts leaves every button hidden, and since the dialog is not
            // cancelable, only a call to dismiss closes it.
            default:
                break;
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    /**
     * Replaces both texts but leaves the heading's visibility unchanged.
     */
    public void setMessge(String head, String textOne) {
        tv_head.setText(head);
        tv_tip.setText(textOne);
    }

    public void show() {
        if (dialog == null)
            return;
        // Skips showing when the owning Activity is finishing, so no window is attached to an
        // activity that is going away.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isFinishing())
                return;
        }
        dialog.show();
    }

    /**
     * The texts are set before the null-dialog check in show, so this still needs the views that
     * initView created.
     */
    public void show(String head, String textOne) {
        setMessge(head, textOne);
        show();
    }

}
