/*
 * Builds and submits a car-use order from the trip plan picked on GoingUseCarActivity, which
 * initView reads through that activity's static currentIndex and tranPlanResult, so those must be
 * filled before this screen opens. The intent's typetag picks the business code and whether the
 * time and flight rows show, and plan.ispostpaid picks between the online-payment block and the
 * estimated-price block. Coupon state is shared through the static CoachConfig.selectedCouponId
 * and selectedCouponAmount, which onResume re-reads to recompute the payable amount. Submitting
 * copies route and plan fields into a CreateorderRequest for TortaVikOrderServer, and
 * OrderCreateCallback then opens the next screen; agreement and pricing-rule links go through
 * GlobalServer and PriceQueryCallback.
 */
package cn.ralledor.phone.usercar.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.cityusecar.bean.TranPlanResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.TripPlan;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.CreateorderRequest;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.usercar.ui.GoingUseCarActivity;

import java.text.DecimalFormat;
import java.util.List;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;

/**
 * 用车填写订单
 */
public class UseCarApplyOrderActivity extends BaseActivity {

    /**
     * Overwritten from the "typetag" extra (default 1): 2 maps to business code yyyc, 3 to jcyc,
     * and any other value to xzyc.
     */
    private int typetag = 1;

    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    private TextView title_right;
    /**
     * 出发地址
     */
    private TextView tv_start;
    /**
     * 目的地址
     */
    private TextView tv_destination;
    /**
     * 车型
     */
    private TextView tv_cartype;
    /**
     * 乘车人姓名
     */
    private TextView passengername;
    /**
     * 乘车人电话
     */
    private TextView passengerPhone;
    /**
     * 用车时间
     */
    private TextView tv_time;
    /**
     * 航班号
     */
    private TextView tv_flightno;
    /**
     * 价格
     */
    private TextView tv_price;
    /**
     * 预估价格
     */
    private TextView tv_preprice;
    /**
     * 服务商
     */
    private TextView tv_orgname;
    private List<Coupon> cp;
    private TextView tv_couponprice;
    /**
     * Label inside rl_coupon_layout showing the selected coupon amount, for example 优惠券¥10 for an
     * amount of 10; it is written only when an amount above zero is selected.
     */
    private TextView tv_couponprice1;
    /**
     * 最后的金额
     */
    private TextView tv_autoprice;

    private TextView tv_wukeyong;

    /**
     * Must be checked before btn_create_order will call submitOrder.
     */
    private CheckBox cbtn_agreement;
    private TextView tv_xuanze;
    @com.ta.a.b
    private TextView tv_agreement;
    /**
     * 优惠券布局
     */
    private RelativeLayout rl_coupon_layout;

    private GlobalServer globalServer;
    private TortaVikOrderServer orderserver;

    /**
     * Package-private so OrderCreateCallback can read plan.ispostpaid when choosing the next
     * screen.
     */
    TripPlan plan;
    /**
     * Shared with GoingUseCarActivity; its route fields fill both the visible rows and the order
     * request.
     */
    private TranPlanResult tranPlanResult;
    /**
     * 在线支付的布局
     */
    private LinearLayout ll_ordermes;


    /**
     * 拨打电话布局
     */
    @com.ta.a.b
    private LinearLayout iv_dial;
    /**
     * 提交订单按钮
     */
    @com.ta.a.b
    private Button btn_create_order;
    @com.ta.a.b
    private LinearLayout img_btn_selectcoupon;
    @com.ta.a.b
    private ImageButton img_btn_deletecoupon;
    /**
     * 用车时间的layout
     */
    private LinearLayout ll_time;

    /**
     * Provider phone from plan.orgphone; a null or empty value makes the dial button show a toast
     * instead.
     */
    private String phone;
    private String jsResult = null;
    /**
     * 提交订单请求对象
     */
    private CreateorderRequest request;
    /**
     * 航班号的布局
     */
    private LinearLayout ll_flightno;
    /**
     * 预估价格布局
     */
    private LinearLayout ll_yugu;
    /**
     * 服务商Code
     */
    private String orgcode;

