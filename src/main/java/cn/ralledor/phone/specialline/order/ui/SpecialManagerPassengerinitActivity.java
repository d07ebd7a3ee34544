/*
 * Lets the user choose passengers for a special-line order from the shared
 * OftenUseHolder.oftenUseList, up to OftenUseHolder.flag people. Picks go into a working copy of
 * OftenUseHolder.selectedOftenUses. The adapter's iPassenger callbacks add, remove or edit entries
 * in that copy, and updatePassengerCount refreshes the counters. The holder's selection changes
 * only in confirmPassengers, after the limit and required-field checks pass. With a client token,
 * onResume and pull-to-refresh reload the list from the server; without one, only the cached list
 * is redrawn. Adding and editing both open SpecialAddPassengerActivity with the order parameters
 * and the supported types.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ListUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.order.adapter.SpecialManagerpassengerinitAdapter;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import account.PassengerApi;
import app.data.OftenUseHolder;
import session.SessionStore;

/**
 * 特色班线乘车人列表
 */
public class SpecialManagerPassengerinitActivity extends BaseTranslucentActivity {

    @TaInject
    private LinearLayout ll_add_passenger; // 添加乘车人

    //确定乘车人，取消按钮
    @TaInject
    private TextView tv_cancel,tv_complete;
    @TaInject
    private View v_topbg;

    /**
     * Working selection that the adapter callbacks change. Cancelling leaves
     * OftenUseHolder.selectedOftenUses untouched because only confirmPassengers writes back to the
     * holder.
     */
    private List<OftenUse> oftenUsesDataSelectedCache;


    private SpecialManagerpassengerinitAdapter managerpassengerinitAdapter;

    /**
     * Comes from OftenUseHolder.flag in initData2, before init writes it into the counters.
     */
    private int maxPassenger;// 最多可以购买人数
    private String from;

    private PassengerApi passengerServer;
    public ProgressDialog pd;
    /**
     * Built fresh in confirmPassengers from ListUtils.copyOftenUse of each selected entry, then
     * checked against the limit.
     */
    private List<OftenUse> oftenUsesDataSelectedCache_temproary;//缓存
    private LinearLayout ll_refresh_hint;

    private ListViewInScrollView lv_show_passenger;// 常用乘车人LV
    private ScrollView sv_lvshow;
    private ImageView img_add;
    private TextView tv_nodata, tv_passengernum, tv_passengertotal, tv_selectedpassenger;
    private SmartRefreshLayout srl_passenger;

