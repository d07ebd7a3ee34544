/*
 * Screen of frequently asked questions: setUpContentView sets the layout and the title with a back
 * icon, and setListenerAction opens WebHelpActivity with helptag 1 when the question row is
 * clicked.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

/**
 * 
 *@describe 常见问题界面
 */
public class HelperFrequentlyQuestionActivity extends BaseActivity {
	
	@com.ta.a.b_2
	private LinearLayout ll_frequentlyquestionhelp_question;
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.ll_frequentlyquestionhelp_question:
			Intent intent = new Intent(HelperFrequentlyQuestionActivity.this,WebHelpActivity.class);
			intent.putExtra("helptag", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public final void setUpContentView(){
		setContentView(R.layout.helperfrequentlyquestionactivity);
		setTitle("专线问题", R.drawable.back, 0);
	}

}