    /**
     * Set from typetag in initView and sent to coupon selection and to getPriceInfo.
     */
    private String businesscode;
    /**
     * Sent as request.tripplanid only when typetag is 3.
     */
    private String terminalidString;
    private VipUser user;
    /**
     * Created in initView against globalServer; both callbacks show and dismiss this one dialog,
     * so it must exist before any request.
     */
    ProgressDialog progressDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_usecarapplyorder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上沉浸式状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Logged-in user from the config store; refreshCouponPrice reloads it on each resume.
        user = MyApplication.getConfigStore().get(VipUser.class);

        orderserver = new TortaVikOrderServer();
        request = new CreateorderRequest();
        Intent intent = getIntent();
        typetag = intent.getIntExtra("typetag", 1);
        terminalidString = intent.getStringExtra("terminalidString");
        // tranPlanResult must be non-null and currentIndex must lie inside tripplanlist, or this
        // lookup throws.
        int currentIndex = GoingUseCarActivity.currentIndex;
        tranPlanResult = GoingUseCarActivity.tranPlanResult;
        plan = tranPlanResult.tripplanlist.get(currentIndex);
        tv_orgname.setText(plan.orgname);
        tv_start.setText(tranPlanResult.route.startaddress);
        tv_destination.setText(tranPlanResult.route.reachaddress);
        tv_time.setText(tranPlanResult.route.departtime);
        passengername.setText(tranPlanResult.route.passengername);
        passengerPhone.setText(tranPlanResult.route.passengerphone);
        tv_cartype.setText(tranPlanResult.route.vttypename);
        phone = plan.orgphone;
        tv_price.setText(plan.totalprice);
        orgcode = plan.orgcode;
        // Same mapping as submitOrder, for example typetag 3 gives jcyc.
        if (typetag == 2) {
            businesscode = "yyyc";
        } else if (typetag == 3) {
            businesscode = "jcyc";
        } else {
            businesscode = "xzyc";
        }
        // The time row is hidden only for typetag 1.
        if(1 == typetag){
            ll_time.setVisibility(View.GONE);
        }else{
            ll_time.setVisibility(View.VISIBLE);
        }

        // The flight row shows only for typetag 3 with a non-empty flight number; otherwise it is
        // hidden.
        if(3 == typetag&&StringUtils.isNotEmpty(tranPlanResult.route.flightno)){
            tv_flightno.setText(tranPlanResult.route.flightno);
            ll_flightno.setVisibility(View.VISIBLE);
        }else{
            ll_flightno.setVisibility(View.GONE);
        }
        //优惠券选择不可用
        img_btn_selectcoupon.setEnabled(false);

        // Because progressDialog is created here, the null checks in submitOrder and queryPrice
        // keep this instance.
        globalServer = new GlobalServer();
        progressDialog = new ProgressDialog(this, globalServer);

