/*
 * Drives the screen where a logged-in user fills in a nearby-trip order before submitting it. The
 * chosen departure date and prices (dateCost), the product (goodsDtail) and the starting adult and
 * child counts come from the launching Intent. The adult and child counts are edited on screen and
 * multiplied by the date's unit prices into a displayed total. Riders are kept in the shared
 * static list AroundCache.riders, which the rider pages read and which is rebuilt into rows on
 * every onResume and cleared in finish. Startup runs setupViews, initData and
 * checkLoginAndLoadUser in that order, and submitOrder sends everything through AroundOrderServer
 * once the agreement box is ticked.
 */
package cn.ralledor.phone.around.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.around.order.server.AroundOrderServer;
import cn.ralledor.phone.around.order.bean.Tourist;
import cn.ralledor.phone.around.ticket.bean.AroundGoodsDtail;
import cn.ralledor.phone.around.ticket.bean.DateCost;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.ui.AppendRiderActivity;
import cn.ralledor.phone.coach.order.ui.UpdateRiderActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边游 生成订单
 */
public class AroundOrderToFillActivity extends BaseActivity {

    private static final String LOGTAG = "AroundOrderToFillActivity";

    /**
     * Request code for the login page; onActivityResult only reacts to results carrying this code.
     */
    private static final int CODE_LOGIN = 99;

    @com.ta.a.b
    private ImageView img_adult_reduce;
    @com.ta.a.b
    private ImageView img_adult_add;
    @com.ta.a.b
    private ImageView img_child_reduce;
    @com.ta.a.b
    private ImageView img_child_add;
    @com.ta.a.b
    private TextView tv_add_rider;
    @com.ta.a.b
    private TextView tv_agreement1;
    @com.ta.a.b
    private TextView tv_agreement2;
    @com.ta.a.b
    private TextView tv_declare1;
    @com.ta.a.b
    private TextView tv_declare2;
    @com.ta.a.b
    private TextView tv_declare3;
    @com.ta.a.b
    private Button btn_create_order;
    @com.ta.a.b
    private LinearLayout ll_date;
    @com.ta.a.b
    private LinearLayout ll_pricedetail;
    /**
     * Created in initData with passengerServer; submitOrder only builds a new one tied to
     * orderServer when this is still null.
     */
    ProgressDialog progressDialog;

    ImageView img_pricearrows;
    private TextView tv_time_date, tv_time_date0;
    private TextView tv_adult, tv_child;
    private TextView tv_totleprice;
    private EditText ed_contact_name, ed_contact_phone;
    private CheckBox cbtn_agreement2;
    private LinearLayout ll_riders;

    /**
     * Supplies departdate, adultPrice and kidPrice as strings; the price strings are parsed as
     * Double when the total is computed.
     */
    private DateCost dateCost;
    /**
     * Supplies goodsId for the order and the three page links opened from the declare text views.
     */
    private AroundGoodsDtail goodsDtail;

    private Dialog priceDialog;// 显示套餐价格的 dialog
    /**
     * Loaded from app config only when logged in; its userid is used for the passenger query and
     * the order, and fillContact does nothing while it is null.
     */
    private VipUser user;

    private PassengerServer passengerServer;// 乘客信息请求
    private AroundOrderServer orderServer;//订单提交server

    /**
     * Order matters: the layout must be set before initData writes counts and prices into its
     * views, and the login check runs last so it can overwrite the contact fields with the user's
     * own details.
     */
    @Override
    public void onCreateFinish() {
        setupViews();
        initData();
        checkLoginAndLoadUser();
    }

