/*
 * Builds a centered, cancelable Dialog from a title, a message and up to three button texts with
 * matching listeners. The constructors store their arguments and call buildDialog at once, so the
 * dialog exists before show; show, isShowing and updateText work on the dialog and views it
 * created. With a null context nothing is built and show does nothing.
 */
package cn.ralledor.phone.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.R;

public class MessageDialog {



    private String title;
    private CharSequence message;
    private Context context;
    private String[] buttonTexts;
    private View.OnClickListener[] buttonListeners;
    private View rootView;

    public void dismiss()
    {
        if(dialog!=null)
            dialog.dismiss();
    }
    /**
     * A null listener becomes one that dismisses the dialog, so a button without its own listener
     * still closes it.
     */
    private void bindClickListener(View.OnClickListener listener,TextView v){
        if(listener==null){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                }
            });
        }else {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Shows the single button with the confirm text, bound only to dismiss.
     */
    private void bindConfirmButton(Button confirmBtn){
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText(TEXT_CONFIRM);
        confirmBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    Dialog dialog;
    TextView titleView;
    TextView contentView;
    @SuppressLint("InflateParams")
    public void buildDialog() {
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setCancelable(true);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = DisplayUtils.getDisplay(context);
        // Width is 72% of the display, for example 777 px on a 1080 px wide display; height wraps
        // the content.
        lp.width = (int) (display.getWidth() * 0.72); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);
        // A BitmapDrawable with no bitmap replaces the window background, leaving only the
        // inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.message_dialog_view, null);
        dialog.setContentView(rootView);

        titleView = dialog.findViewById(R.id.title);
        // The title is only made visible when non-empty; otherwise it keeps the layout's
        // visibility.
        if(!StringUtils.isEmpty(this.title)){
            titleView.setVisibility(View.VISIBLE);
        }

        // The title's drawables are saved before any change so the three-button case can reapply
        // them.
        Drawable[] compoundDrawables =titleView.getCompoundDrawables();

        titleView.setText(this.title);



        contentView = dialog.findViewById(R.id.textInfo);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        contentView.setText(message);

        Button button = dialog.findViewById(R.id.btn_d);
        Button button1 = dialog.findViewById(R.id.btn1);
        Button button2 = dialog.findViewById(R.id.btn2);
        View lineH = dialog.findViewById(R.id.lineH);

        // Everything starts hidden and the switch reveals only what the button count needs; more
        // than three texts leave all buttons hidden.
        button.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        lineH.setVisibility(View.GONE);

        if (buttonTexts == null ) {
            //默认为确定
            bindConfirmButton(button);
            // Returning here keeps buttonTexts.length from being read on null.
            return;
        }
        switch (buttonTexts.length){
            case 0:
                bindConfirmButton(button);
                break;
            case 1:
                button.setVisibility(View.VISIBLE);
                if(buttonTexts[0] == null)
                {
                    button.setText(TEXT_CONFIRM);
                }else{
                    button.setText(buttonTexts[0]);
                }
                lineH.setVisibility(View.GONE);
                // Listeners pair with texts by index; a missing array or entry falls back to
                // dismissing.
                bindClickListener(buttonListeners!=null&&buttonListeners.length>0?buttonListeners[0]:null,button);
                break;
            case 2:
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                button1.setText(buttonTexts[0]);
                button2.setText(buttonTexts[1]);
                lineH.setVisibility(View.VISIBLE);
                bindClickListener(buttonListeners!=null&&buttonListeners.length>0?buttonListeners[0]:null,button1);
                bindClickListener(buttonListeners!=null&&buttonListeners.length>1?buttonListeners[1]:null,button2);
                break;
            case 3:
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                lineH.setVisibility(View.VISIBLE);
                // With three texts the first appears on no button: the first listener goes to the
                // title view, and the second and third fill the two buttons.
                titleView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);


                button1.setText(buttonTexts[1]);
                button2.setText(buttonTexts[2]);
                bindClickListener(buttonListeners!=null&&buttonListeners.length>0?buttonListeners[0]:null,titleView);
                bindClickListener(buttonListeners!=null&&buttonListeners.length>1?buttonListeners[1]:null,button1);
                bindClickListener(buttonListeners!=null&&buttonListeners.length>2?buttonListeners[2]:null,button2);

                break;
        }

    }


    private int dialogStyle;


    /**
     * Assumes buildDialog created the dialog, which needs a non-null context.
     */
    public boolean isShowing(){
        return dialog.isShowing();
    }
    public void updateText(String title, String content){
        // Replaces only the text of the built views; buttons and visibility stay as built.
        this.titleView.setText(title);
        this.contentView.setText(content);
    }
    public void show(){
        if(this.dialog==null) {
            return;
        }
        // Skipped for a finishing Activity, since adding a window for it can fail.
        if(this.context instanceof Activity && ((Activity)this.context).isFinishing()){
            return;
        }
        this.dialog.show();
    }

    public void updateAndShow(String title,String Content){
        this.updateText(title,Content);
        this.show();
    }

    /**
     * Both constructors build immediately; the second also stores style.
     */
    public MessageDialog(Context context,String title, CharSequence message,
                         String[] btnStr, View.OnClickListener[] onListener) {
        this.context=context;
        this.title = title;
        this.message = message;
        this.buttonTexts = btnStr;
        this.buttonListeners = onListener;
        buildDialog();
    }

    public MessageDialog(Context context,String title, CharSequence message,
                         String[] btnStr, View.OnClickListener[] onListener, int style) {
        super();
        this.context=context;
        this.title = title;
        this.message = message;
        this.buttonTexts = btnStr;
        this.buttonListeners = onListener;
        this.dialogStyle = style;
        buildDialog();
    }

    private static final String TEXT_CONFIRM="确定";
}
