/*
 * Lets the user pick passengers for a coach order from GlobalState.oftenUseList, a shared static
 * list of frequent passengers that is reloaded on every onResume and on pull-to-refresh. The
 * adapter renders that list and holds the selection. Tapping complete counts the selected
 * passengers plus the children and babies attached to selected adults, and rejects a count of zero
 * or one above maxPassenger. It may then run a server certificate check, and finally returns the
 * selected ids as the activity result. Adding or editing a passenger opens
 * CoachAddPassengerActivity, and the list is refreshed by the onResume reload when the user comes
 * back.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.adapter.CoachManagerPassengerInitAdapter;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.CoachPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.text.ClickableLinkSpan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.PassengerApi;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import session.GlobalState;
import session.SessionStore;

public class CoachPassengerListActivity extends BaseTranslucentActivity {

    @TaInject
    private View v_topbg;
    @TaInject
    private TextView tv_complete, tv_cancel;
    @TaInject
    private LinearLayout ll_add_passenger;
    private ListViewInScrollView lv_show_passenger;
    private TextView tv_nodata;
    private ScrollView sv_lvshow;

    /**
     * Created lazily by refreshPassengerList and reused afterwards; it owns the selection state
     * read through getSelectIds.
     */
    private CoachManagerPassengerInitAdapter managerpassengerinitAdapter;

    /**
     * 用于处理点击事件的监听器
     */
    private final IPassenger iPassenger = new IPassenger() {

        @Override
        public void selectcartype(int type) {

        }

        @Override
        public void setDataFromUI() {

        }

        @Override
        public void selectPassenger(int type) {

        }

        @Override
        public void removePassenger(int type) {
        }

        // type is a list position that indexes the shared list directly, so it must match the list
        // last handed to the adapter through setOftenUserData.
        @Override
        public void editorPassenger(int type) {
            OftenUse passengerItem = GlobalState.oftenUseList.get(type);
            openEditPassenger(passengerItem, type);
        }
    };

    /**
     * Not read here; it is only forwarded to the add and edit screens.
     */
    private CoachOrderReady mCoachOrderReady;

    /**
     * Adults already on the order, each with its attached child and baby passengers; null when the
     * extra is absent, which the methods below handle as empty.
     */
    private List<CoachPassenger> selectPassengerList;

    /**
     * Reapplied to the adapter on every redraw through setSelectPassenger.
     */
    private String selectPassengerIds;
    private SmartRefreshLayout srl_passenger;
    private LinearLayout ll_refresh_hint;
    /**
     * 是否需要校验乘客证件
     */
    private String isneedverifypassport;
    private String stationorgid;
    private String specialcertsupport;
    private PassengerApi passengerServer;
    /**
     * Shown and dismissed by both network callbacks below; each callback checks it for null first.
     */
    public ProgressDialog pd;

    /**
     * 本次订单中乘车人数上限
     */
    private int maxPassenger;
    private int childticket;
    private String announcement;

    /**
     * The content view must be set before init, because init works with views from this layout.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        this.setTitle(null);
        this.setFitsSystem(false);
        this.setBackgroundColorRes(R.color.black_AE);
        this.setContentView(R.layout.activity_managerpassengerinit);

        init();

    }


    /**
     * Every exit, whether cancel, background tap or returning a result, goes through here, so each
     * one fades.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @SuppressLint("HandlerLeak")
    private void submitPassengers() {
        // Entries are added in the order of the shared list, not in selection order; a
        // JSONException drops only that one passenger.
        JSONArray arr = new JSONArray();
        List<String> selectIds = managerpassengerinitAdapter.getSelectIds();

        for (OftenUse oftenUse : GlobalState.oftenUseList) {
            try {
                if (selectIds.contains(oftenUse.getId())) {
                    JSONObject oftenObj = new JSONObject();
                    oftenObj.put("cardtype", oftenUse.getCardtype());// 证件类型
                    oftenObj.put("idnum", oftenUse.getIdnum());// 证件号码
                    oftenObj.put("name", oftenUse.getName());// 乘客姓名
                    oftenObj.put("passportcountry", oftenUse.getPassportcountry());// 护照国家
                    arr.put(oftenObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null station id is sent as an empty string.
        new PassengerApi().checkCertificate(StringUtils.nullToEmpty(stationorgid), arr.toString(), new ResultHandler<String>() {
            @Override
            protected void dialogDissmiss(String hint) {
                if (null != pd) {
                    pd.dismiss();
                }
            }

            @Override
            protected void dialogShow(String hint) {
                if (null != pd) {
                    pd.show();
                }
            }

            @Override
            protected void handleFailMessage(String failInfo) {
                // On failure the message is only reported and the screen stays open, so the user
                // can tap complete again.
                MyApplication.reportEvent(failInfo);
            }

            @Override
            protected void handleSuccessMessage(String responseObject) {
                try {
                    JSONObject obj = new JSONObject(responseObject);
                    String status = obj.optString("status");
                    String msg = obj.optString("message");
                    // Only the status "0000" closes the screen with a result; any other status
                    // passes the server message to reportEvent.
                    if ("0000".equals(status)) {
                        returnSelectedPassengers();
                    } else {
                        MyApplication.reportEvent(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs after each reload: an adult on the order whose frequent-passenger entry is now a child
     * ticket has its attached children and babies cleared, so countSelectedPassengers no longer
     * counts them.
     */
    private void clearChildAndBabyPassengers() {
        if (null == selectPassengerList || selectPassengerList.size() == 0)
            return;

        if (null == GlobalState.oftenUseList || GlobalState.oftenUseList.size() == 0)
            return;
        // 常用乘客已是儿童票时，清空对应成人乘客携带的儿童和婴儿

        for (OftenUse oftenUsePas : GlobalState.oftenUseList) {
            if (oftenUsePas.ticketChild()) {
                String pasId = oftenUsePas.getId();

                for (CoachPassenger scxPas : selectPassengerList) {
                    // Only adult entries with a matching id are touched; child entries are left as
                    // they are.
                    if (scxPas.isAdult() && StringUtils.isEquals(pasId, scxPas.id)) {
                        scxPas.child_passengers.clear();
                        scxPas.baby_passengers.clear();
                    }
                }
            }
        }

    }


    private void returnSelectedPassengers() {
        List<String> selectIds = managerpassengerinitAdapter.getSelectIds();
        // The caller gets the selected ids as a single string, the string form of the adapter's
        // list.
        setResult(RESULT_OK, new Intent().putExtra("passengerIds", selectIds.toString()));
        finish();
    }

    /**
     * 计算本次已选乘客数量
     */
    private int countSelectedPassengers() {
        List<String> selectIds = managerpassengerinitAdapter.getSelectIds();

        // Starts from one per selected id; children and babies are then added only for selected
        // adults that appear in selectPassengerList.
        int count = selectIds.size();
        if (null == selectPassengerList || selectPassengerList.size() == 0)
            return count;

        int count2 = 0;

        for (CoachPassenger scxPas : selectPassengerList) {
            int childNum = scxPas.child_passengers.size();
            int babyNum = scxPas.baby_passengers.size();
            boolean hasChild = (childNum > 0 || babyNum > 0);

            // Example: ids A and B are selected, and A carries 1 child and 1 baby, so count = 2 +
            // 2 = 4.
            if (selectIds.contains(scxPas.id) && hasChild) {
                count2 += childNum + babyNum;
            }
        }

        count += count2;

        return count;

    }

    private void openAddPassenger() {
        Intent i = new Intent(this, CoachAddPassengerActivity.class);
        // The classname and page_type extras tell CoachAddPassengerActivity to add a passenger. No
        // result is awaited; the new passenger appears through the onResume reload.
        i.putExtra("classname", "jumpManagerpassengerinitActivity");
        i.putExtra("supportTypes", specialcertsupport);
        i.putExtra("child_ticket", childticket);
        i.putExtra("announcement", announcement);
        i.putExtra("mCoachOrderReady", mCoachOrderReady);
        i.putExtra("page_type", CoachAddPassengerActivity.ADD_PASSENGER);

        startActivity(i);
    }

    /**
     * 保存已选乘客
     */
    private void confirmPassengerSelection() {
        int selectNum = countSelectedPassengers();
        // The checks run in this order: empty selection, then the limit, then the optional
        // certificate check.
        if (selectNum == 0) {
            MyApplication.reportEvent("请先选择至少一位乘车人");
            return;
        }

        // Example: with maxPassenger 5, four adults plus one attached child gives 5 and passes,
        // while 6 shows the tip. maxPassenger falls back to 1 when the extra is missing.
        if (selectNum > maxPassenger) {
            showMaxPassengerTip();
            return;
        }

        // Only the exact value "1" triggers the server check; null is turned into "" and skips it.
        if ("1".equals(StringUtils.nullToEmpty(isneedverifypassport))) {
            //判断证件
            submitPassengers();
        } else {
            returnSelectedPassengers();
        }
    }

    private void openEditPassenger(OftenUse passengerItem, int type) {
        Intent intent = new Intent(mContext, CoachAddPassengerActivity.class);

        // The position extra lets the editor identify the entry within the shared list.
        intent.putExtra("classname", "PassengerEditor");
        intent.putExtra("position", type);
        intent.putExtra("oftenuse", passengerItem);
        intent.putExtra("supportTypes", specialcertsupport);
        intent.putExtra("child_ticket", childticket);
        intent.putExtra("announcement", announcement);
        intent.putExtra("mCoachOrderReady", mCoachOrderReady);
        intent.putExtra("page_type", CoachAddPassengerActivity.UPDATE_PASSENGER);
        startActivity(intent);
    }

    /**
     * 重绘乘客列表
     */
    private void refreshPassengerList() {
        // setSupportList runs only when the adapter is first created, not on later redraws.
        if (managerpassengerinitAdapter == null) {
            managerpassengerinitAdapter = new CoachManagerPassengerInitAdapter(CoachPassengerListActivity.this);
            managerpassengerinitAdapter.setSupportList(specialcertsupport);
        }
        // When the shared list is null, the empty and list views keep their current visibility and
        // the adapter keeps its previous data.
        if (GlobalState.oftenUseList != null) {
            if (GlobalState.oftenUseList.size() == 0) {
                tv_nodata.setVisibility(View.VISIBLE);
                lv_show_passenger.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.GONE);
                lv_show_passenger.setVisibility(View.VISIBLE);
            }

            managerpassengerinitAdapter.setOftenUserData(GlobalState.oftenUseList);
        }

        managerpassengerinitAdapter.setIPassenger(iPassenger);
        managerpassengerinitAdapter.setIsSelectOrderCompare(true);
        managerpassengerinitAdapter.setSelectPassenger(selectPassengerIds);
        lv_show_passenger.setAdapter(managerpassengerinitAdapter);
        managerpassengerinitAdapter.notifyDataSetChanged();
    }

    /**
     * 显示最大乘客数超限提示框
     */
    private void showMaxPassengerTip() {
        // Example: with maxPassenger 5, the number 5 is placed at both points in the message.
        String txt = "一个订单最多只能添加" + maxPassenger + "名乘客，超过" + maxPassenger + "名请分批购买";
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(ColorUtil.getColorSafe(mContext, R.color.black_06));
        tv.setPadding(CommonUtils.dpToPxInt(mContext, 25), 0, CommonUtils.dpToPxInt(mContext, 25), CommonUtils.dpToPxInt(mContext, 30));
        // The full text, the number as a string and the colour #ff940e are passed to
        // ClickableLinkSpan.linkText before the TextView goes into the pop-up.
        ClickableLinkSpan.linkText(tv, txt, String.valueOf(maxPassenger), Color.parseColor("#ff940e"), false, null);

        new PopWindow.Builder(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .i(false)
                .d(tv)
                .h(true)
                .i(true)
                .e(new PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel))
                .p();
    }

    private void init() {
        // Every setting on this screen comes from the launching intent; nothing is restored from
        // savedInstanceState.
        mCoachOrderReady = (CoachOrderReady) getIntent().getSerializableExtra("mCoachOrderReady");
        selectPassengerList = getIntent().getParcelableArrayListExtra("selectPassengerList");
        selectPassengerIds = getIntent().getStringExtra("selectPassengerIds");
        isneedverifypassport = getIntent().getStringExtra("isneedverifypassport");
        stationorgid = getIntent().getStringExtra("stationorgid");

        announcement = getIntent().getStringExtra("announcement");
        specialcertsupport = getIntent().getStringExtra("specialcertsupport");
        maxPassenger = getIntent().getIntExtra("maxPassenger", 1);
        childticket = getIntent().getIntExtra("childticket", 0);

        if (passengerServer == null) {
            passengerServer = new PassengerApi();
        }
        // The dialog is built with passengerServer, while the two requests below each create their
        // own PassengerApi.
        pd = new ProgressDialog(this, passengerServer);

        // 下拉刷新
        srl_passenger.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request starts, not from its callback.
                loadOftenUsePassengers();
                srl_passenger.finishRefresh();
            }
        });
        refreshPassengerList();
        // Scrolls the outer ScrollView back to the top after the first draw.
        sv_lvshow.smoothScrollTo(0, 0);
    }

    /**
     * 获取个人乘车人信息
     */
    public void loadOftenUsePassengers() {
        PassengerApi config = new PassengerApi();
        // Uses the user id of the current session user along with the string arguments "1" and
        // "100".
        config.loadPassengers(SessionStore.getInstance().getVipUser().getUserid(), "1", "100", new ResultHandler<OftenUseList>() {
            @Override
            protected void dialogShow(String hint) {
                if (null != pd) {
                    pd.show();
                }
            }

            @Override
            protected void dialogDissmiss(String hint) {
                if (null != pd) {
                    pd.dismiss();
                }
            }

            @Override
            protected void handleSuccessMessage(OftenUseList responseObject) {
                if (GlobalState.oftenUseList == null) {
                    GlobalState.oftenUseList = new ArrayList<>();
                }
                // The shared list is cleared and refilled in place rather than replaced, so
                // anything holding a reference to it sees the new entries. A null response leaves
                // it empty.
                GlobalState.oftenUseList.clear();
                if (responseObject != null && responseObject.getPis() != null) {
                    GlobalState.oftenUseList.addAll(responseObject.getPis());
                }

                // Child and baby lists are cleared before the redraw, so the new list and the
                // counts agree.
                clearChildAndBabyPassengers();
                refreshPassengerList();

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        //获取个人乘车人信息
        try {
            // Any exception thrown while starting the load, such as from the session lookup, is
            // printed rather than allowed to end the activity.
            loadOftenUsePassengers();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // Tapping the dimmed top area closes the screen the same way cancel does, with no
            // result set.
            case R.id.v_topbg:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                confirmPassengerSelection();
                break;
            case R.id.ll_add_passenger:
                openAddPassenger();
                break;
        }
    }

}
