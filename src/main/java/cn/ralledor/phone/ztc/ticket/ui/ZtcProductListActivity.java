/*
 * Lists scenic products that match the scenic name passed in the starting intent under scenicname.
 * initView sets the layout and routes clicks on the read-only name box and on the back button to
 * setListenerAction. initData fills the box, builds the adapter over its backing list and requests
 * products by that name. Results replace the list in place, while a null list or a failed request
 * switches to the empty view. Tapping a product opens the detail screen with its productcode and
 * orgcode.
 */
package cn.ralledor.phone.ztc.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.ztc.ticket.server.ZtcProductServer;
import cn.ralledor.phone.ztc.ticket.adapter.ZtcHomeListAdapter;
import cn.ralledor.phone.ztc.ticket.bean.ZtcGetProductListResult;
import cn.ralledor.phone.ztc.ticket.bean.ZtcProductListBean;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 */
public class ZtcProductListActivity extends BaseTranslucentActivity{
    @TAInject
    private EditText et_input_city;
    private String scenicname;
    private RecyclerView recycler_scenic; //景点的列表信息
    private ZtcHomeListAdapter mZtcAdapter;
    private List<ZtcProductListBean> qualityRecomendZbies;
    private ZtcProductServer mZtcServer;
    private ProgressDialog progressDialog;
    private LinearLayout li_nothing,ll_left_back;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        initView();
        initData();
    }
    private void initView(){
        setContentView(R.layout.activity_ztc_product_list);
        et_input_city.setOnClickListener(this);
        ll_left_back.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the box only displays the name and
        // reacts to clicks.
        et_input_city.setInputType(InputType.TYPE_NULL);
    }

    private void initData() {
        scenicname=getIntent().getStringExtra("scenicname");
        et_input_city.setText(scenicname);
        // The adapter and its list are created together once. Later loads refill this list
        // instance rather than replacing it.
        if(mZtcAdapter==null){
            qualityRecomendZbies=new ArrayList<>();
            mZtcAdapter=new ZtcHomeListAdapter(this,qualityRecomendZbies);
        }
        recycler_scenic.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_scenic.setAdapter(mZtcAdapter);
        mZtcAdapter.setOnItemClickLitener(new ZtcHomeListAdapter.OnItemClickLitener(){
            @Override
            public void onItemClick(View view, int position) {
                //点击列表条目跳转到详情页
                Intent intent=new Intent(ZtcProductListActivity.this,ZtcScenicDetailActivity.class);
                // The detail screen takes the tapped product's productcode and orgcode.
                intent.putExtra("productcode",qualityRecomendZbies.get(position).productcode);
                intent.putExtra("orgcode",qualityRecomendZbies.get(position).orgcode);
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        loadProductsByName(scenicname);
    }
    //按景点名请求数据列表
    private void loadProductsByName(String name) {
        if(mZtcServer==null){
            mZtcServer=new ZtcProductServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,mZtcServer);
        }
        // Same product query as the home screen, but keyed by scenicname instead of a city.
        mZtcServer.getProductList("scenicname",name ,new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                ZtcGetProductListResult productList=(ZtcGetProductListResult)result;
                handleProductList(productList);
            }

            protected void handleProductList(ZtcGetProductListResult result) {
                // Clears earlier results so that a repeated request replaces the list instead of
                // adding to it.
                if(qualityRecomendZbies.size()>0){//再次请求数据先清空数据列表
                    qualityRecomendZbies.clear();
                }
                // A null result or a null productlist shows the empty view in place of refreshing
                // the adapter.
                if (result != null&&result.productlist!=null) {
                    qualityRecomendZbies.addAll(result.productlist);
                    mZtcAdapter.notifyDataSetChanged();
                }else{
                    showEmptyState();
                }
            }
            @Override
            protected void handleFailMessage(String msg) {
                showEmptyState();
            }
            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }
            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }
    //显示空视图
    private void showEmptyState() {
        // Swaps the list for the nothing-found layout.
        recycler_scenic.setVisibility(View.GONE);
        li_nothing.setVisibility(View.VISIBLE);
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()){
            // A tap on the name box closes this screen just like the back button, returning to the
            // screen that opened it.
            case R.id.et_input_city:
            case R.id.ll_left_back:
                finish();
            break;
        }
    }
}
