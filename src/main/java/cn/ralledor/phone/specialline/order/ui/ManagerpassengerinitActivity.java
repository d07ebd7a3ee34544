/*
 * Lets the user pick the passengers for an order from the shared PassengerCache list, up to
 * PassengerCache.maxCount people. The screen edits a local working list,
 * oftenUsesDataSelectedCache, which onResume rebuilds from a copy of
 * PassengerCache.selectedPassengers. When logged in, onResume also reloads the passenger list from
 * the server before redrawing. The adapter reports taps through iPassenger, which changes the
 * working list and refreshes the counters. The complete button checks the working list and writes
 * a copy back to PassengerCache.selectedPassengers. Adding or editing a passenger clears the
 * working list and opens AddPassengerActivity.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.specialline.order.adapter.ManagerpassengerinitAdapter;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;
import com.ta.util.config.TAIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择乘车人
 */
public class ManagerpassengerinitActivity extends BaseTranslucentActivity {
    /**
     * Read once from PassengerCache.maxCount in initPage; used by checkMax and the counters, while
     * confirmSelection checks PassengerCache.maxCount itself.
     */
    private int maxPassenger; // 最多人数
    private ManagerpassengerinitAdapter managerpassengerinitAdapter;

    /**
     * Total shows the cap, num shows the slots left, and selectedpassenger shows "(selected/max)".
     */
    private TextView tv_passengertotal,tv_passengernum,tv_selectedpassenger;
    // 乘车人列表数据缓存
    private List<OftenUse> oftenUsesDataSelectedCache;
    // 本页选择的常用乘车人
    private List<OftenUse> oftenUsesDataSelectedCache_temproary;

    /**
     * Intent extra naming the caller; confirmSelection only finishes the screen when it is
     * "OrderFill" or "TortaVik".
     */
    private String from;
    /**
     * The default "1" is always replaced in initPage by the intent extra, which is null when the
     * extra is absent; it goes to the adapter and to the edit screen.
     */
    private String supportTypeList="1";

    private ListViewInScrollView lv_show_passenger;
    private ScrollView sv_lvshow;
    /**
     * These two views are the ones whose ids setListenerAction switches on.
     */
    @TAInject
    private LinearLayout ll_add_passenger;
    @TAInject
    private TextView tv_complete;
    private TextView tv_add_passenger;
    private TextView tv_nodata;
    private ImageView img_add;
    /**
     * Created lazily in initViews and handed only to the progress dialog; loadPassengers sends its
     * query through a new PassengerServer of its own.
     */
    private PassengerServer passengerServer;

    /**
     * Shown and dismissed by the loadPassengers callback around the network request.
     */
    public ProgressDialog pd; // 读取乘车人的菊花


