/*
 * Wraps an Android Dialog as a centred tip box that cannot be cancelled by default and is 70% of
 * the screen width. The header, message and buttons are all set up during construction in
 * initView. The number of entries in buttonStrings picks the button layout, and listeners are
 * matched to buttons by index. A null listener falls back to dismissing the dialog. Later calls
 * can swap the texts through setMessge, and show does nothing when the dialog was never built or
 * the hosting activity is finishing.
 */
package cn.ralledor.phone.coach.order.view;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;

public class TipDialog {
	/**
	 * When this is null, initView returns early and dialog stays null, so show, dismiss, cancel
	 * and setCancelable then do nothing.
	 */
	private Context context;
	private View view;
	Dialog dialog;
	TextView tv_head;
	TextView tv_tip;
	private String head;
    private CharSequence text;
	private String[] buttonStrings;
	private View.OnClickListener[] onClickListeners;
	private int type;

	/**
	 * onClickListeners is read by index, so it needs at least as many entries as the button case
	 * uses: 1, 2 or 3.
	 */
	public TipDialog(Context context, String head, CharSequence text, String[] buttonStrings, View.OnClickListener[] onClickListeners) {
		this.context = context;
		this.head = head;
		this.text = text;
		this.buttonStrings = buttonStrings;
		this.onClickListeners = onClickListeners;
		initView();
	}
	public TipDialog(Context context, String head, CharSequence text, String[] buttonStrings, View.OnClickListener[] onClickListeners,int type) {
		this.context = context;
		this.head = head;
		this.text = text;
		this.buttonStrings = buttonStrings;
		this.onClickListeners = onClickListeners;
		this.type=type;
		initView();
	}

	@SuppressLint("InflateParams")
	public void initView() {
		if (context == null) {
			return;
		}
		dialog = new Dialog(context, R.style.tip_dialog);
		dialog.setCancelable(false);//点击外部不消失
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Width is 70% of the default display width, so a 1080 px display gives 756.
		layoutParams.width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth() * 0.7);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
		// An empty BitmapDrawable replaces the theme's window background, leaving the inflated
		// layout to draw the box.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); // 使用BitmapDrawable作为背景
		view = LayoutInflater.from(context).inflate(R.layout.tip_dialog,null);
		dialog.setContentView(view);
		tv_head = (TextView) dialog.findViewById(R.id.tv_head);
		// The header is only made visible here and never hidden, so with an empty head it keeps
		// the visibility set in the layout.
		if (!StringUtils.isEmpty(head)) {
			tv_head.setVisibility(View.VISIBLE);
		}
		// The header's compound drawables are captured before any change so the three-button case
		// can reapply them.
		Drawable[] drawables=tv_head.getCompoundDrawables();
		tv_head.setText(head);
		tv_tip = (TextView) dialog.findViewById(R.id.tv_tip);
		tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_tip.setText(text);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		Button btn_left = (Button) dialog.findViewById(R.id.btn_left);
		Button btn_right = (Button) dialog.findViewById(R.id.btn_right);
		View view = dialog.findViewById(R.id.tip_dialog_view);
		// Every button and the divider start hidden, and each case below reveals only its own.
		btn_cancel.setVisibility(View.GONE);
		btn_left.setVisibility(View.GONE);
		btn_right.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		// A null or empty array gives a single 确定 button that dismisses the dialog.
		if (buttonStrings == null) {
			justOneButton(btn_cancel);
		} else {
			switch (buttonStrings.length) {
			case 0:
				justOneButton(btn_cancel);
				break;
			case 1:
				btn_cancel.setVisibility(View.VISIBLE);
				// A null label falls back to 确定, and a null listener falls back to dismissing
				// through setListener.
				if(buttonStrings[0] == null) {
					btn_cancel.setText("确定");
				}else{
					btn_cancel.setText(buttonStrings[0]);
				}
				view.setVisibility(View.GONE);
				setListener(onClickListeners[0], btn_cancel);
				break;
			// Index 0 goes to the left button and index 1 to the right one, with the divider shown
			// between them.
			case 2:
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				btn_left.setText(buttonStrings[0]);
				btn_right.setText(buttonStrings[1]);
				view.setVisibility(View.VISIBLE);
				setListener(onClickListeners[0], btn_left);
				setListener(onClickListeners[1], btn_right);
				break;
			// Entry 0 labels nothing: its listener is put on the header view, while entries 1 and
			// 2 label the left and right buttons.
			case 3:
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
				tv_head.setCompoundDrawablesWithIntrinsicBounds(drawables[0],drawables[1],drawables[2],drawables[3]);
				btn_left.setText(buttonStrings[1]);
				btn_right.setText(buttonStrings[2]);
				setListener(onClickListeners[0], tv_head);
				setListener(onClickListeners[1], btn_left);
				setListener(onClickListeners[2], btn_right);
				break;
			// With four or more entries no button is shown.
			default:
				break;
			}
		}
	}

	private void justOneButton(Button btn_cancel) {
		btn_cancel.setVisibility(View.VISIBLE);
		btn_cancel.setText("确定");
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * A non-null listener replaces the default dismiss, so it has to dismiss the dialog itself if
	 * that is wanted.
	 */
	private void setListener(View.OnClickListener onClickListener, TextView textView) {
		if (onClickListener == null) {
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			textView.setOnClickListener(onClickListener);
		}

	}

	/**
	 * This needs initView to have built the views with a non-null context.
	 */
	public void setMessge(String head,String tip){
		tv_head.setText(head);
		tv_tip.setText(tip);
	}

	public void show() {
		if (dialog == null) {
			return;
		}
		// Showing is skipped for a finishing activity, so no window is attached to an activity
		// that is going away.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		dialog.show();
	}

	public void show(String head,String tip) {
		setMessge(head, tip);
		show();
	}

	/**
	 * This assumes the dialog was built, meaning the context was non-null.
	 */
	public boolean isShow() {
		return dialog.isShowing();
	}

	public void hidehead(){
		tv_head.setVisibility(View.GONE);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	public void setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	/**
	 * setDialogCancelable, setContent, showDialog and dismissDialog are plain aliases of the
	 * methods above.
	 */
	public void setDialogCancelable(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void setContent(String head, String tip) {
		setMessge(head, tip);
	}

	public void showDialog() {
		show();
	}

	public void dismissDialog() {
		dismiss();
	}
}