        // With a null ispostpaid, tv_preprice and both pay-mode blocks keep their layout defaults.
        if (null != plan.ispostpaid) {
            tv_preprice.setText(StringUtils.nullToEmpty(plan.totalprice));
            updatePayMode(plan.ispostpaid);
        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to this screen, including coming back from SelectCouponActivity, so
        // the shown total follows the current CoachConfig coupon.
        super.onResume();
        //刷新金额
        refreshCouponPrice();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_dial:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                if (phone != null && !phone.equals("")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    MyApplication.showToast("暂时无法获取服务商电话");
                }
                break;
            case R.id.btn_create_order:
                if (cbtn_agreement.isChecked()) {
                    submitOrder();
                } else {
                    MyApplication.showToast("请同意《汽车票委托预订协议》");
                }
                break;
            case R.id.img_btn_selectcoupon://选择优惠卷
                // Passes the business code plus the request's route id and total price, so coupon
                // selection can filter by them.
                Intent intent2 = new Intent(UseCarApplyOrderActivity.this, SelectCouponActivity.class);
                intent2.putExtra("business", businesscode);
                intent2.putExtra("category", request.operationrouteid);
                intent2.putExtra("amount", request.totalprice);
                startActivity(intent2);
                break;
            case R.id.img_btn_deletecoupon://删除优惠券按钮

                // Clearing the shared statics matters: refreshCouponPrice and submitOrder read
                // them, so leaving them set would keep the discount on the next resume or submit.
                CoachConfig.selectedCouponAmount = 0;//选中的优惠券金额
                CoachConfig.selectedCouponId = 0;//选中的电子优惠券id
                rl_coupon_layout.setVisibility(View.GONE);
                tv_couponprice.setText("0");
                tv_autoprice.setText(plan.totalprice);
                break;
            case R.id.tv_agreement:
                // Tag "100" fetches the provider agreement and "200" fetches the pricing rules;
                // PriceQueryCallback uses the same tag to pick its title and error text.
                queryPrice(orgcode, businesscode, "100");

                break;
            case R.id.title_right:
                queryPrice(orgcode, businesscode, "200");
                break;
            default:
                break;
        }
    }

    /**
     * "0" (prepaid) shows the online-payment block and hides the estimate; "1" (post-paid)
     * relabels the button, hides online payment and shows the estimate; any other value changes
     * nothing.
     */
    private void updatePayMode(String ispostpaid) {
        if (ispostpaid.equals("0")) {//0:预付费 1后付费
            ll_ordermes.setVisibility(View.VISIBLE);
            ll_yugu.setVisibility(View.GONE);
        } else if (ispostpaid.equals("1")) {
            btn_create_order.setText("提交订单");
            ll_ordermes.setVisibility(View.GONE);
            ll_yugu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Fields are copied on every call from the current plan and coupon statics, so a repeated
        // submit sends up-to-date values.
        request.orgcode = plan.orgcode;
        request.startcode = tranPlanResult.route.startcode;
        request.reachcode = tranPlanResult.route.reachcode;
        request.startaddress = tranPlanResult.route.startaddress;
        request.origin = tranPlanResult.route.origin;
        request.reachaddress = tranPlanResult.route.reachaddress;
        request.destination = tranPlanResult.route.destination;
        request.vehicletypeid = tranPlanResult.route.vehicletypeid;
        request.passengername = tranPlanResult.route.passengername;
        request.passengerphone = tranPlanResult.route.passengerphone;
        // Each order is sent for exactly one passenger.
        request.passengernum = "1";
        request.totalprice = plan.totalprice;
        request.ispostpaid = plan.ispostpaid;
        // Zero means no coupon and is sent as an empty string; for example id 37 is sent as "37".
        if (CoachConfig.selectedCouponId == 0) {
            request.couponid = "";
        } else {
            request.couponid = CoachConfig.selectedCouponId + "";
        }

        if (CoachConfig.selectedCouponAmount == 0) {
            request.couponamount = "";
        } else {
            request.couponamount = CoachConfig.selectedCouponAmount + "";
        }
        request.businesstype = ApiConfig.businessType;
        // Flight number and tripplanid are filled only for airport orders (typetag 3); for other
        // types they stay at the request's defaults.
        if (typetag == 3) {
            request.flightno = StringUtils.nullToEmpty(tranPlanResult.route.flightno);
            request.tripplanid = StringUtils.nullToEmpty(terminalidString);
        }
        if (typetag == 2) {
            request.businesscode = "yyyc";
        } else if (typetag == 3) {
            request.businesscode = "jcyc";
        } else {
            request.businesscode = "xzyc";
        }
        request.departtime = tranPlanResult.route.departtime;
        // Normally already set in initView; this fallback binds a new dialog to orderserver
        // instead.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this, orderserver);
        }

       // The response is routed by OrderCreateCallback, which owns the dialog and navigation from
       // here on.
       orderserver.createOrder(request, new OrderCreateCallback(this));
    }

    /**
     * 刷新优惠券金额显示
     */
    private void refreshCouponPrice() {
        // When not logged in, or when no user was loaded at start, both coupon statics are zeroed
        // so no discount is applied or sent.
        if (CoachConfig.isLogin && user != null) {
            user=MyApplication.getConfigStore().get(VipUser.class);
            user.getUserid();
        } else {//未登录时优惠券id和优惠券金额清零
            CoachConfig.selectedCouponAmount = 0;
            CoachConfig.selectedCouponId = 0;
        }

        // totalprice must parse as a float. For example, "58.5" with a coupon of 10 shows 48.50,
        // while with no coupon the raw string "58.5" is shown unchanged.
        String tempPriceString = plan.totalprice;
        Float toPayPrice = Float.valueOf(tempPriceString);

        if (CoachConfig.selectedCouponAmount <= 0) {
            rl_coupon_layout.setVisibility( View.GONE);
            tv_couponprice.setText("0.00");
            tv_autoprice.setText(tempPriceString);

        } else if (CoachConfig.selectedCouponAmount > 0 ) {
            rl_coupon_layout.setVisibility(View.VISIBLE);
            tv_couponprice1.setText("优惠券" + "¥" + CoachConfig.selectedCouponAmount);
            float discount = (float) CoachConfig.selectedCouponAmount;
            tv_couponprice.setText("0.00");
            // The "0.00" pattern always gives two decimals, so 58.5 - 10 becomes "48.50".
            String payString = new DecimalFormat("0.00").format(toPayPrice - discount);
            tv_autoprice.setText(payString);
        }
    }

    /**
     * @param orgcode       服务商code
     * @param businessCode  业务code
     * @param tag           标识
     */
    private void queryPrice(String orgcode, String businessCode ,String tag) {
        // Lazily recreates the server and dialog if either is null, so the callback's dialog calls
        // have a target.
        if(globalServer == null){
            globalServer = new GlobalServer();
        }
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this, globalServer);
        }

       // The tag goes both to the server, to select the document, and to the callback, to choose
       // the title and error text.
       globalServer.getPriceInfo(orgcode, businessCode,tag  , new PriceQueryCallback(this, tag));
    }


    /**
     * 下单结果：需预审的进入预审页，后付费的进入订单详情，预付费的进入支付页
     */
    static class OrderCreateCallback extends ResultHandler<CreateOrderResult> {
        /**
         * Strong reference to the screen; the callback reads its progressDialog and plan and
         * starts activities from it.
         */
        private final UseCarApplyOrderActivity activity;

        OrderCreateCallback(UseCarApplyOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void dialogShow(String message) {
            activity.progressDialog.show(message);
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(CreateOrderResult result) {
            // A null result or response leaves the screen open and keeps the selected coupon.
            if (result == null || result.createorderresponse == null) {
                MyApplication.showToast("申请订单出现异常");
                return;
            }
            // 已用掉的优惠券不再带到下一单
            CoachConfig.selectedCouponAmount = 0;
            CoachConfig.selectedCouponId = 0;
            Intent intent = new Intent();
            // Precedence: the pretrial flag "1" wins first, then post-paid plans open the order
            // detail, and everything else opens payment selection with gowaitpay true.
            if ("1".equals(result.createorderresponse.isorderpretrial)) {
                intent.setClass(activity, UseCarOrderUnPretrialActivity.class);
                intent.putExtra("createorderresponse", result.createorderresponse);
                intent.putExtra("from", "usecarapply");
            } else if ("1".equals(activity.plan.ispostpaid)) {
                intent.setClass(activity, UseCarOrderDetailActivity.class);
                intent.putExtra("orderno", result.createorderresponse.orderno);
            } else {
                intent.setClass(activity, TortaVikOderPaySelectedActivity.class);
                intent.putExtra("orderno", result.createorderresponse.orderno);
                intent.putExtra("gowaitpay", true);
            }
            activity.startActivity(intent);
            // Finishing removes the submitted form from the back stack.
            activity.finish();
        }

        @Override
        protected void handleFailMessage(String message) {
            // Server failures only show the message; the form and coupon stay as they were.
            MyApplication.showToast(message);
        }
    }

    /**
     * 服务商的协议（100）或计价规则（200）页面
     */
    static class PriceQueryCallback extends ResultHandler<AgreementUrlResult> {
        private final UseCarApplyOrderActivity activity;
        /**
         * "100" for the agreement, anything else is treated as pricing rules.
         */
        private final String tag;

        PriceQueryCallback(UseCarApplyOrderActivity activity, String tag) {
            this.activity = activity;
            this.tag = tag;
        }

        @Override
        protected void dialogShow(String message) {
            activity.progressDialog.show(message);
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(AgreementUrlResult result) {
            // A null result or empty URL opens nothing and shows a tag-specific failure toast.
            if (result == null || StringUtils.isEmpty(result.agreementurl)) {
                MyApplication.showToast("100".equals(tag) ? "用车协议获取失败" : "计价规则获取失败");
                return;
            }
            // The agreement page uses the server-supplied name, or an empty string, while the
            // pricing page always uses the fixed title 计价规则.
            String title = "100".equals(tag) ? StringUtils.nullToEmpty(result.agreementname) : "计价规则";
            Intent intent = new Intent(activity, WebBrowseActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", result.agreementurl);
            activity.startActivity(intent);
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }
}
