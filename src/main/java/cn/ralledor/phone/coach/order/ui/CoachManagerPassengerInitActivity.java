/*
 * Lets the user pick coach-ticket passengers from a saved list and writes the choice back to the
 * shared CoachConfig.selectedPassengers. Main passengers (childrenFlag "0") picked here are held
 * in oftenUsesDataSelectedCache. Entries in the global list with another flag are dependents, tied
 * to a main passenger by the same id and counted with it. The adapter reports taps through
 * iPassenger, and selecting or removing recounts against a limit read from AppConfig; onResume
 * merges global main passengers back in and either reloads the saved list from PassengerServer or
 * redraws it. Completing checks the count and fields, rebuilds the global list with each main
 * passenger followed by its dependents, then closes, or first has the server verify the IDs.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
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
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.config.PreferenceKeys;
import cn.ralledor.phone.coach.order.adapter.CoachManagerPassengerInitAdapter;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;
import com.ta.util.config.TAIConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车票  选择乘车人 页面
 *
 * @function 提供新增乘车人入口
 */
public class CoachManagerPassengerInitActivity extends BaseTranslucentActivity {
    /**
     * Built in initData around passengerServer; both network callbacks show and dismiss it, and
     * they skip that while it is null.
     */
    public ProgressDialog pd;
    /**
     * 已选乘车人数据
     */
    private List<OftenUse> oftenUsesDataSelectedCache;
    /**
     * 最大乘车人数
     */
    private int maxPassenger;
    //是否有儿童票(学生票)
    private int childticket;
    /**
     * 下单消息
     */
    private String announcement;
    /**
     * Only "1" makes completion run the server check before closing; null counts as empty and
     * closes directly.
     */
    private String isneedverifypassport;
    private TextView tv_passengertotal;
    private TextView tv_selectedpassenger;
    private TextView tv_passengernum;
    private TextView tv_add_passenger;
    private ImageView img_add;
    private TextView tv_nodata;
    @TAInject
    private LinearLayout ll_add_passenger;
    @TAInject
    private TextView tv_complete;
    private ScrollView sv_lvshow;
    private ListViewInScrollView lv_show_passenger;
    private CoachManagerPassengerInitAdapter managerpassengerinitAdapter;
    private AppConfig config;
    private boolean isFirst;
    private PassengerServer passengerServer;
    private String from;
    private String busid;