    /**
     * Rows are rebuilt each time the screen comes back to the front, so they reflect whatever
     * AroundCache.riders holds after the rider add or edit pages return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshRiderList();
    }

    /**
     * Dispatches every click registered with this activity by view id; the one Intent built here
     * is only used by the cases that open a page.
     */
    @Override
    public void setListenerAction(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Only shows a toast; the date shown comes from dateCost and is not changed here.
            case R.id.ll_date:
                MyApplication.showToast("选择日期");
                break;
            case R.id.ll_pricedetail:
                showPriceDialog();
                // The arrow switches to buttonbar_action while the dialog is open; the dialog's
                // dismiss listener switches it back to pulldown.
                img_pricearrows.setImageDrawable(getResources().getDrawable(R.drawable.buttonbar_action));
                break;
            case R.id.tv_declare1:// 行程安排
                intent.setClass(AroundOrderToFillActivity.this, WebBrowseActivity.class);
                intent.putExtra("title", StringUtils.nullToEmpty(tv_declare1.getText().toString()));
                intent.putExtra("url", StringUtils.nullToEmpty(goodsDtail.schedulingLink));
                startActivity(intent);
                break;
            case R.id.tv_declare2:// 费用说明
                intent.setClass(AroundOrderToFillActivity.this, WebBrowseActivity.class);
                intent.putExtra("title", StringUtils.nullToEmpty(tv_declare2.getText().toString()));
                intent.putExtra("url", StringUtils.nullToEmpty(goodsDtail.costExplanationLink));
                startActivity(intent);
                break;
            case R.id.tv_declare3:// 预订须知
                intent.setClass(AroundOrderToFillActivity.this, WebBrowseActivity.class);
                intent.putExtra("title", StringUtils.nullToEmpty(tv_declare3.getText().toString()));
                intent.putExtra("url", StringUtils.nullToEmpty(goodsDtail.orderNoteLink));
                startActivity(intent);
                break;
            case R.id.img_adult_reduce:
                //大人人数减
                try {
                    String adultNumStr = tv_adult.getText().toString();
                    // Counts stay within 0 to 999. The text is parsed on each tap, and non-numeric
                    // text throws a NumberFormatException that is caught and logged, leaving the
                    // count unchanged. For example, "3" becomes "2" and the total is recomputed;
                    // at "0" the count stays and the total is still recomputed.
                    if (Integer.valueOf(adultNumStr) > 0) {
                        tv_adult.setText(String.valueOf(Integer.valueOf(adultNumStr) - 1));
                        //更新总价格
                    }
                    updateTotalPrice();
                } catch (Exception e) {
                    Log.e(LOGTAG, e.toString());
                }
                break;

            case R.id.img_adult_add:
                //大人人数加
                try {
                    String adultNumStr = tv_adult.getText().toString();
                    // At "999" the count stays at 999, so the adult count never exceeds three
                    // digits.
                    if (Integer.valueOf(adultNumStr) < 999) {
                        tv_adult.setText(String.valueOf(Integer.valueOf(adultNumStr) + 1));
                        //更新总价格
                    }
                    updateTotalPrice();
                } catch (Exception e) {
                    Log.e(LOGTAG, e.toString());
                }
                break;
            case R.id.img_child_reduce:
                //小孩人数减
                try {
                    String childtNumStr = tv_child.getText().toString();
                    if (Integer.valueOf(childtNumStr) > 0) {
                        tv_child.setText(String.valueOf(Integer.valueOf(childtNumStr) - 1));
                        //更新总价格
                    }
                    updateTotalPrice();
                } catch (Exception e) {
                    Log.e(LOGTAG, e.toString());
                }
                break;

            case R.id.img_child_add:
                //小孩人数加
                try {
                    String childtNumStr = tv_child.getText().toString();
                    if (Integer.valueOf(childtNumStr) < 999) {
                        tv_child.setText(String.valueOf(Integer.valueOf(childtNumStr) + 1));
                        //更新总价格
                    }
                    updateTotalPrice();
                } catch (Exception e) {
                    Log.e(LOGTAG, e.toString());
                }
                break;
            case R.id.tv_add_rider:
                //跳转到新增页面
                if (CoachAppState.passengerList.size() > 0) {
                    startOneActivity(AroundAddRiderActivity.class);
                } else {
                    intent.setClass(AroundOrderToFillActivity.this, AppendRiderActivity.class);
                    intent.putExtra("from", "OrderActivity");
                    startActivity(intent);
                }
                break;
            case R.id.tv_agreement2://周边游委托预订协议
                intent.setClass(AroundOrderToFillActivity.this, WebBrowseActivity.class);
                intent.putExtra("title", StringUtils.nullToEmpty("《周边游委托预订协议》"));
                // The agreement page address is the configured server URL with a fixed relative
                // path appended.
                intent.putExtra("url", StringUtils.nullToEmpty(AppConfig.serverUrl + "public/www/around/help/aroundnote.html"));
                startActivity(intent);
                break;
            case R.id.btn_create_order:
                //提交订单
                if (cbtn_agreement2.isChecked()) {
                    submitOrder();
                } else {
                    MyApplication.showToast("须同意电子合同");
                }
                break;
            case R.id.ll_riderinfos:
                // Row tags are the indexes from the last refreshRiderList. After a delete they are
                // no longer renumbered, so the tag is searched for to find the row's current
                // position. That position is also the index in AroundCache.riders passed to
                // the edit page.
                int rider = -1;
                for (int i = 0; i < ll_riders.getChildCount(); i++) {
                    if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() ==
                            ((Integer) view.getTag()).intValue()) {
                        rider = i;
                        break;
                    }
                }
                if (rider >= 0) {
                    Intent intent2 = new Intent();
                    intent2.setClass(AroundOrderToFillActivity.this, UpdateRiderActivity.class);
                    intent2.putExtra("from", "AroundOrderToFillActivity");
                    intent2.putExtra("rider", rider);
                    startActivity(intent2);
                }
                break;
            // Matches the row whose tag equals the clicked button's parent tag, then hides its
            // info button and shows its delete button. The loop does not break, so every row with
            // that tag is switched.
            case R.id.btn_riderinfo:
                View parent = ((View) view.getParent());
                for (int i = 0; i < ll_riders.getChildCount(); i++) {
                    if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() ==
                            ((Integer) parent.getTag()).intValue()) {
                        ll_riders.getChildAt(i).findViewById(R.id.btn_riderinfo).setVisibility(View.GONE);
                        ll_riders.getChildAt(i).findViewById(R.id.btn_riderdetele).setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Removing from AroundCache.riders and from ll_riders at the same position keeps list
            // and rows in step. For example, with rows tagged 0, 1 and 2, deleting tag 1 removes
            // index 1 from both, leaving rows tagged 0 and 2 at positions 0 and 1.
            case R.id.btn_riderdetele:
                View viewParent2 = ((View) view.getParent());
                int posi = -1;
                for (int i = 0; i < ll_riders.getChildCount(); i++) {
                    if (((Integer) ll_riders.getChildAt(i).getTag()).intValue() ==
                            ((Integer) viewParent2.getTag()).intValue()) {
                        posi = i;
                        break;
                    }
                }
                if (posi >= 0) {
                    AroundCache.riders.remove(posi);
                    ll_riders.removeViewAt(posi);
                }
                break;
            // Both dialog buttons only dismiss it; the dismiss listener then restores the arrow.
            case R.id.btn_quxiao:
                if (priceDialog != null) {
                    priceDialog.dismiss();
                }
                break;
            case R.id.btn_sure:
                if (priceDialog != null) {
                    priceDialog.dismiss();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The shared rider list is emptied when this screen closes, so riders from this order are not
     * carried into a later one.
     */
    @Override
    public void finish() {
        super.finish();
        if (AroundCache.riders != null)
            AroundCache.riders.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reruns the check so the user is loaded. Any other result, including
        // backing out, shows a toast and closes the screen, since an order needs a user.
        if (requestCode == CODE_LOGIN) {
            if (Activity.RESULT_OK == resultCode) {
                //登录成功重新获取登录名
                checkLoginAndLoadUser();
            } else {
                MyApplication.showToast("取消登录");
                finish();
            }
        }
    }

    /**
     * Each row's tag is set to its index at build time. The contact fields are filled from the
     * first rider only when both fields are empty, and fillContact still does nothing unless a
     * user is loaded.
     */
    @SuppressLint("InflateParams")
    private void refreshRiderList() {
        // All rows are rebuilt from AroundCache.riders, and each tag is set to its index at
        // build time.
        ll_riders.removeAllViews();
        // 加载乘客
        if (AroundCache.riders != null && AroundCache.riders.size() > 0) {
            for (int i = 0; i < AroundCache.riders.size(); i++) {
                OftenUse rider = AroundCache.riders.get(i);

                View viewrider = getLayoutInflater().inflate(R.layout.lv_aroundorderriderinfoitme, null);
                View viewrider_rider = viewrider.findViewById(R.id.ll_riderinfos);
                viewrider_rider.setOnClickListener(this);
                ImageButton btn_riderdetele = (ImageButton) viewrider_rider.findViewById(R.id.btn_riderdetele);
                btn_riderdetele.setOnClickListener(this);
                ImageButton btn_riderinfo = (ImageButton) viewrider_rider.findViewById(R.id.btn_riderinfo);
                btn_riderinfo.setOnClickListener(this);
                viewrider.setTag(i);
                bindRiderInfo(rider, viewrider_rider);
                ll_riders.addView(viewrider);
            }
            //添加联系人信息
            String contactName = ed_contact_name.getText().toString().trim();
            String contactPhone = ed_contact_phone.getText().toString().trim();
            // If either contact field already has text, both are left as typed.
            if (!StringUtils.isEmpty(contactName) || !StringUtils.isEmpty(contactPhone)) {
            } else {
                fillContact(AroundCache.riders.get(0).getName(), AroundCache.riders.get(0).getMobile());
            }
        }
    }

    /**
     * Fills one row's name, mobile and ID card views. A null or empty value is shown as a prompt
     * in hintgray; a present value is shown in deepgrayss.
     */
    private void bindRiderInfo(OftenUse rider, View itemrider) {
        TextView tv_citizennumber = (TextView) itemrider.findViewById(R.id.tv_citizennumber);
        TextView tv_phone = (TextView) itemrider.findViewById(R.id.tv_phone);
        TextView tv_name = (TextView) itemrider.findViewById(R.id.tv_name);
        if (rider.getName() == null || "".equals(rider.getName())) {
            tv_name.setTextColor(getResources().getColor(R.color.hintgray));
            tv_name.setText("添加姓名");
        } else {
            tv_name.setTextColor(getResources().getColor(R.color.deepgrayss));
            tv_name.setText(rider.getName());
        }
        if (rider.getMobile() == null || "".equals(rider.getMobile())) {
            tv_phone.setTextColor(getResources().getColor(R.color.hintgray));
            tv_phone.setText("添加手机号");
        } else {
            if (rider.getMobile() == null || "".equals(rider.getMobile()))
                ;
            else {
                tv_phone.setTextColor(getResources().getColor(R.color.deepgrayss));
                tv_phone.setText(rider.getMobile());
            }
        }
        if (rider.getCardid() == null || "".equals(rider.getCardid())) {
            tv_citizennumber.setTextColor(getResources().getColor(R.color.hintgray));
            tv_citizennumber.setText("添加身份证号");
        } else {
            if (rider.getCardid() == null || "".equals(rider.getCardid()))
                ;
            else {
                tv_citizennumber.setTextColor(getResources().getColor(R.color.deepgrayss));
                tv_citizennumber.setText(rider.getCardid());
            }
        }
    }

    private void setupViews() {
        setDefaultTitle();
        setTitle("订单填写", R.drawable.fanhui, 0);
        setContentView(R.layout.act_aroundcreatorder);
    }

    /**
     * Counts default to 0 when the extras are absent; for example, adultNum 2 and childtNum 1 show
     * "2" and "1". If only goodsDtail is present, updateTotalPrice skips its work because dateCost
     * is null.
     */
    private void initData() {
        passengerServer = new PassengerServer();
        progressDialog = new ProgressDialog(
                this, passengerServer);
        dateCost = (DateCost) getIntent()
                .getSerializableExtra("dateCost");
        goodsDtail = (AroundGoodsDtail) getIntent()
                .getSerializableExtra("goodsDtail");
        if (dateCost != null || goodsDtail != null) {
            int adultNum = getIntent().getIntExtra("adultNum", 0);
            int childtNum = getIntent().getIntExtra("childtNum", 0);
            tv_adult.setText(String.valueOf(adultNum));
            tv_child.setText(String.valueOf(childtNum));
            updateTotalPrice();
            tv_agreement2.setText("《周边游委托预订协议》");

        }
    }

    private void checkLoginAndLoadUser() {
        // When logged in, the stored VipUser is read, the user's passengers are queried and the
        // contact fields are filled with the user's real name and phone. Otherwise the login page
        // is started and the result is handled in onActivityResult.
        if (CoachAppState.isLogin) {
            user = MyApplication.getConfig().getObject(VipUser.class);
            //加载乘客列表
            loadPassengers(user.getUserid());
            //添加联系人信息
            if (user != null) {
                fillContact(user.getRealname(), user.getPhonenum());
            }
        } else {
            Intent intent = new Intent(this, UserLoginAcitivty.class);
            startActivityForResult(intent, CODE_LOGIN);
        }
    }

    private void loadPassengers(String userId) {
        //start Load Passengers
        passengerServer.queryPassengers(userId, "1", "100", new PassengerCallback(AroundOrderToFillActivity.this));
    }

    /**
     * 显示联系人信息
     *
     * @param name  姓名
     * @param phone 手机号
     */
    private void fillContact(String name, String phone) {
        // Overwrites both fields, turning null values into empty strings; does nothing before a
        // user is loaded.
        if (user != null) {
            ed_contact_name.setText(StringUtils.nullToEmpty(name));
            ed_contact_phone.setText(StringUtils.nullToEmpty(phone));
        }
    }

    /**
     * 显示套餐的价格
     */
    @SuppressLint("InflateParams")
    private void showPriceDialog() {
        // A new dialog is built on each tap, filling the window and anchored to the bottom. It
        // shows the unit prices and the counts as they stand at that moment.
        priceDialog = new Dialog(AroundOrderToFillActivity.this, R.style.dialog);
        Window window = priceDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        View view = null;
        view = getLayoutInflater().inflate(
                R.layout.dialog_layout_aroundordercreatorder_pricetable, null);
        TextView adultPrice = (TextView) view.findViewById(R.id.tv_adultticketprice);
        TextView adult = (TextView) view.findViewById(R.id.tv_adult);
        TextView childPrice = (TextView) view.findViewById(R.id.tv_childprice);
        TextView child = (TextView) view.findViewById(R.id.tv_child);

        adultPrice.setText(StringUtils.nullToEmpty(dateCost.adultPrice));
        adult.setText(tv_adult.getText().toString());
        childPrice.setText(StringUtils.nullToEmpty(dateCost.kidPrice));
        child.setText(tv_child.getText().toString());

        View sure = view.findViewById(R.id.btn_sure);
        View qxiao = view.findViewById(R.id.btn_quxiao);
        sure.setOnClickListener(this);
        qxiao.setOnClickListener(this);
        priceDialog.setContentView(view);
        priceDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                img_pricearrows.setImageDrawable(getResources().getDrawable(R.drawable.pulldown));
            }
        });
        // The dialog is shown only when it is not already showing.
        if (priceDialog != null && !priceDialog.isShowing()) {
            priceDialog.show();
        }
    }

    /**
     * 更新订单总价
     */
    private void updateTotalPrice() {
        // total = adults × adultPrice + children × kidPrice. For example, 2 adults at "100" and 1
        // child at "50.5" give 250.5, which is shown through StringUtils.formatPrice. Both date
        // labels are refreshed on every call. A non-numeric count or price throws to the caller.
        if (dateCost != null) {
            tv_time_date.setText(dateCost.departdate);
            tv_time_date0.setText(dateCost.departdate);
            int adultCount = Integer.valueOf(tv_adult.getText().toString());
            int childCount = Integer.valueOf(tv_child.getText().toString());
            Double totlePrice = adultCount * Double.valueOf(dateCost.adultPrice) + childCount * Double
                    .valueOf(dateCost.kidPrice);
            tv_totleprice.setText(StringUtils.formatPrice(totlePrice));
        }
    }

    /**
     * 提交订单数据
     */
    private void submitOrder() {


        String contactName = ed_contact_name.getText().toString().trim();
        String contactPhone = ed_contact_phone.getText().toString().trim();
        // Contact details pass when at least one field has text; for example, a blank name with a
        // filled phone is accepted.
        if (StringUtils.isEmpty(contactName) && StringUtils.isEmpty(contactPhone)) {
            MyApplication.showToast("请补充联系人信息");

            return;

        } else {

            // The order server is created on the first submit and reused for later ones.
            if (orderServer == null) {
                orderServer = new AroundOrderServer();

            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(AroundOrderToFillActivity.this, orderServer);
            }
            String adult = tv_adult.getText().toString();
            String child = tv_child.getText().toString();
            // The total sent is the formatted text on screen, so the order carries the figure the
            // user saw, not a recomputed value.
            String totalprice = tv_totleprice.getText().toString();
            String inname = ed_contact_name.getText().toString().trim();
            String inmblephone = ed_contact_phone.getText().toString().trim();
            // Sends the product id, the user id, the departure date, both counts and the total as
            // strings, the contact name and phone, and the rider list. The outcome is handled by
            // OrderSubmitCallback.
            orderServer.createOrder(goodsDtail.goodsId, user.getUserid(), dateCost.departdate,
                    adult, child, totalprice, inname, inmblephone,
                    buildTouristList(), new OrderSubmitCallback(AroundOrderToFillActivity.this));
        }

    }

    /**
     * 生成请求中乘客的数据
     */
    List<Tourist> buildTouristList() {
        // Builds one Tourist per cached rider, in list order, from name, ID card number and
        // mobile. Returns an empty list when the cache is null or empty.
        List<Tourist> list = new ArrayList<Tourist>();
        if (AroundCache.riders != null && AroundCache.riders.size() > 0) {
            for (OftenUse rider : AroundCache.riders) {
                list.add(new Tourist(rider.getName(), rider.getCardid(), rider.getMobile()));
            }
        }
        return list;
    }

}
