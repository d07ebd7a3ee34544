/*
 * Screen for a child's name and birthday. The birthday text starts as today's date, and
 * TrainTimePickDialog replaces it through returnDialogDate. The OK button reads none of the fields
 * and only opens TrainOrderPayListActivity.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.chartercar.view.DialogShow;
import cn.ralledor.phone.train.ticket.view.TrainTimePickDialog;

import com.ta.annotation.TAInject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加儿童
 */
public class AddTrainChildActivity extends BaseTranslucentActivity  implements DialogShow{
	@TAInject
	private TextView tv_addchildbirthday;
	private EditText et_addchildname;
	private TextView tv_childinfo;
	private Button btn_ok;
	private TrainTimePickDialog myDialogPresent;

	@Override
	public void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.addtrainchild);
		setTitle("添加儿童", R.drawable.back, 0);
		initDialogAndDate();
		setClickListeners(new View[]{tv_addchildbirthday, btn_ok});
	}


	/**
	 * 日期选择框初始化
	 */
	private void initDialogAndDate() {
		myDialogPresent = new TrainTimePickDialog(this);
		// Registers this activity so the dialog can hand back the chosen date through
		// returnDialogDate.
		myDialogPresent.setMyDialogPresent(this);
		//        时间
		Date date = new Date(System.currentTimeMillis());
		tv_addchildbirthday.setText(formatDate(date));

	}

	private void setClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			startActivity(new Intent(AddTrainChildActivity.this, TrainOrderPayListActivity.class));
			break;
		case R.id.tv_addchildbirthday:
			// The current text is passed so the picker starts on the shown date. That text is in
			// the formatDate pattern until the dialog replaces it.
			myDialogPresent.toshowDateDialog(tv_addchildbirthday.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void returnDialogDate(String returnDate) {
		// Shows the date string exactly as the dialog returns it; it is not parsed or checked
		// here.
		tv_addchildbirthday.setText(returnDate);
	}

	/**
	 * 格式化
	 */
	private String formatDate(Date date) {
		// A four-digit year, then a two-digit month and a two-digit day, each followed by its
		// Chinese unit character.
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return mFormat.format(date);
	}
}
