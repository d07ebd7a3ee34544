/*
 * Lets the user pick ship passengers from the saved passenger list held in PassengerCache, up to
 * PassengerCache.maxCount people. The screen edits a local copy of the confirmed selection, which
 * onResume rebuilds from PassengerCache.selectedPassengers. The adapter reports ticks, unticks and
 * edits through the iPassenger callback, which changes that copy and updates the counters. Tapping
 * complete checks the copy and only then writes it back to PassengerCache.selectedPassengers. When
 * logged in, the passenger list is reloaded from the server on every resume; otherwise the cached
 * list is shown as it is.
 */
package cn.ralledor.phone.ship.ui;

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
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.ship.adapter.ShipChoicePassengersAdapter;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;
import com.ta.util.config.TAIConfig;

import java.util.ArrayList;
import java.util.List;

public class ShipChoicePassengersActivity  extends BaseTranslucentActivity {

    @TAInject
    private TextView tv_complete;
    private ListViewInScrollView lv_show_passenger;

    private ShipChoicePassengersAdapter managerpassengerinitAdapter;
    /**
     * Working selection edited by the adapter callbacks; it stays apart from
     * PassengerCache.selectedPassengers until confirmSelection copies it back.
     */
    private List<OftenUse> oftenUsesDataSelectedCache;
    /**
     * Deep copy of the working selection built in confirmSelection; this copy, not the working
     * list, is what gets written back to the global cache.
     */
    private List<OftenUse> oftenUsesDataSelectedCache_temproary;
    public ProgressDialog pd;

    private TextView tv_selectedpassenger; // 已选乘车人数量
    private TextView tv_passengertotal;    //总共可购乘车人数量
    private TextView tv_passengernum;   // 还可购乘车人数量
    private TextView tv_nodata;
    @TAInject
    private LinearLayout ll_add_passenger;
    private TextView tv_add_passenger;
    private ImageView img_add;
    private ScrollView sv_lvshow;
    private String supportTypeList = "1";
    private String from;

    private PassengerServer passengerServer;
    /**
     * Upper bound on selected passengers, read from PassengerCache.maxCount once when the screen
     * is created and used by the counters and checkMax.
     */
    private int maxPassenger;