    @Override
    protected void onViewClicked(TextView view) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        initTitle("选择乘车人", R.drawable.back, 0);
        setContentView(R.layout.managerpassengerinit_coach);
        if (this.config == null) {
            this.config = MyApplication.getAppConfig();
        }
        from = getIntent().getStringExtra("from");
        isneedverifypassport = getIntent().getStringExtra("isneedverifypassport");
        busid = getIntent().getStringExtra("busid");
        this.isFirst = true;
        // initData sets the limit labels and creates the selection cache that onResume merges
        // into.
        initData();
        refreshList();
        sv_lvshow.smoothScrollTo(0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Copies main passengers already in the global selection into the cache, skipping any
            // it holds, so returning from another screen keeps earlier picks. Dependents stay only
            // in the global list and are matched by id when counting.
            if (CoachConfig.selectedPassengers!=null && CoachConfig.selectedPassengers.size()>0){
                for (OftenUse selectedOftenUse:CoachConfig.selectedPassengers) {
                    if ("0".equalsIgnoreCase(selectedOftenUse.getChildrenFlag()) && !oftenUsesDataSelectedCache.contains(selectedOftenUse)){
                        oftenUsesDataSelectedCache.add(selectedOftenUse);
                    }
                }
            }


            // A reload replaces CoachConfig.oftenUses from its callback and redraws there. The
            // counter is updated at once in both branches, because it depends only on the two
            // selection lists.
            if (CoachConfig.reloadOftenUses) {//true 从服务器加载，false 已加载
                loadOftenUses(MyApplication.getAppConfig());
            } else {
                refreshList();
            }
            updateCounter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // parseInt throws NumberFormatException for a non-numeric stored value, and this runs
        // outside any try block.
        this.maxPassenger = Integer.parseInt(MyApplication.getAppConfig().getString(PreferenceKeys.MAX_PASSENGER, "5"));
        this.childticket = Integer.parseInt(MyApplication.getAppConfig().getString("childticket", "0"));
        this.announcement = MyApplication.getAppConfig().getString("announcement", "");
        this.tv_passengertotal.setText(String.valueOf(this.maxPassenger));
        this.tv_passengernum.setText(String.valueOf(this.maxPassenger));
        this.tv_selectedpassenger.setText("(0/" + this.maxPassenger + ")");
        if (this.passengerServer == null) {
            passengerServer = new PassengerServer();
        }
        this.pd = new ProgressDialog(this, this.passengerServer);
        this.oftenUsesDataSelectedCache = new ArrayList<>();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_add_passenger:
                //汽车票_填写订单_选择乘车人_新增乘车人
                MyApplication.trackEvent("汽车票_填写订单_选择乘车人_新增乘车人",new JSONObject());
                this.openAddPassenger();
                break;
            case R.id.tv_complete:
                this.checkAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the saved passengers for the user id held in the given config, with fixed request
     * arguments. A success replaces the global CoachConfig.oftenUses and redraws; a failure leaves
     * the list on screen as it was.
     */
    public void loadOftenUses(TAIConfig taiConfig) {
        VipUser user = taiConfig.getConfig(VipUser.class);
        new PassengerServer().getOftenUses(user.getUserid(), "1", "100", new RequestCallback() {
            protected void handleSuccessMessage(Object val) {
                handleOftenUseChange((OftenUseChange) val);
            }

            @Override
            protected void dialogShow(String message) {
                if (pd != null) {
                    pd.show();
                }
            }

            @Override
            protected void dialogDissmiss(String message) {
                if (pd != null) {
                    pd.dismiss();
                }
            }


            protected void handleOftenUseChange(OftenUseChange oftenUseChange) {
                List<OftenUse> tempDataList = new ArrayList<>();
                tempDataList.clear();
                CoachConfig.oftenUses = oftenUseChange.getOftenUses();
                refreshList();
            }

            @Override
            protected void handleFailMessage(String message) {
            }


            @Override
            protected void mHandleMessage(Message msg) {
            }

        });
    }

    /**
     * The adapter is built once and gets its support list only then; later calls only push fresh
     * data.
     */
    private void refreshList() {
        if (this.managerpassengerinitAdapter == null) {
            this.managerpassengerinitAdapter = new CoachManagerPassengerInitAdapter(this);
            this.managerpassengerinitAdapter.setSupportList(CoachConfig.supportList);
        }
        // While no saved list is loaded (null), the button styling is left alone and the adapter
        // keeps its previous data.
        if (CoachConfig.oftenUses != null) {

            // An empty saved list highlights the add entry in blue, turns the complete button
            // white and hides the list. A non-empty list reverses each of these.
            if (CoachConfig.oftenUses.size() == 0) {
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
                tv_complete.setBackgroundResource(R.drawable.btn_rec_orange);
                tv_complete.setTextColor(getResources().getColor(R.color.white));
                tv_nodata.setVisibility(View.GONE);
                lv_show_passenger.setVisibility(View.VISIBLE);
            }
            this.managerpassengerinitAdapter.setOftenUserData(CoachConfig.oftenUses);
        }
        // The callback, compare mode and global selection are passed again on each call and
        // setAdapter is repeated, so the adapter works from the current
        // CoachConfig.selectedPassengers.
        this.managerpassengerinitAdapter.setIPassenger(iPassenger);
        this.managerpassengerinitAdapter.setIsSelectOrderCompare(true);
        managerpassengerinitAdapter.setSelectPassenger(CoachConfig.selectedPassengers);
        this.lv_show_passenger.setAdapter(this.managerpassengerinitAdapter);
        this.managerpassengerinitAdapter.notifyDataSetChanged();
    }

    /**
     * index points into CoachConfig.oftenUses and must be within that list.
     */
    private final IPassenger iPassenger = new IPassenger() {

        public void selectPassenger(int index) {
            if(oftenUsesDataSelectedCache==null){
                oftenUsesDataSelectedCache = new ArrayList<>();
            }
            // Selecting a passenger already held removes and re-appends it, which moves it to the
            // end. Cache order is the order main passengers are written back in checkAndSubmit.
            // There is no limit check here; updateCounter shows the limit toast.
            if(oftenUsesDataSelectedCache.contains(CoachConfig.oftenUses.get(index))){
                oftenUsesDataSelectedCache.remove(CoachConfig.oftenUses.get(index));
                oftenUsesDataSelectedCache.add(CoachConfig.oftenUses.get(index));
            }else{
                oftenUsesDataSelectedCache.add(CoachConfig.oftenUses.get(index));
            }
            updateCounter();
        }

        public void removePassenger(int index) {
            if(oftenUsesDataSelectedCache==null){
                oftenUsesDataSelectedCache = new ArrayList<>();
            }
            oftenUsesDataSelectedCache.remove(CoachConfig.oftenUses.get(index));
            updateCounter();
        }

        public void editorPassenger(int index) {
            if(oftenUsesDataSelectedCache!=null){
                oftenUsesDataSelectedCache.clear();
            }
        }

        public void selectcartype(int index) {

        }

        public void setDataFromUI() {

        }
    };


    /**
     * Linear scan by id. id must not be null, because equals is called on it. This match is what
     * ties a dependent to its main passenger.
     */
    private boolean isSelected(String id) {
        if (this.oftenUsesDataSelectedCache == null) {
            oftenUsesDataSelectedCache = new ArrayList<>();
        }
        boolean isSelected = false;
        for (int i = 0; i < this.oftenUsesDataSelectedCache.size(); i++) {
            if (id.equals(oftenUsesDataSelectedCache.get(i).getId())) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * 提交订单校验
     * 1.选择不能超过最大乘车数
     * 2.选择必须有一个乘车人
     * 3.提交订单需要的乘车人信息是否齐全
     */
    private void checkAndSubmit() {
        // Keeps global entries whose flag is not "0" and whose id matches a cached main passenger.
        // Example: cache {A, B} and a global list holding A's flag-"1" dependent and an uncached C
        // give temparry {A1}, so the count is 3.
        List<OftenUse> temparry = new ArrayList<>();
        for (int i = 0; i < CoachConfig.selectedPassengers.size(); i++) {
            if (!"0".equals(CoachConfig.selectedPassengers.get(i).getChildrenFlag()) && isSelected(CoachConfig.selectedPassengers.get(i).getId())) {
                temparry.add(CoachConfig.selectedPassengers.get(i));
            }
        }
        if (this.oftenUsesDataSelectedCache == null) {
            this.oftenUsesDataSelectedCache = new ArrayList<>();
        }
        // With maxPassenger 5, three main passengers and three dependents give 6, so the toast is
        // shown and nothing changes.
        int selectedCount = this.oftenUsesDataSelectedCache.size() + temparry.size();
        if (selectedCount > this.maxPassenger) {
            MyApplication.showToast("一个订单最多可购" + this.maxPassenger + "人");
            return;
        }

        // 请至少选择一位乘车人
        else if (selectedCount == 0) {
            MyApplication.showToast("请先选择至少一位乘车人");
            return;
        }
        // 每位已选乘车人之后依次排上同证件的 childrenFlag 为 "1"、"2" 的附属乘车人
        else {

            for (int i = 0; i < this.oftenUsesDataSelectedCache.size(); i++) {
                // Only null is rejected, so empty strings pass. Dependents are not checked. The
                // first failing main passenger in cache order decides the message.
                if (this.oftenUsesDataSelectedCache.get(i).getCardid() == null) {
                    MyApplication.showToast("身份证号不能为空");
                    return;
                } else if (this.oftenUsesDataSelectedCache.get(i).getName() == null) {
                    MyApplication.showToast("姓名不能为空");
                    return;
                } else if (this.oftenUsesDataSelectedCache.get(i).getMobile() == null) {
                    MyApplication.showToast("手机号码不能为空");
                    return;
                } else if (this.oftenUsesDataSelectedCache.get(i).getCardtype() == null) {
                    MyApplication.showToast("身份证件类型不能为空");
                    return;
                }
            }
            // The global list is rebuilt only once the field checks have passed, so a failed check
            // leaves it as it was. Dependents with a flag other than "1" or "2" are counted above
            // but not re-added.
            CoachConfig.selectedPassengers.clear();

            // Example: cache [A, B] and temparry [A flag "2", A flag "1"] rebuild the list as A,
            // A-1, A-2, B, whatever order the dependents had.
            for (int i = 0; i < this.oftenUsesDataSelectedCache.size(); i++) {
                OftenUse tempitem = this.oftenUsesDataSelectedCache.get(i);
                CoachConfig.selectedPassengers.add(tempitem);
                for (int j = 0; j < temparry.size(); j++) {
                    OftenUse pitem = temparry.get(j);
                    if (pitem.getId().equals(tempitem.getId()) && "1".equals(pitem.getChildrenFlag())) {
                        CoachConfig.selectedPassengers.add(pitem);
                    }
                }
                for (int k = 0; k < temparry.size(); k++) {
                    OftenUse cpitem = temparry.get(k);
                    if (cpitem.getId().equals(tempitem.getId()) && "2".equals(cpitem.getChildrenFlag())) {
                        CoachConfig.selectedPassengers.add(cpitem);
                    }
                }
            }


            // isneedverifypassport: 是否进行身份证验证, "1" 需要
            if ("1".equals(StringUtils.nullToEmpty(isneedverifypassport))) {
                this.submitPassengers();
            } else {
                finish();
            }
        }


    }

    @SuppressLint("HandlerLeak")
    private void submitPassengers() {
        // A JSONException on one passenger drops only that passenger from the array.
        JSONArray array = new JSONArray();
        for (OftenUse oftenUse : CoachConfig.selectedPassengers) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("cardtype", oftenUse.getCardtype());
                obj.put("idnum", oftenUse.getCardid());
                obj.put("name", oftenUse.getName());
                obj.put("passportcountry", oftenUse.getPassportcountry());//国籍
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new PassengerServer().verifyPassengers(StringUtils.nullToEmpty(this.busid), array.toString(), new RequestCallback() {
            protected void handleSuccessMessage(Object val) {
                handleSubmitResult((String) val);
            }

            @Override
            protected void dialogShow(String message) {
                if (pd != null) {
                    pd.show();
                }
            }

            @Override
            protected void dialogDissmiss(String message) {
                if (pd != null) {
                    pd.dismiss();
                }
            }


            // Only status "0000" closes the screen. Any other status shows the server's message
            // and keeps the user here. A reply that is not JSON is printed and ignored.
            protected void handleSubmitResult(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.optString("status");
                    String message = obj.optString("message");
                    if ("0000".equals(status)) {
                        finish();
                    } else {
                        MyApplication.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);

            }


            @Override
            protected void mHandleMessage(Message msg) {
            }

        });
    }

    /**
     * Clears the local selection before opening the add screen. On return, onResume refills the
     * cache only with main passengers held in the global list, so picks made here but not
     * completed are dropped.
     */
    private void openAddPassenger() {
        if (this.oftenUsesDataSelectedCache != null) {
            this.oftenUsesDataSelectedCache.clear();
        }
        Intent i = new Intent(this, CoachAddPassengerActivity.class);
        Bundle b = new Bundle();
        b.putString("classname", "jumpManagerpassengerinitActivity");
        b.putString("stautename", "add");
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * 统计所有已选择的人员数量，并是否超过最大购票数
     */
    private void updateCounter() {
        // Counts the same way as checkAndSubmit. Example: maxPassenger 5 and a total of 3 show 2
        // left and "(3/5)".
        List<OftenUse> temparry = new ArrayList<>();
        for (int i = 0; i < CoachConfig.selectedPassengers.size(); i++) {
            if (!"0".equals(CoachConfig.selectedPassengers.get(i).getChildrenFlag()) && isSelected(CoachConfig.selectedPassengers.get(i).getId())) {
                temparry.add(CoachConfig.selectedPassengers.get(i));
            }
        }

        if (this.oftenUsesDataSelectedCache == null) {
            oftenUsesDataSelectedCache = new ArrayList<>();
        }
        int totalp = this.oftenUsesDataSelectedCache.size() + temparry.size();

        // Over the limit only the toast appears; both labels keep their last values until the
        // total drops back to the limit.
        if (totalp > this.maxPassenger) {
            MyApplication.showToast("一个订单最多可购" + this.maxPassenger + "人");
            return;
        } else {
            int leftcount = this.maxPassenger - totalp;
            this.tv_passengernum.setText(String.valueOf(leftcount));
            this.tv_selectedpassenger.setText("(" + totalp + "/" + this.maxPassenger + ")");
        }
    }
}
