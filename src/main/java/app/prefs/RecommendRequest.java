/*
 * Builds a recommendation query from a business code, depart and reach cities, a date and a
 * query-mode flag. It posts the parsed RecommendResults, or a failure, to the caller's Handler.
 */
package app.prefs;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.RecommendResults;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

public class RecommendRequest extends NetRequestManager{

	public void requestRecommend(String rebusinesscode, String departCityName,
			String reachCityName, String departdate, String onlyDataQuery,
			ResultHandler<RecommendResults> handler) {
		// Returns without a request or any message if the code or either city is empty, so the
		// caller gets no reply. departdate and onlyDataQuery are sent even when empty.
		if (StringUtils.isEmpty(rebusinesscode))
			return;
		if (StringUtils.isEmpty(departCityName))
			return;
		if (StringUtils.isEmpty(reachCityName))
			return;

		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("rebusinesscode", rebusinesscode));
		paramList.add(new BasicNameValuePair("departcityname", departCityName));
		paramList.add(new BasicNameValuePair("reachcityname", reachCityName));
		paramList.add(new BasicNameValuePair("departdate", departdate));
		paramList.add(new BasicNameValuePair("ishasdataquery", onlyDataQuery));
		sendRecommendRequest(paramList, handler);
	}

	protected void sendRecommendRequest(final List<BasicNameValuePair> paramList,
			final Handler handler) {
		sendRequestRunnable(0, ApiEndpoints.baseUrl
				+ ApiEndpoints.scheduleListPath, paramList, new NetCallback(){

					@Override
					public void netSuccessHanle(final String result) {
						// The dialog is dismissed before parsing, so it closes whether parsing
						// succeeds or fails.
						RecommendRequest.this.dialogDismiss(handler, "");
						try {
							Gson gson = new Gson();
							RecommendResults results = gson.fromJson(result, RecommendResults.class);
							Message message = new Message();
							message.what = ResultHandler.success;
							message.obj = results;//返回对象
							handler.sendMessage(message);

						} catch (Exception e) {
							// Parse failures go through the inherited failMessageHanle with the
							// raw reply text and the fail code.
							RecommendRequest.this.failMessageHanle(handler, result, ResultHandler.fail);
						}
					}

					@Override
					public void noDataHanle() {
						// No data posts fail with an empty string. Unlike a parse error, this path
						// does not call dialogDismiss.
						Message message = new Message();
						message.what = ResultHandler.fail;
						message.obj = "";
						handler.sendMessage(message);
					}

					@Override
					public void netBefore() {

					}

				});
	}
}