    @Override
    public void initActivity(Bundle bundle) {
        setTitleBar("选择乘客"
                , R.drawable.back
                , 0);
        setContentView(R.layout.managerpassengerinit_ship);
        from = getIntent().getStringExtra("from");
        // The caller's extra replaces the default "1"; the value is handed to the adapter and
        // passed on to the edit screen.
        supportTypeList = getIntent().getStringExtra("supportTypeList");
        maxPassenger = PassengerCache.maxCount;
        initViews();
        refreshPassengerList();
        sv_lvshow.smoothScrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //把全局变量里的缓存，复制到局部缓存List里。
        oftenUsesDataSelectedCache = OftenUseUtils.copy(PassengerCache.selectedPassengers);
        // 更新乘车人列表
        if (CoachConfig.isLogin) {
            // The server reply arrives asynchronously and refreshPassengerList runs only when it
            // succeeds, so until then the list keeps what was shown before.
            loadPassengers(MyApplication.getAppConfig());
        }else {
            refreshPassengerList();
        }
        // Runs after the copy above so the counters show the confirmed selection, replacing the
        // (0/max) text that initViews wrote.
        updatePassengerCount();
    }

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        if (id == R.id.ll_add_passenger) {
            jumpToAddPassenger();
        } else if (id == R.id.tv_complete) {
            confirmSelection();
        }
    }

    /**
     * Must run before refreshPassengerList and any adapter callback, since it creates the dialog
     * and fills the selection copy. The counters start at full capacity, e.g. with max 5 they show
     * 5 remaining and (0/5).
     */
    private void initViews() {
        if (passengerServer == null) {
            passengerServer = new PassengerServer();
        }
        pd = new ProgressDialog(ShipChoicePassengersActivity.this, passengerServer);
        //把全局变量里的缓存，复制到局部缓存List里。
        oftenUsesDataSelectedCache = OftenUseUtils.copy(PassengerCache.selectedPassengers);
        tv_passengertotal.setText(String.valueOf(maxPassenger));
        tv_passengernum.setText(String.valueOf(maxPassenger));
        tv_selectedpassenger.setText("(" + "0" + "/" + maxPassenger + ")");
    }

    /**
     * Picks one of two layouts by whether PassengerCache.oftenUses has entries. With passengers,
     * the list and a highlighted complete button are shown; with none, the no-data text appears
     * and the add button is highlighted instead.
     */
    private void refreshPassengerList() {
        if (PassengerCache.oftenUses!=null && PassengerCache.oftenUses.size()>0) {
            ll_add_passenger.setBackgroundResource(R.color.white);
            tv_add_passenger.setTextColor(getResources().getColor(R.color.black_text_title));
            img_add.setImageResource(R.drawable.add_black);
            tv_complete.setBackgroundResource(R.color.blue_title);
            tv_complete.setTextColor(getResources().getColor(R.color.white));
            tv_nodata.setVisibility(View.GONE);
            lv_show_passenger.setVisibility(View.VISIBLE);
            // The adapter is created once and reused; later calls only swap in the new data and
            // the current selection, then redraw. On first creation no selection is passed to it.
            if (managerpassengerinitAdapter == null) {
                managerpassengerinitAdapter = new ShipChoicePassengersAdapter(ShipChoicePassengersActivity.this);
                managerpassengerinitAdapter.setSupportList(supportTypeList);
                if (PassengerCache.oftenUses != null) {
                    managerpassengerinitAdapter.setOftenUserData(PassengerCache.oftenUses);
                }
                managerpassengerinitAdapter.setIPassenger(iPassenger);
                managerpassengerinitAdapter.setIsSelectOrderCompare(true);
                lv_show_passenger.setAdapter(managerpassengerinitAdapter);
            } else {
                managerpassengerinitAdapter.setOftenUserData(PassengerCache.oftenUses);
                managerpassengerinitAdapter.setSelectPassenger(oftenUsesDataSelectedCache);
                managerpassengerinitAdapter.notifyDataSetChanged();
            }
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
            ll_add_passenger.setBackgroundResource(R.color.blue_title);
            tv_add_passenger.setTextColor(getResources().getColor(R.color.white));
            img_add.setImageResource(R.drawable.add_white);
            tv_complete.setBackgroundResource(R.color.white);
            tv_complete.setTextColor(getResources().getColor(R.color.black_text_title));
            lv_show_passenger.setVisibility(View.GONE);
        }
    }

    /**
     * Works on a deep copy so the global cache is touched only after every check passes. Example
     * with maxCount 4: five selected passengers give the limit toast and nothing is saved; four
     * with one mobile number missing give the mobile toast and nothing is saved.
     */
    private void confirmSelection() {
        oftenUsesDataSelectedCache_temproary = new ArrayList<>();
        for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
            OftenUse OftenUse = OftenUseUtils.copy(oftenUsesDataSelectedCache.get(i));
            oftenUsesDataSelectedCache_temproary.add(OftenUse);
        }
        if (oftenUsesDataSelectedCache_temproary.size() > PassengerCache.maxCount) {
            MyApplication.showToast("一个订单最多可购" + PassengerCache.maxCount + "人");
            oftenUsesDataSelectedCache_temproary.clear();
            return;
        }
        for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
            // Fields are checked in the order card number, name, mobile, card type, and only the
            // first missing field of the first incomplete passenger is reported. Only null counts
            // as missing; an empty string passes.
            if (oftenUsesDataSelectedCache.get(i).getCardid() == null) {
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
        // clear empties the old list object in place before the field is pointed at the new copy,
        // so any other reference still holding the old list sees it empty.
        PassengerCache.selectedPassengers.clear();
        PassengerCache.selectedPassengers = OftenUseUtils.copy(oftenUsesDataSelectedCache_temproary);
        Intent data = new Intent();
        // The screen closes only for these two callers; for any other caller the selection is
        // saved but the screen stays open.
        if ("OrderFill".equals(from)) {
            finish();
        } else if ("TortaVik".equals(from)) {
            finish();
        }
    }

    /**
     * Drops unconfirmed picks before opening the add screen; when the user comes back, onResume
     * rebuilds the working selection from the confirmed global list.
     */
    private void jumpToAddPassenger() {
        // 清空选择列表
        if (oftenUsesDataSelectedCache != null) {
            oftenUsesDataSelectedCache.clear();
        }
        Intent intent = new Intent(ShipChoicePassengersActivity.this, ShipAddPassengerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classname", "jumpManagerpassengerinitActivity");
        bundle.putString("stautename", "add");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Callback through which the adapter reports user actions by row position; positions index
     * PassengerCache.oftenUses, so the adapter rows and that list must stay in the same order.
     */
    private final IPassengerCheckMax iPassenger = new IPassengerCheckMax() {
        @Override
        public void setDataFromUI() {
        }

        @Override
        public boolean checkMax(int position) {
            boolean flag = false;
            // Returns true to block another pick once the selection has reached the limit, e.g.
            // with max 3 and 3 selected it shows the toast and returns true. The position argument
            // is not used.
            if (oftenUsesDataSelectedCache.size() >= maxPassenger) {
                MyApplication.showToast("一个订单最多可购" + maxPassenger + "人");
                flag = true;
            }
            return flag;

        }

        @Override
        public void selectPassenger(int checkposition) {
            if (oftenUsesDataSelectedCache == null) {//如果还没有进行过赋值
                oftenUsesDataSelectedCache = new ArrayList<>();
            }
            // contains and remove rely on OftenUse equality; a passenger already selected is
            // removed and appended again, so it is never listed twice and moves to the end.
            if (oftenUsesDataSelectedCache.contains(PassengerCache.oftenUses.get(checkposition))) {
                oftenUsesDataSelectedCache.remove(PassengerCache.oftenUses.get(checkposition));
                oftenUsesDataSelectedCache.add(PassengerCache.oftenUses.get(checkposition));
            } else {
                oftenUsesDataSelectedCache.add(PassengerCache.oftenUses.get(checkposition));
            }
            // 获取选择人数的变化
            updatePassengerCount();
        }

        @Override
        public void removePassenger(int position) {
            if (oftenUsesDataSelectedCache == null) {//如果还没有进行过赋值
                oftenUsesDataSelectedCache = new ArrayList<>();
            }
            // Removes the first element equal to that row's passenger; if it was not selected, the
            // list is unchanged but the counters are still refreshed.
            oftenUsesDataSelectedCache.remove(PassengerCache.oftenUses.get(position));
            // 获取选择人数的变化
            updatePassengerCount();
        }

        @Override
        public void editorPassenger(int editorPosition) {
            //先把记录已选乘客Bean的缓存变量清空
            if (oftenUsesDataSelectedCache != null) {
                // As with adding, editing discards unconfirmed picks, and onResume restores the
                // confirmed selection on return. The row's passenger goes into the intent along
                // with its position and the supported types.
                oftenUsesDataSelectedCache.clear();
            }
            OftenUse OftenUse = PassengerCache.oftenUses.get(editorPosition);
            Intent intent = new Intent(mContext, ShipEditPassengerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("classname", "PassengerEditor");
            bundle.putString("stautename", "update");
            bundle.putInt("position", editorPosition);
            bundle.putString("supportTypes", supportTypeList);
            intent.putExtras(bundle);
            intent.putExtra("oftenuse", OftenUse);
            startActivity(intent);
        }

        @Override
        public void selectcartype(int position) {
        }
    };

    /**
     * Fetches the saved passengers of the stored VipUser; on success it replaces
     * PassengerCache.oftenUses and redraws the list. On failure nothing changes and no message is
     * shown.
     */
    public void loadPassengers(TAIConfig appConfig) {
        PassengerServer passengerServer = new PassengerServer();
        passengerServer.loadOftenUses(
                appConfig.getConfig(VipUser.class).getUserid(), "1", "100",
                new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        handlePassengers((OftenUseChange) obj);
                    }

                    @Override
                    protected void handleFailMessage(String errorMsg) {
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }

                    @Override
                    protected void dialogShow(String title) {
                        pd.show();
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        // Any exception from dismiss is printed and swallowed, so a failed dismiss
                        // does not escape the callback.
                        try {
                            pd.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    protected void handlePassengers(OftenUseChange passengerChange) {
                        List<OftenUse> OftenUses = new ArrayList<>();

                        // The whole cached list is replaced, and the adapter then receives both it
                        // and the current working selection.
                        PassengerCache.oftenUses = passengerChange.getOftenUses();
                        refreshPassengerList();

                    }
                });
    }

    /**
     * 更新选择人数的数量
     */
    private void updatePassengerCount() {
        // Labels change only while the count is within the limit, e.g. max 5 and 2 selected give 3
        // remaining and (2/5); above the limit the toast is shown and the labels keep their
        // previous values.
        if (oftenUsesDataSelectedCache == null) {// 如果还没有进行过赋值
            oftenUsesDataSelectedCache = new ArrayList<>();
        }
        if (oftenUsesDataSelectedCache.size() > maxPassenger) {
            MyApplication.showToast("一个订单最多可购" + maxPassenger + "人");
        } else {
            tv_passengernum.setText(String.valueOf(maxPassenger - oftenUsesDataSelectedCache.size()));
            tv_selectedpassenger.setText("(" + oftenUsesDataSelectedCache.size() + "/" + maxPassenger + ")");
        }
    }


}
