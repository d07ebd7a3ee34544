/*
 * Shows one cancel-order reason as a row with the reason text, a code text and a check box, plus
 * divider lines whose visibility depends on the row's place in the list. Callers fill the row
 * through the setters and style its dividers with setDividerStyle. On a tap they call setState,
 * which updates the checked flags in the shared CancelOrderReason list and posts the chosen code
 * to a Handler. setState does not change the check box itself.
 */
package cn.ralledor.phone.tortavik.order.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.bean.CancelOrderReason;

import java.util.List;

public class ReasonView extends LinearLayout {
	private TextView tv_cancelreason;
	private CheckBox cb_reason;
	private View cancel_headline;
	private View cancel_bottomline_one;
	private View cancel_bottomline_two;
	private TextView tv_cancelcode;

	public ReasonView(Context context) {
		this(context, null);
	}

	public ReasonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View mView = View.inflate(context, R.layout.view_reason_layout, null);
		tv_cancelreason = mView.findViewById(R.id.tv_cancelreason);
		cb_reason = mView.findViewById(R.id.cb_reason);
		cancel_headline = mView.findViewById(R.id.cancel_headline);
		tv_cancelcode = mView.findViewById(R.id.tv_cancelcode);
		cancel_bottomline_one = mView.findViewById(R.id.cancel_bottomline_one);
		cancel_bottomline_two = mView.findViewById(R.id.cancel_bottomline_two);
		addView(mView);
	}

	/**
	 * 返回内容 退款理由
	 * 
	 * @return
	 */
	public String getCancelcode() {
		return tv_cancelcode.getText().toString();
	}

	/**
	 * 获取内容内容
	 * 
	 * @return
	 */
	public String getReasonContent() {
		return tv_cancelreason.getText().toString();
	}

	/**
	 * 获取选择状态
	 * 
	 * @return
	 */
	public boolean isChecked() {
		return cb_reason.isChecked();
	}

	/**
	 * 设置退款理由
	 * 
	 * @param cancelcode
	 */
	public void setCancelcode(String cancelcode) {
		this.tv_cancelcode.setText(cancelcode);
	}

	public interface OnClicksListener {
		/**
		 * 点击事件
		 * 
		 * @return
		 */
		boolean onClickListener();
	}

	public void SetOnClicksListener(OnClicksListener listener) {

		// The listener is called once, right away, and its result becomes the check state. It is
		// not stored and is not called on later clicks.
		this.cb_reason.setChecked(listener.onClickListener());
	}

	/**
	 * 设置选择状态
	 * 
	 * @param boolean1
	 */
	public void setChecked(boolean boolean1) {
		cb_reason.setChecked(boolean1);
	}

	/**
	 * 设置分割线
	 * 
	 * @param cancelorderreaons
	 * @param isPosition
	 */
	public void setDividerStyle(List<CancelOrderReason> cancelorderreaons,
			int isPosition) {
		// These branches only turn lines on or swap them, and a middle row keeps whatever an
		// earlier call or the layout set. A one-item list (size 1, position 0) takes both
		// branches, so it gets both the head line and the second bottom line.
		if (isPosition == 0) {
			cancel_headline.setVisibility(View.VISIBLE);
		}
		if (isPosition == cancelorderreaons.size() - 1) {
			cancel_bottomline_one.setVisibility(View.INVISIBLE);
			cancel_bottomline_two.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置内容
	 * 
	 * @param reasonContent
	 */
	public void setReasonContent(String reasonContent) {
		tv_cancelreason.setText(reasonContent);
	}

	/**
	 * Works like a radio group keyed by each item's tag. Items whose tag differs from isPosition
	 * are unchecked, and the matching item flips relative to this row's check box. Example: with
	 * the box unchecked, tapping position 2 checks the item tagged 2 and sends its code. Tapping
	 * again with the box checked clears that item and sends "".
	 */
	public void setState(Handler mHandler,
			List<CancelOrderReason> cancelorderreaons, int isPosition) {
		String cancelcode = "";
		for (int i = 0; i < cancelorderreaons.size(); i++) {
			if (((int) cancelorderreaons.get(i).getTag()) != isPosition) {
				cancelorderreaons.get(i).setChecked(false);
				continue;
			}
			if (isChecked()) {
				cancelcode = "";
				cancelorderreaons.get(i).setChecked(false);
			} else {
				cancelcode = getCancelcode();
				cancelorderreaons.get(i).setChecked(true);
			}
		}
		// A message with what 0 is sent on every call. Its obj holds the selected code, or an
		// empty string when nothing is selected or no tag matches.
		Message message = Message.obtain();
		message.what = 0;
		message.obj = cancelcode;
		mHandler.sendMessage(message);
	}
}
