/*
 * Shows the screen that follows a finished review, with a list of recommended goods under it. init
 * builds the views and an empty adapter first, then asks AroundGoodsServer for goods using the
 * city carried in the "GoodsCommentVo" extra. The callback puts the returned list into both
 * productVos and the adapter. This keeps the item-click handler, which reads productVos by
 * position, in step with what the list shows.
 */
package cn.ralledor.phone.around.order.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BaseResult;
import cn.ralledor.phone.app.net.SenderListener;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.ticket.server.AroundGoodsServer;
import cn.ralledor.phone.around.ticket.adapter.TuijianResultAdapter;
import cn.ralledor.phone.around.ticket.bean.AroundGoods;
import cn.ralledor.phone.around.ticket.bean.AroundGoodsList;
import cn.ralledor.phone.order.bean.GoodsCommentVo;

import java.util.ArrayList;
import java.util.List;

public class AroundEvaluatedActivity extends BaseActivity {

	ProgressDialog progressDialog;
	/** 商品结果 */
	TuijianResultAdapter adapter;
	LinearLayout ll_tuijian;
	ListView lv_tuijian;
	private AroundGoodsServer goodsServer;
	private GoodsCommentVo commentVo;
	/**
	 * Shared by the adapter and the click handler. The load callback swaps it for the server's
	 * list.
	 */
	List<AroundGoods> productVos;

	@Override
	public void init() {
		// This must run first: the load callback uses adapter, ll_tuijian and lv_tuijian, and
		// setupViews prepares them.
		setupViews();

		loadGoodsList();// 获取推荐商品列表
	}

	private void loadGoodsList() {
		commentVo = (GoodsCommentVo) this.getIntent().getSerializableExtra(
				"GoodsCommentVo");
		// If the extra is missing, an empty GoodsCommentVo lets the request go ahead, and
		// nullToEmpty turns its distCity into an empty string.
		if (commentVo == null) {
			commentVo = new GoodsCommentVo();
		}

		// The server and the progress dialog are made once and kept on later calls.
		if (goodsServer == null)
			goodsServer = new AroundGoodsServer();
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this, goodsServer);

		// The request uses the city plus the fixed arguments "1" and 10.
		goodsServer.getGoods(StringUtils.nullToEmpty(commentVo.distCity),
				"1", 10, new SenderListener<AroundGoodsList, BaseResult>() {
					@Override
					public void onTaskFinish(AroundGoodsList result) {
						if (!result.status) {
							if (result.result != null
									&& StringUtils.isNotBlank(result.result.tip)) {
								MyApplication.showToast(result.result.tip);
							}
							if (result.result != null
									&& result.result.goodsVos != null) {
								// The field is reassigned before the adapter gets the same list,
								// so later clicks index into the list on screen.
								productVos = result.result.goodsVos;
								adapter.setData(productVos);
								adapter.notifyDataSetChanged();
								ll_tuijian.setVisibility(View.VISIBLE);
							}
						} else {
							ll_tuijian.setVisibility(View.GONE);
						}
					}

					@Override
					public void onTaskFailed(BaseResult result) {
					}

					@Override
					public void onTaskDtd(BaseResult result) {
					}
				});
	}

	private void setupViews() {
		prepareTitleBar();
		setTitleBar("点评成功", R.drawable.back_nor, 0);
		setContentView(R.layout.around_evaluated_activity);
		// Begins empty so the list is valid before any data comes back.
		productVos=new ArrayList<AroundGoods>();
		adapter=new TuijianResultAdapter(this,productVos);
		lv_tuijian.setAdapter(adapter);
		lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int pistion, long id) {
				// The click position indexes productVos, which matches the adapter's rows because
				// both hold the same list.
				AroundGoods goodsVo = productVos.get(pistion);
				if (goodsVo == null) {
					MyApplication.showToast("商品信息为空");
				}
			}
		});
	}

	@Override
	public void setListenerAction(View v) {

	}

}