    //乘车人列表支持类型
    private String supportTypeList="1";
    private SpeciallineOrderReady orderReady;//订票参数

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_managerpassengerinit);
        setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.theme_color);
        orderReady = (SpeciallineOrderReady)getIntent().getSerializableExtra("orderready");
        from=getIntent().getStringExtra("from");
        supportTypeList=getIntent().getStringExtra("supportTypeList");
        // Has to be set before init(), which shows this value in the total, remaining and
        // "(0/max)" labels.
        maxPassenger = OftenUseHolder.flag;

        init();
        refreshPassengerList();
        sv_lvshow.smoothScrollTo(0, 0);
        srl_passenger.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

                // With no client token there is no user to query, so pull-to-refresh only redraws
                // from the cached list.
                if (SessionStore.getInstance().hasClientToken()) {
                    requestOftenUsePassengers();
                } else {
                    refreshPassengerList();
                }


                // finishRefresh is called right after the request starts, so the refresh indicator
                // closes before the server answers. The request shows its own progress dialog.
                srl_passenger.finishRefresh();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after initData2 and again on every return from the add or edit screen. It
        // replaces the working selection with the holder's, so unconfirmed picks are dropped on
        // return.
        oftenUsesDataSelectedCache = ListUtils.copyOftenUseList(OftenUseHolder.selectedOftenUses);
        if (SessionStore.getInstance().hasClientToken()) {
            requestOftenUsePassengers();
        } else {
            refreshPassengerList();
        }
        updatePassengerCount();
    }

    @Override
    public void setListenerAction(View view) {
        // Cancel and a tap on the top background both close the screen without saving the
        // selection.
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.v_topbg:
                finish();
                break;
            case R.id.tv_complete:
                confirmPassengers();
                break;
            case R.id.ll_add_passenger:
                openAddPassenger();
                break;
        }


    }

    private void openAddPassenger(){
        // The working selection is emptied before the add screen opens. onResume later rebuilds it
        // from the holder.
        if(oftenUsesDataSelectedCache != null){
            oftenUsesDataSelectedCache.clear();
        }
        Intent intent = new Intent(this, SpecialAddPassengerActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("classname", "jumpManagerpassengerinitActivity");
        bundle.putString("stautename", "add");
        bundle.putString("supportTypes", supportTypeList);
        intent.putExtra("orderready", orderReady);
        intent.putExtras(bundle);
        intent.putExtra("page_type", SpecialAddPassengerActivity.ADD_PASSENGER);
        startActivity(intent);
    }

    private void confirmPassengers(){
        oftenUsesDataSelectedCache_temproary = new ArrayList<OftenUse>();
        // Assumes the working selection is non-null, which init and onResume ensure by copying the
        // holder's list.
        for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
            OftenUse passenger = ListUtils.copyOftenUse(oftenUsesDataSelectedCache.get(i));
            oftenUsesDataSelectedCache_temproary.add(passenger);
        }

        // Example: with flag 5 and 6 selected, a message is reported and the temporary list is
        // cleared. The working selection and the holder stay as they were.
        if(oftenUsesDataSelectedCache_temproary.size() > OftenUseHolder.flag){
            MyApplication.reportEvent("一个订单最多可购" + OftenUseHolder.flag + "人");
            oftenUsesDataSelectedCache_temproary.clear();
            return;
        }
        // Passengers are checked in order for id number, then name, then card type. The first null
        // found reports its message and stops, before anything is saved.
        for(int i = 0; i < oftenUsesDataSelectedCache.size(); i++){
            if(oftenUsesDataSelectedCache.get(i).getIdnum() == null){
                MyApplication.reportEvent("身份证号不能为空");
                return;
            } else if(oftenUsesDataSelectedCache.get(i).getName() == null){
                MyApplication.reportEvent("姓名不能为空");
                return;
            } else if(oftenUsesDataSelectedCache.get(i).getCardtype() == null){
                MyApplication.reportEvent("身份证件类型不能为空");
                return;
            }
        }

        // 保存选中的乘车人
        OftenUseHolder.selectedOftenUses.clear();
        // The holder's selection becomes the list ListUtils.copyOftenUseList builds from the
        // checked temporary list.
        OftenUseHolder.selectedOftenUses = ListUtils.copyOftenUseList(oftenUsesDataSelectedCache_temproary);
        Intent i = new Intent();

        // Closes only when opened from "OrderFill" or "TortaVik"; from anywhere else the selection
        // is saved and the screen stays open.
        if("OrderFill".equals(from)){
            finish();
        }else if("TortaVik".equals(from)){
            finish();
        }
    }

    private final IPassengerCheckMax iPassenger = new IPassengerCheckMax() {
        @Override
        public boolean checkMax(int pos) {
            // Returns true when the selection is already at the limit, with a message. For
            // example, max 3 with 3 selected returns true, and max 3 with 2 selected returns
            // false.
            if (getSelectedPassengers().size() >= getMaxPassenger()) {
                MyApplication.reportEvent("一个订单最多可购" + getMaxPassenger() + "人");
                return true;
            }
            return false;
        }
        @Override
        public void removePassenger(int pos) {
            if (getSelectedPassengers() == null) {
                setSelectedPassengers(new ArrayList<OftenUse>());
            }
            // Removes the object found at pos in the shared list. Matching relies on OftenUse
            // equality in List.remove.
            getSelectedPassengers().remove(OftenUseHolder.oftenUseList.get(pos));
            updatePassengerCount();
        }

        @Override
        public void editorPassenger(int pos) {
            // Like adding, editing empties the working selection first. onResume restores it from
            // the holder on return.
            if (getSelectedPassengers() != null) {
                getSelectedPassengers().clear();
            }

            // 编辑
            OftenUse oftenuse = OftenUseHolder.oftenUseList.get(pos);
            Intent intent = new Intent(mContext, SpecialAddPassengerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("classname", "PassengerEditor");
            bundle.putString("stautename", "update");
            // The position tells the edit screen which entry of the shared list is being changed.
            bundle.putInt("position", pos);//修改乘车人的位置
            bundle.putString("supportTypes", supportTypeList);
            intent.putExtras(bundle);
            intent.putExtra("oftenuse", oftenuse);
            intent.putExtra("orderready", orderReady);
            intent.putExtra("page_type", SpecialAddPassengerActivity.UPDATE_PASSENGER);
            startActivity(intent);
        }
        @Override
        public void selectcartype(int type) {}

        @Override
        public void selectPassenger(int pos) {
            if (getSelectedPassengers() == null) {
                setSelectedPassengers(new ArrayList<OftenUse>());
            }
            // An entry that is already selected is removed and added again, which moves it to the
            // end. Otherwise it is appended, so a tap never deselects here.
            if (getSelectedPassengers().contains(OftenUseHolder.oftenUseList.get(pos))) {
                getSelectedPassengers().remove(OftenUseHolder.oftenUseList.get(pos));
                getSelectedPassengers().add(OftenUseHolder.oftenUseList.get(pos));
            } else {
                getSelectedPassengers().add(OftenUseHolder.oftenUseList.get(pos));
            }
            updatePassengerCount();
        }

        @Override
        public void setDataFromUI() {

        }
    };

    private void setSelectedPassengers(List<OftenUse> oftenUses) {
        this.oftenUsesDataSelectedCache = oftenUses;
    }



    private void refreshPassengerList() {
        // A null or empty shared list shows the no-data text and hides the list.
        if (OftenUseHolder.oftenUseList == null || OftenUseHolder.oftenUseList.size() <= 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            lv_show_passenger.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.GONE);
            lv_show_passenger.setVisibility(View.VISIBLE);
            // On the first call the adapter is built with the support types, data, callbacks and
            // compare mode, but no selection. Later calls refresh only the data and the working
            // selection.
            if (managerpassengerinitAdapter == null) {
                managerpassengerinitAdapter = new SpecialManagerpassengerinitAdapter(this);
                managerpassengerinitAdapter.setSupportList(supportTypeList);

                if(null != OftenUseHolder.oftenUseList){
                    managerpassengerinitAdapter.setOftenUserData(OftenUseHolder.oftenUseList);
                }
                managerpassengerinitAdapter.setIPassenger(iPassenger);
                managerpassengerinitAdapter.setIsSelectOrderCompare(true);
                lv_show_passenger.setAdapter(managerpassengerinitAdapter);
            } else {
                managerpassengerinitAdapter.setOftenUserData(OftenUseHolder.oftenUseList);
                managerpassengerinitAdapter.setSelectPassenger(oftenUsesDataSelectedCache);
                managerpassengerinitAdapter.notifyDataSetChanged();
            }
        }
    }

    private int getMaxPassenger() {
        return maxPassenger;
    }

    private List<OftenUse> getSelectedPassengers() {
        return this.oftenUsesDataSelectedCache;
    }


    private void updatePassengerCount() {
        // Creates the working selection when a callback or onResume left it null, so size() is
        // safe.
        if(oftenUsesDataSelectedCache == null)oftenUsesDataSelectedCache = new ArrayList<>();
        int count = oftenUsesDataSelectedCache.size(); // 被选中的数量
        // Above the limit, the message is reported and the labels are left as they were. Example:
        // max 4 with 1 selected shows remaining "3" and "(1/4)".
        if(count > maxPassenger){
            MyApplication.reportEvent("一个订单最多可购" + maxPassenger + "人");
            return;
        }
        tv_passengernum.setText(String.valueOf(maxPassenger - count));
        tv_selectedpassenger.setText("("+count+"/"+maxPassenger+")");
    }

    private void init() {
        if(passengerServer==null){
            passengerServer=new PassengerApi();
        }
        // The progress dialog built here is the one the request callbacks show and dismiss.
        pd = new ProgressDialog(SpecialManagerPassengerinitActivity.this,passengerServer);
        oftenUsesDataSelectedCache = ListUtils.copyOftenUseList(OftenUseHolder.selectedOftenUses);
        tv_passengertotal.setText(String.valueOf(maxPassenger));
        tv_passengernum.setText(String.valueOf(maxPassenger));
        // Starts at zero selected. The updatePassengerCount call in onResume then shows the real
        // count of the copied selection.
        tv_selectedpassenger.setText("(0/"+maxPassenger+")");
    }

/**
 * 网络请求
 * */

    /**
     * 请求常用乘车人数据
     */
    public void requestOftenUsePassengers(){
        PassengerApi pidget = new PassengerApi();

        // Uses the user id of the signed-in VIP user from the session. The handler below drives
        // the progress dialog and the list refresh.
        pidget.loadPassengers(SessionStore.getInstance().getVipUser().getUserid(), "1", "100", new ResultHandler<OftenUseList>() {
            @Override
            protected void handleSuccessMessage(OftenUseList suc) {
                List<OftenUse> pis = new ArrayList<>();
                pis.clear();

                // The server result replaces the shared list for every screen that reads
                // OftenUseHolder, and then the list view is redrawn.
                OftenUseHolder.oftenUseList = suc.getPis();

                refreshPassengerList();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                // Any exception thrown while dismissing the dialog is printed and otherwise
                // ignored.
                try {
                    pd.dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String msg) {
                pd.show();
            }
        });
    }

}