    @Override
    public void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.managerpassengerinit);
        setTitleBar("选择乘车人", R.drawable.back, 0);
        from = getIntent().getStringExtra("from");
        supportTypeList = getIntent().getStringExtra("supportTypeList");
        maxPassenger = PassengerCache.maxCount;
        initViews();
        refreshPassengerList();
        // Runs after the list is filled, so the view starts at the top.
        sv_lvshow.smoothScrollTo(0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新本页所需乘车人数据缓存
        oftenUsesDataSelectedCache = OftenUseUtils
                .copyOftenUses(PassengerCache.selectedPassengers);
        // When logged in, the redraw happens in the request's success callback; otherwise the
        // screen redraws from the cache at once.
        if (CoachConfig.isLogin) {
            loadPassengers(MyApplication.getAppConfig());
        } else {
            refreshPassengerList();
        }
        updateSelectedCount();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
        case R.id.ll_add_passenger:// 新增乘车人
            jumpToAddPassenger();
            break;
        case R.id.tv_complete:// 完成
            confirmSelection();
            break;
        }
    }

    /**
     * Sets the counters as if nothing were selected; updateSelectedCount later overwrites them
     * with the real count.
     */
    private void initViews() {
        if (passengerServer == null) {
            passengerServer = new PassengerServer();
        }
        pd = new ProgressDialog(ManagerpassengerinitActivity.this,
                passengerServer);
        oftenUsesDataSelectedCache = OftenUseUtils
                .copyOftenUses(PassengerCache.selectedPassengers);
        tv_passengertotal.setText(String.valueOf(maxPassenger));
        tv_passengernum.setText(String.valueOf(maxPassenger));
        tv_selectedpassenger.setText("("+0+"/"+ maxPassenger+")");
    }

    /**
     * 刷新乘车人列表
     */
    private void refreshPassengerList() {
        if (PassengerCache.oftenUses == null || PassengerCache.oftenUses.size() <= 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            ll_add_passenger.setBackgroundResource(R.color.blue_title);
            tv_add_passenger.setTextColor(getResources().getColor(R.color.white));
            img_add.setImageResource(R.drawable.add_white);
            tv_complete.setBackgroundResource(R.color.white);
            tv_complete.setTextColor(getResources().getColor(R.color.black_text_title));
            lv_show_passenger.setVisibility(View.GONE);
        } else {
            ll_add_passenger.setBackgroundResource(R.color.white);
            tv_add_passenger.setTextColor(getResources().getColor(R.color.black_text_title));
            img_add.setImageResource(R.drawable.add_black);
            tv_complete.setBackgroundResource(R.color.orange);
            tv_complete.setTextColor(getResources().getColor(R.color.white));
            tv_nodata.setVisibility(View.GONE);
            lv_show_passenger.setVisibility(View.VISIBLE);
            if (managerpassengerinitAdapter == null) {
                managerpassengerinitAdapter = new ManagerpassengerinitAdapter(
                        ManagerpassengerinitActivity.this);
                managerpassengerinitAdapter.setSupportList(supportTypeList);
                if (PassengerCache.oftenUses != null)
                    managerpassengerinitAdapter.setOftenUserData(PassengerCache.oftenUses);
                managerpassengerinitAdapter.setIPassenger(iPassenger);
                managerpassengerinitAdapter.setIsSelectOrderCompare(true);
                lv_show_passenger.setAdapter(managerpassengerinitAdapter);
            } else {
                managerpassengerinitAdapter.setOftenUserData(PassengerCache.oftenUses);
                managerpassengerinitAdapter
                        .setSelectPassenger(oftenUsesDataSelectedCache);
                managerpassengerinitAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 确定以选择的乘车人
     */
    private void confirmSelection() {
        oftenUsesDataSelectedCache_temproary = new ArrayList<OftenUse>();
        for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
            OftenUse el = OftenUseUtils
                    .copyOftenUse(oftenUsesDataSelectedCache.get(i));
            oftenUsesDataSelectedCache_temproary.add(el);
        }

        // Example: with maxCount 5 and 6 people selected, the toast says at most 5, and the
        // temporary list is emptied without saving.
        if (oftenUsesDataSelectedCache_temproary.size() > PassengerCache.maxCount) {
            MyApplication.showToast("一个订单最多可购" + PassengerCache.maxCount + "人");
            oftenUsesDataSelectedCache_temproary.clear();
            return;
        } else {
            for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
                // These checks only catch null fields; an empty string passes.
                if (oftenUsesDataSelectedCache.get(i).getCardid() == null){
                    MyApplication.showToast("身份证号不能为空");
                    return;
                } else if (oftenUsesDataSelectedCache.get(i).getName() == null) {
                    MyApplication.showToast("姓名不能为空");
                    return;
                } else if (oftenUsesDataSelectedCache.get(i).getMobile() == null) {
                    MyApplication.showToast("手机号码不能为空");
                    return;
                } else if (oftenUsesDataSelectedCache.get(i).getCardtype() == null) {
                    MyApplication.showToast("身份证件类型不能为空");
                    return;
                }
            }
            // Clearing first empties the old list object, so anything still holding that reference
            // sees it empty; the shared field then points to a fresh copy.
            PassengerCache.selectedPassengers.clear();
            PassengerCache.selectedPassengers = OftenUseUtils
                    .copyOftenUses(oftenUsesDataSelectedCache_temproary);
            Intent intent = new Intent();
            // For any other caller the shared selection is already saved, but the screen stays
            // open.
            if ("OrderFill".equals(from)) {
                finish();
            }else if ("TortaVik".equals(from)){
                finish();
            }
        }

    }
    /**
     * 跳转到新增乘车人
     */
    private void jumpToAddPassenger() {
        // 跳转到添加乘车人页面
        if (oftenUsesDataSelectedCache != null) {
            oftenUsesDataSelectedCache.clear();
        }
        Intent intent = new Intent(ManagerpassengerinitActivity.this,
                AddPassengerActivity.class);
        Bundle bundle = new Bundle();
        // Tells AddPassengerActivity which screen called it and that it is in "add" mode.
        bundle.putString("classname", "jumpManagerpassengerinitActivity");
        bundle.putString("stautename", "add");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 加载、刷新用户的乘车人列表
     */
    public void loadPassengers(TAIConfig config) {
        new PassengerServer().queryOftenUses(config.getConfig(VipUser.class)
                .getUserid(), "1", "100", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object mMessageObj) {
                applyOftenUses((OftenUseChange) mMessageObj);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String mMessage) {
            }

            @Override
            protected void dialogShow(String type) {
                pd.show();
            }

            @Override
            protected void dialogDissmiss(String type) {
                // Any exception from dismiss is printed and swallowed, so the callback does not
                // throw.
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void applyOftenUses(OftenUseChange mOftenUseChange) {
                List<OftenUse> mOftenUses = new ArrayList<OftenUse>();
                mOftenUses.clear();
                // Replacing the shared list changes what the adapter's positions point to;
                // iPassenger looks up positions in this same list.
                PassengerCache.oftenUses = mOftenUseChange.getOftenUses();
                refreshPassengerList();
            }
        });

    }

    /**
     * Adapter callbacks; each position i is an index into PassengerCache.oftenUses.
     */
    private final IPassengerCheckMax iPassenger = new IPassengerCheckMax() {

        @Override
        public void setDataFromUI() {
        }

        @Override
        public boolean checkMax(int sum) {
            if (oftenUsesDataSelectedCache.size() >= maxPassenger) {
                MyApplication.showToast("一个订单最多可购" + maxPassenger + "人");
                return true;
            }
            return false;
        }

        @Override
        public void selectPassenger(int i) {
            if (oftenUsesDataSelectedCache == null) {
                oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
            }
            // A passenger already in the list (by equals) is removed and added again at the end,
            // so this path never adds a duplicate.
            if (oftenUsesDataSelectedCache.contains(PassengerCache.oftenUses.get(i))){
                oftenUsesDataSelectedCache.remove(PassengerCache.oftenUses.get(i));
                oftenUsesDataSelectedCache.add(PassengerCache.oftenUses.get(i));
            }else{
                oftenUsesDataSelectedCache.add(PassengerCache.oftenUses.get(i));
            }
            updateSelectedCount();
        }

        @Override
        public void removePassenger(int i) {
            if (oftenUsesDataSelectedCache == null) {
                oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
            }
            // List.remove(Object) drops the first equal element and does nothing if none matches.
            oftenUsesDataSelectedCache.remove(PassengerCache.oftenUses.get(i));
            updateSelectedCount();
        }

        @Override
        public void editorPassenger(int i) {
            if (oftenUsesDataSelectedCache != null) {
                oftenUsesDataSelectedCache.clear();
            }
            OftenUse oftenUse=PassengerCache.oftenUses.get(i);
            Intent intent = new Intent(mContext,
                    AddPassengerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("classname", "PassengerEditor");
            bundle.putString("stautename", "update");
            bundle.putInt("position", i);
            bundle.putString("supportTypes",supportTypeList);
            intent.putExtras(bundle);
            intent.putExtra("oftenuse",oftenUse);
            startActivity(intent);
        }

        @Override
        public void selectcartype(int i) {
        }
    };

    /**
     * 刷新已选人数
     */
    private void updateSelectedCount(){
        if (oftenUsesDataSelectedCache == null) {
            oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
        }
        int i=oftenUsesDataSelectedCache.size();
        if (i>maxPassenger){
            MyApplication.showToast("一个订单最多可购" + maxPassenger + "人");
            return;
        }
        tv_passengernum.setText(String.valueOf(maxPassenger-i));
        tv_selectedpassenger.setText("("+i+"/"+maxPassenger+")");
    }

}
