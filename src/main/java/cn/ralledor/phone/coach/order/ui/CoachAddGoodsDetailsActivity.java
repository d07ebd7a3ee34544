/*
 * Shows a goods-adding web page in the base browser activity and returns what the page submits.
 * The page's JSON is parsed into a CoachAddGoodsPageResult, handed back to the calling activity as
 * a result extra, and then this activity closes.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.order.bean.CoachAddGoodsPageResult;

import java.io.Serializable;

public class CoachAddGoodsDetailsActivity extends BaseWebBrowseActivity {
	public static final String AddGoodsDetailsResult = "CoachAddGoodsDetailsResult";
	private String url;

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setTitleBarDrawables("", R.drawable.v5_0_1_common_btn_back_selector, 0);

		// The page address comes from the "url" extra; if the extra is absent, null is stored and
		// passed on to buildWebUrl.
		this.url = getIntent().getStringExtra("url");
		loadPage(this.url);
	}

	protected void loadPage(String pageUrl) {
		// If the web view does not exist yet, nothing is loaded and no error is raised.
		if (this.mWebView != null) {
			this.mWebView.loadUrl(BaseWebBrowseActivity.buildWebUrl(pageUrl));
		}
	}

	@Override
	public void setResultDataAndFinish(String goodsData) {
		Intent intent = new Intent();
		CoachAddGoodsPageResult sCoachAddGoodsPageResult = JsonUtils.fromJson(goodsData,
				CoachAddGoodsPageResult.class);
		// The key literal has the same value as AddGoodsDetailsResult, which the caller reads
		// back. The cast succeeds only if the parsed class implements Serializable.
		intent.putExtra("CoachAddGoodsDetailsResult", (Serializable) sCoachAddGoodsPageResult);
		this.mContext.setResult(RESULT_OK, intent);
		this.mContext.finish();
	}
}
