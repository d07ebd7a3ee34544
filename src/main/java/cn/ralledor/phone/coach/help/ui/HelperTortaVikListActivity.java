/*
 * Help menu for car use. Tapping the question row asks ParamServer for parameter 104 and expects a
 * String array holding a title and a relative URL. The URL is joined onto Config.baseUrl and the
 * result opens in WebBrowseActivity. A failure shows the returned message, and the dialog and
 * raw-message hooks do nothing.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.server.ParamServer;
import cn.ralledor.phone.app.util.ResponseHandler;
import cn.ralledor.phone.app.util.UrlUtil;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.config.Config;

import com.ta.annotation.TAInject;

/**
 * 用车帮助列表页
 */
public class HelperTortaVikListActivity extends BaseTranslucentActivity {
	@TAInject
	private LinearLayout ll_citycarhelp_question;
	private ParamServer paramServer;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.helpercitycarlist);
		setTitleBar( "用车问题", R.drawable.back, 0);
		// Created here, so initView has to run before any tap reaches openCarQuestions.
		paramServer=new ParamServer();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.ll_citycarhelp_question:
				openCarQuestions();
				break;
		}
	}
	private void openCarQuestions(){
		paramServer.requestParam("104", new ResponseHandler<Object>() {
			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(Object msg) {
				// The success payload is taken to be a String array; any other type makes this
				// cast throw.
				String[] strings=(String[])msg;
				openQuestionPage(strings);
			}

			protected void openQuestionPage(String[] strings) {
				String title="";
				String url="";
				// Element 0 is the title and element 1 the path. A null or empty array leaves both
				// empty, so the page opened is Config.baseUrl joined with an empty path.
				if(strings != null && strings.length > 0 ){
					title=strings[0];
					url=strings[1];
				}
				final String path = UrlUtil.join(Config.baseUrl, url);
				Intent intent = new Intent();
				intent.setClass(HelperTortaVikListActivity.this,WebBrowseActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", path);
				startActivity(intent);
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showMessage(msg);
			}

			@Override
			protected void dialogDissmiss(String msg) {

			}

			@Override
			protected void dialogShow(String msg) {

			}
		});
	}
}
