/*
 * Screen shown after a review succeeds, listing hot-selling goods for a city and opening a detail
 * page for the tapped one. init sets the title bar and layout, then binds an empty list and starts
 * a query for the distCity of the GoodsCommentVo extra. The callback swaps the parsed list into
 * the adapter. A tap goes to TripDetailActivity or to a web page, depending on whether the item
 * has ALi data.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestCallBackWithOutDialog;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.config.Constants;
import cn.ralledor.phone.order.bean.GoodsCommentVo;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.adapter.TripAdapter;
import cn.ralledor.phone.trip.bean.RecommentResult;
import cn.ralledor.phone.trip.bean.RecommentResult.DataBean.HotGoodListBean;

import java.util.ArrayList;
import java.util.List;

public class TripEvaluatedActivity extends BaseActivity {
    private ListView lv_tuijian;
    TripAdapter tripAdpter;
    List<HotGoodListBean> tripList;
    private GoodsCommentVo commentVo;
    private TripAction tripAction = new TripAction();

    @Override
    public void init() {
        // The layout is set before the list, adapter and click listener are wired up.
        setupViews();
        initTripList();
    }

    @Override
    public void setListenerAction(View v) {

    }

    private void initTripList() {
        // Starts empty, so the list shows no rows until the query returns.
        tripList = new ArrayList<HotGoodListBean>();
        tripAdpter = new TripAdapter(this, tripList);
        lv_tuijian.setAdapter(tripAdpter);
        lv_tuijian.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast expects every adapter item to be a HotGoodListBean.
                HotGoodListBean item = (HotGoodListBean) adapterView.getItemAtPosition(i);
                openDetail(item);
            }
        });

        // Without the extra, a blank GoodsCommentVo is used, so distCity can be read without a
        // null check. The city sent then depends on that class's defaults.
        commentVo = (GoodsCommentVo) this.getIntent().getSerializableExtra("GoodsCommentVo");
        if (commentVo == null)
            commentVo = new GoodsCommentVo();

        loadHotGoods(commentVo.distCity);

    }

    private void setupViews() {
        super.prepareTitleBar();
        super.setTitleBar("点评成功", R.drawable.back, 0);
        setContentView(R.layout.c_line_ticketevaluated);
    }

    /**
     * 查询热卖产品
     */
    private void loadHotGoods(String cityName) {
        tripAction.queryHotGoods(1, ApiConfig.BASE_URL + "travel/interface/ticket/getTicketHotGoodsListFromMongo",
                "4", cityName, new RequestCallBackWithOutDialog<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        RecommentResult tripHotMap = new GsonBuilder().create().fromJson(info.result, RecommentResult.class);
                        if (Constants.WEATHER_SUCCESS.equals(tripHotMap.code)) {
                            // The field is replaced by the response's list, and the adapter gets
                            // that same list before notifyDataSetChanged redraws the rows.
                            tripList = tripHotMap.data.hotGoodList;

                            tripAdpter.setEntity(tripList);
                            tripAdpter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's msg and leaves the current list as
                            // it was.
                            StringUtils.showMessage(tripHotMap.msg, TripEvaluatedActivity.this, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        StringUtils
                                .showMessage("遇到未知异常,错误代码：" + e.getExceptionCode(), null, null);
                    }
                });
    }

    /**
     * 打开景点详情或商品详情
     */
    private void openDetail(HotGoodListBean item) {
        // Items with empty ALi data open the native detail screen, with both ids turned into
        // strings by the + "". Other items open h5ALiDetailLink in WebBrowseActivity under a fixed
        // title.
        if (StringUtils.isEmpty(item.getALiData())) {
            Intent intent = new Intent(this, TripDetailActivity.class);
            intent.putExtra("productId", item.getLvProductId() + "");
            intent.putExtra("scenicId", item.getScenicId() + "");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebBrowseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "景点详情");
            bundle.putString("url", item.h5ALiDetailLink);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
