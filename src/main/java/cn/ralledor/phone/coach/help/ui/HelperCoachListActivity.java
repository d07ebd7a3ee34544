/*
 * Help menu for coach tickets. A tap on any row reaches setListenerAction, which uses the view id
 * to pick a title string and a help page under Config.webUrl, then openWebPage shows that page in
 * WebBrowseActivity.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.config.Config;

import com.ta.annotation.TAInject;

//汽车票帮助列表
public class HelperCoachListActivity extends BaseTranslucentActivity {
	/**
	 * These fields are never read in this class; clicks are told apart only by view id in
	 * setListenerAction.
	 */
	@TAInject
	private LinearLayout ll_coachhelp_questions,//常见问题
	ll_coachhelp_refund,//退票
	ll_coachhelp_suggest,//投诉
	ll_coachhelp_getticket,//取票
	ll_coachhelp_buyticket,//买票
	ll_coachhelp_train;//改签
	

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.helpercoachlist);
		setTitleBar( "汽车票问题", R.drawable.back, 0);
	}

	@Override
	public void setListenerAction(View view) {
		// An id with no case here is ignored. The anchor after # selects a section of help4.html,
		// while the train row opens a separate page.
		switch (view.getId()) {
			case R.id.ll_coachhelp_questions:openWebPage(getString(R.string.title_help_questions),Config.webUrl+ "public/www/help4.html#help_sellTicketToKnow");break;
			case R.id.ll_coachhelp_refund:openWebPage(getString(R.string.title_help_refundtickets),Config.webUrl+ "public/www/help4.html#help_refindTicketToKnow");break;
			case R.id.ll_coachhelp_getticket:openWebPage(getString(R.string.title_help_gettickets),Config.webUrl+ "public/www/help4.html#help_getTicketToKnow");break;
			case R.id.ll_coachhelp_buyticket:openWebPage(getString(R.string.title_help_buytickrts),Config.webUrl+ "public/www/help4.html#help_sellTicketToKnow");break;
			case R.id.ll_coachhelp_train:openWebPage(getString(R.string.title_help_train_tgq),Config.webUrl+ "public/www/reserve_take_change_help4.html");break;
			case R.id.ll_coachhelp_suggest:openWebPage(getString(R.string.title_help_suggest),Config.webUrl+ "public/www/help4.html#help_CNS");break;
			}
	}
	
	/**
	 * The title and the full URL travel to WebBrowseActivity as the Intent extras title and url.
	 */
	public void openWebPage(String title, String url) {
		Intent intent = new Intent(HelperCoachListActivity.this,WebBrowseActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	

	
}
