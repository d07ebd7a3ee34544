/*
 * Screen that shows the user's growth score and its history. Setup sets the layout, finds the
 * list, then starts a score request of type "1". The list adapter wraps the same traceList that
 * the request callback appends to, so a successful response adds entries to that shared list and
 * refreshes the adapter. A header item opens an explanation page, and destroying the screen
 * cancels the request and closes its progress dialog.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.server.ScoreServer;
import cn.ralledor.phone.user.adapter.TraceListAdapter;
import cn.ralledor.phone.user.bean.ScoreDetail;
import cn.ralledor.phone.user.bean.ScoreListResult;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

 /**
 * @Description:   我的成长值
 */
 
public class MyGrowthValueActivity extends BaseTranslucentActivity{
	/**
	 * Shared by reference with the adapter and only ever appended to, never cleared, so each
	 * successful load adds its rows after any already present.
	 */
	private List<ScoreDetail> traceList=new ArrayList<>();
	@TaInject
	private LinearLayout lin_growthExplain;
	private RecyclerView rvTrace;
	private TextView tv_myvalue;
	private ScoreServer pointsServer;
	private TraceListAdapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * Relative page path, sent unchanged without a base URL as the explanation page extra.
	 */
	private String url="/public/www/user/help/grow-up-explain4.html";
	private String scoretype="1";

	@Override
	public void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mygrowthvalue);
		initViews();
		initList();
	}
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.lin_growthExplain:
				startActivity(new Intent(this,ExplainActivity.class).putExtra("webtitle","成长值说明").putExtra("extarurl",url));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the request and dismissing a still-showing dialog before super.onDestroy
		// keeps the dialog's window from outliving the activity.
		if(pointsServer!=null)
			pointsServer.cancel(true);
		if(progressDialog!=null)
			progressDialog.dismiss();
		super.onDestroy();
	}

	 private void initViews(){
		 setTitleBar("我的成长值",R.drawable.back,0);
		 rvTrace =(RecyclerView)findViewById(R.id.rvTrace);
	 }
	 
	 private void initList(){
		 loadScoreData();
		 adapter=new TraceListAdapter(this,traceList);
		 rvTrace.setLayoutManager(new LinearLayoutManager(this));
		 rvTrace.setAdapter(adapter);
	 }

	 private void loadScoreData() {
			// Server and dialog are created lazily and reused, so repeated calls share one request
			// object and one dialog.
			if(pointsServer==null)
				pointsServer = new ScoreServer();
			if(progressDialog==null)
				progressDialog=new ProgressDialog(this, pointsServer);
		    pointsServer.loadScores(scoretype,new RequestCallback() {

				@Override
				protected void handleSuccessMessage(Object result) {
					ScoreListResult res = (ScoreListResult) result;
					handleScoreResult(res);
				}

				/**
				 * @param res :
				 * @Description: 处理请求结果
				 */
				protected void handleScoreResult(ScoreListResult res) {
					// Only a non-null result whose success flag is the exact string "true" updates
					// the score and list; any other reply leaves both unchanged.
					if (res != null && "true".equals(res.getSuccess())) {
						tv_myvalue.setText(StringUtils.nullToEmpty(res.getCurrentscore()));
						traceList.addAll(res.getScoreDetail());
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				protected void mHandleMessage(Message msg) {

				}

				@Override
				protected void dialogDissmiss(String requestMethod) {
					progressDialog.dismiss();
				}

				@Override
				protected void dialogShow(String requestMethod) {
					progressDialog.show();
				}

				@Override
				protected void handleFailMessage(String messageString) {

				}
			});
		}

}
