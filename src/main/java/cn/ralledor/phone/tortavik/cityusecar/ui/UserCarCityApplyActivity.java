/*
 * Collects an intercity car-use order (route, vehicle type, pick-up or drop-off mode, seat count,
 * passenger name and phone, use time, coupon and agreement) and hands the work to
 * UserCarCityApplyPresent. The presenter is built in initContent and notified on create and
 * resume. It supplies the route through setOperationRoute, which builds one tag per vehicle and,
 * for the selected vehicle, one option per schedule flag. Each choice is stored in this activity's
 * fields and reported back with selectChexing, while prices, coupons and passenger data come in
 * through the UserApplyView methods. Places, use time and passenger defaults are shared with other
 * screens through static CoachConfig fields.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.SingleSelectView;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.app.view.datapicker.DatePickerPopWindow;
import cn.ralledor.phone.tortavik.cityusecar.adapter.UseCarListtimeAdapter;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;
import cn.ralledor.phone.tortavik.cityusecar.bean.ScheduleFlagPriceResponse;
import cn.ralledor.phone.tortavik.cityusecar.bean.VehicleResponse;
import cn.ralledor.phone.tortavik.cityusecar.present.UserCarCityApplyPresent;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.UserApplyView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import android.content.Context;
import android.widget.PopupWindow;

public class UserCarCityApplyActivity extends BaseActivity implements UserApplyView {

	/* 出发地 到达地 */
	@com.ta.a.b
	private TextView tv_startplace;
	@com.ta.a.b
	private TextView tv_end_place;
	/* 用户姓名 电话 */
	private EditText ed_passengername;
	private EditText ed_phone;
	@com.ta.a.b
	private Button btn_make_appointment;
	private EditText ed_renshu;
	private RelativeLayout rl_coupon_layout;
	@com.ta.a.b
	private RelativeLayout rl_selecttime;
	DatePickerPopWindow datePopWindow;
	private TextView tv_departcity;
    private TextView tv_reachcity;
    private TextView tv_orgname;
    private LinearLayout ll_chexing;
    private UISwitchButton switch_come;
	private TextView tv_routedecription;
    @com.ta.a.b
    private LinearLayout ll_selectusecartime;
	private TextView tv_selecttime;
    @com.ta.a.b
    private TextView tv_jian;
    @com.ta.a.b
    private TextView tv_jia;
    private TextView tv_totprice;
    private TextView tv_couponprice;
    private TextView tv_couponprice1;
    private TextView tv_ticketprice;
    private LinearLayout ll_selectDetailtime;
    private LinearLayout ll_timedetail;
    private TextView tv_usecartimeintrod;
    private LinearLayout ll_takeType;
    private LinearLayout ll_ordermes;
    TextView tv_selecttimedetail;
    @com.ta.a.b
    private ImageView iv_phone;
    @com.ta.a.b
    private ImageButton img_btn_deletecoupon;
    @com.ta.a.b
    private LinearLayout rl_selectyouhui;
    private CheckBox cbtn_agreement;
    @com.ta.a.b
    private TextView tv_agreement;
    private String from;
	
	int chexing_index = -1;//选中的车型的下标，-1代表不选中
	/**
	 * Index of the chosen option within the current vehicle's scheduleflagpricelist;
	 * loadScheduleFlags resets it to 0 whenever it rebuilds the options.
	 */
	int scheduleFlagIndex;
	/**
	 * scheduleFlag, price and routeId are copied from the chosen ScheduleFlagPriceResponse by
	 * setScheduleInfo; calculateTotalPrice, getPrice and getRouteId read these fields instead of
	 * looking the list up again.
	 */
	String scheduleFlag;
	String price;
	String routeId;
	OperationRouteVO operationRouteVO;
	/**
	 * When true, showSelectedTime formats times through CacheDirUtils.getDetailTime and the date
	 * picker shows its detail-time part; setTimeDetailVisible sets it.
	 */
	boolean timeDetailOpen = false;
    UserCarCityApplyPresent applyPresent;
    /**
     * Last wheel position reported by StationTimeWheelListener, read when the station-time dialog
     * is confirmed; it is not reset between dialogs, so the confirm handler bounds-checks it.
     */
    int pendingIndex = 0;

    @Override
    public void initContent() {

        setTitleBar("申请订单","返回","计价规则",R.drawable.back_new_shap, 0);
        // The layout must be set before initPresenter, which writes the saved time and passenger
        // info into views from this layout.
        this.setContentView(R.layout.activity_usercar_city_city_apply);

        from =getIntent().getStringExtra("from");
        // Unless the screen was opened from GoingUseCarActivity, the shared start place, reach
        // place and use time are cleared so a new order starts empty; from that screen the earlier
        // choices are kept.
        if(!"GoingUseCarActivity".equals(from)){
            CoachConfig.useCarStartPlace = null;
            CoachConfig.useCarReachPlace = null;
            CoachConfig.useCarTime = null;
        }
        initPresenter();
        // The presenter must exist before presentCreate here and before onResume calls
        // presentResume.
        applyPresent.presentCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyPresent.presentResume();
    }

    private void initPresenter() {
        applyPresent = new UserCarCityApplyPresent(this);
        applyPresent.setUserApplyView(this);
        // A null usetime is passed to fillPassengerInfo, so only the name and phone fields are
        // filled here and the time just shown stays as it is.
        showSelectedTime(StringUtils.toSafeString(CoachConfig.useCarTime));
        fillPassengerInfo(CoachConfig.passengerName,CoachConfig.passengerPhone,null);
    }

    /**
     * 根据线路数据创建视图
     */
	private void updateRouteView() {
        // An isorderpretrial of "1" gives the button the submit-order label; any other value,
        // including null, gives it the payment label.
        if("1".equals(operationRouteVO.isorderpretrial)){
            btn_make_appointment.setText("提交订单");
        }else {
            btn_make_appointment.setText("确认支付");
        }
        tv_departcity.setText(operationRouteVO.startname);
        tv_reachcity.setText(operationRouteVO.reachname);
        tv_orgname.setText(operationRouteVO.orgname);

        // One tag is inflated and appended per vehicle, with the vehicle's index as its string
        // tag; VehicleTypeClickListener parses that index back, so the child order in ll_chexing
        // matches vehiclelist order.
        List<VehicleResponse> vehiclelist = operationRouteVO.vehiclelist;
        for(int i=0;i<vehiclelist.size();i++){
            final View view =  LayoutInflater.from(this).inflate(R.layout.item_usercar_city_chexing, null);
            TextView tv_chexing = (TextView)view.findViewById(R.id.tv_chexingname);
            tv_chexing.setText(vehiclelist.get(i).vehiclename);
            tv_chexing.setTag(String.valueOf(i));
            tv_chexing.setOnClickListener(new VehicleTypeClickListener(this));
            ll_chexing.addView(view);
        }

        tv_routedecription.setText(StringUtils.toSafeString(operationRouteVO.routedecription));
        //默认选中第一个车型
        selectVehicle(0);
        // The seat-count plus and minus handlers are attached here, after the route has been
        // shown.
        bindCountListeners();
    }

    private void selectVehicle(int position) {
        // Returns early when there are no vehicles or the tapped vehicle is already selected, so a
        // repeat tap does not rebuild the schedule options; chexing_index starts at -1, so the
        // first selectVehicle(0) proceeds when the list is not empty.
        if(operationRouteVO.vehiclelist.size()<=0 || chexing_index==position)return;
        final TextView tv_chexingname = (TextView)ll_chexing.getChildAt(position).findViewById(R.id.tv_chexingname);
        tv_chexingname.setBackgroundResource(R.drawable.bg_chexing_selected);
        tv_chexingname.setTextColor(getResources().getColor(R.color.font_red));

        // The previous tag gets its normal look back only when one was selected; -1 means none.
        if(chexing_index>=0){
            final TextView tv_chexingname_pre = (TextView)ll_chexing.getChildAt(chexing_index).findViewById(R.id.tv_chexingname);
            tv_chexingname_pre.setBackgroundResource(R.drawable.bg_chexing_nomal);
            tv_chexingname_pre.setTextColor(getResources().getColor(R.color.text_color_b));

        }
        chexing_index = position;
        // loadScheduleFlags resets scheduleFlagIndex to 0 before the presenter is told, so
        // switching vehicle always reports the first schedule option.
        loadScheduleFlags(chexing_index);
        applyPresent.selectChexing(chexing_index,scheduleFlagIndex);

    }

    /**
     * 根据车型来加载对应的取车 送车type
     * @param vehicleIndex
     */
    public void loadScheduleFlags(int vehicleIndex){
        final List<ScheduleFlagPriceResponse> scheduleflagpricelist = operationRouteVO.vehiclelist.get(vehicleIndex).scheduleflagpricelist;
        // The previous vehicle's options are removed first, so only the current vehicle's flags
        // are listed.
        ll_takeType.removeAllViews();
        for(int i=0;i<scheduleflagpricelist.size();i++){
            final View schedueview =  LayoutInflater.from(this).inflate(R.layout.layout_usercar_schedule, null);

            final ImageView im_select = (ImageView) schedueview.findViewById(R.id.im_select);
            final TextView tv_takeType = (TextView)schedueview.findViewById(R.id.tv_takeType);
            tv_takeType.setText(scheduleflagpricelist.get(i).scheduleflagval);
            // The option's index is stored as a string tag on the select icon;
            // ScheduleFlagClickListener parses it and reads the same list it was given here.
            im_select.setTag(String.valueOf(i));
            im_select.setOnClickListener(new ScheduleFlagClickListener(this,scheduleflagpricelist));
            ll_takeType.addView(schedueview);
        }
        //默认选中第一个检票方式
        setScheduleInfo(scheduleflagpricelist.get(0).scheduleflag,scheduleflagpricelist.get(0).price,scheduleflagpricelist.get(0).routeid,0);
        highlightScheduleFlag(0);
    }

    /**
     * Records the chosen option's flag, price and route id plus its index; these drive the price
     * shown, the coupon request and order submission.
     */
    private void setScheduleInfo(String scheduleFlag, String s, String routeid, int i) {
        this.scheduleFlag = scheduleFlag;
        this.price = s;
        this.routeId = routeid;
        this.scheduleFlagIndex = i;
    }

    /**
     * 选中某一理念检票方式 更新视图，点亮一个标签
     * @param scheduleflagIndex
     */
    private void highlightScheduleFlag(int scheduleflagIndex){
        // Each child is cast to LinearLayout, so the schedule item layout needs a LinearLayout
        // root; only the child at scheduleflagIndex gets the checked image and every other one
        // gets the unchecked image.
        int count = ll_takeType.getChildCount();
        for(int i=0;i<count;i++){
            ImageView imageView = (ImageView)((LinearLayout)ll_takeType.getChildAt(i)).findViewById(R.id.im_select);
            if(i==scheduleflagIndex){
                imageView.setImageResource(R.drawable.btn_true);
            }else {
                imageView.setImageResource(R.drawable.btn_false);
            }
        }
    }

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
            case R.id.ll_selectusecartime: //选择用车日期
                showDatePicker();
                break;
            case R.id.btn_make_appointment: //预定
                // Booking needs a logged-in user; otherwise the login screen opens and nothing is
                // submitted.
                if(CoachConfig.isLogin){
                    submitOrder();  //下单
                }else {
                    startOneActivity(UserLoginAcitivty.class);
                }
                break;
            case R.id.rl_selecttime: //选择时间
                showStationTimes();
                break;
            case R.id.tv_agreement: //服务协议
                applyPresent.active_xieyi("100");
                break;
            case R.id.rl_selectyouhui: // 优惠券
                // Coupons are requested for the route id of the current schedule option.
                String chooseRouteId = getRouteId(chexing_index);
                applyPresent.activityCoupon(chooseRouteId);
                break;
            case R.id.img_btn_deletecoupon: //删除已经选中的优惠券
                applyPresent.delteCoupon();
                break;
            case R.id.iv_phone: //系统联系人
                applyPresent.contact_passenger();
                break;
            case R.id.tv_startplace: //选择城市
                // 0 requests the start city and 1 the reach city.
                applyPresent.activitySelectCity(0);
                break;
            case R.id.tv_end_place: //选择城市
                applyPresent.activitySelectCity(1);
                break;
            default:
                break;
		}
	}
	
	/**
	 * 绑定加减按钮：座位数的加减
	 */
	private void bindCountListeners(){
		tv_jian.setOnClickListener(new PassengerMinusClickListener(this));

        tv_jia.setOnClickListener(new PassengerPlusClickListener(this));
	}
	@Override
	protected void onRightClick(TextView right_btn) {
		// The title-bar right button passes "200" to active_xieyi, while the agreement text passes
		// "100".
		applyPresent.active_xieyi("200");
	}

    /**
     * 显示更新选中的参车时间
     * @param datatime
     */
    @Override
    public void showSelectedTime(String datatime) {
        // With detail time on, the value is reformatted by CacheDirUtils.getDetailTime before
        // display; otherwise it is shown as given, and null shows as safe text in both cases.
        if(timeDetailOpen){
            tv_selecttime.setText(StringUtils.toSafeString(CacheDirUtils.getDetailTime(datatime)));
        }else {
            tv_selecttime.setText(StringUtils.toSafeString(datatime));
        }
    }

    @Override
    public void setOperationRoute(OperationRouteVO operationRouteVO) {
        // The route must be stored before updateRouteView reads it; calculateTotalPrice,
        // showStationTimes and setTimeDetailVisible read this field later.
        this.operationRouteVO = operationRouteVO;
        updateRouteView();
    }


    /**
     * 弹出时间选择器
     */
    public void showDatePicker(){

        // The current time, formatted as yyyyMMddHHmmss, is the picker's start time; for example,
        // 14:05:09 gives a string ending in 140509.
        Date ddddd= new Date();
        SimpleDateFormat sdfdd=new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate = sdfdd.format(ddddd);
        datePopWindow = new UseCarDatePickerPopWindow(this, this, strDate);
        // The picker's detail-time part is toggled only when detail time is enabled for this
        // route.
        if(timeDetailOpen){
            datePopWindow.setShowOrHideDetailTime();
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed to half opacity while the picker shows; DatePickerDismissListener
        // restores full opacity on dismiss.
        params.alpha = (float) 0.5;
        getWindow().setAttributes(params);
        datePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        datePopWindow.setOnDismissListener(new DatePickerDismissListener(this));
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // The name, phone and seat-count texts, held in variables named day, starttime and price,
        // are commitorder's first three arguments; the shown time comes fourth, then the vehicle
        // index, route id and the route's pretrial flag.
        String times = tv_selecttime.getText().toString();
        String day = ed_passengername.getText().toString();
        String starttime = ed_phone.getText().toString();
        String price = ed_renshu.getText().toString();

        String chooseRouteId = getRouteId(chexing_index);

       applyPresent.commitorder(day,starttime,price,times,chexing_index,chooseRouteId,operationRouteVO.isorderpretrial);


    }

    /**
     * 根据车型的下标来获得线路的id
     * @param chexing_index
     * @return
     */
    private String getRouteId(int chexing_index) {

        // Returns the route id recorded by setScheduleInfo for the current schedule option.
        return routeId;

    }

    /**
     * 计算总价并更新价格显示
     * @param couponPrice
     */
    @Override
    public BigDecimal calculateTotalPrice(int passengers_num, BigDecimal couponPrice) {
        BigDecimal totalPrice;
        BigDecimal price;

        // With no vehicles the total is 0.00 and the price views are left unchanged.
        if(operationRouteVO.vehiclelist.size()<=0){
            totalPrice = new BigDecimal("0.00");
        }else {
            // The price string stored by setScheduleInfo must parse as a decimal, or the
            // BigDecimal constructor throws NumberFormatException.
            price = new BigDecimal(getPrice(chexing_index));

            // Flag "3" charges per passenger and any other flag charges the price once; for
            // example, price "50" with 2 passengers gives 100 for flag "3" and 50 otherwise.
            if(scheduleFlag.equals("3")){
                BigDecimal passengers = new BigDecimal(passengers_num);

                totalPrice = price.multiply(passengers); //没有算优惠券价格，显示出来的
            }else {
                totalPrice = price;

            }

            // The coupon is subtracted only for the amount shown; the returned total leaves it
            // out. For example, a total of 100 with a coupon of 10 shows 90.00 to pay and returns
            // 100.
            BigDecimal mustPay = totalPrice.subtract(couponPrice);
            // Two decimals with at least one integer digit, so 7.5 shows as 7.50 and 0 as 0.00.
            DecimalFormat df = new DecimalFormat("0.00");

            updatePriceViews(""+passengers_num, df.format(mustPay).toString(), df.format(couponPrice).toString(), df.format(price));
        }
        return totalPrice;
    }

    private String getPrice(int chexing_index) {


        return price;

    }

    private void updatePriceViews(String psgnum, String totprice,String couponprice,String baseprice) {
        // The seat count is written back into the editable field, so the field follows the count
        // passed in.
        ed_renshu.setText(StringUtils.toSafeString(psgnum));
        tv_totprice.setText(StringUtils.toSafeString(totprice));
        tv_couponprice.setText(StringUtils.toSafeString(couponprice));
        tv_ticketprice.setText(baseprice);

    }

    /**
	 * 弹出可选的时间
	 */
	private void showStationTimes(){
		// No dialog opens when the route has no station times.
		if(operationRouteVO.stationtimes==null || operationRouteVO.stationtimes.size()<=0){
			return;
		}
		final StationTimeWheelListener changeWheelListener = new StationTimeWheelListener(this);

		LayoutInflater factory = LayoutInflater.from(this);
		final View timeselect = factory.inflate(R.layout.layout_usercar_timeselect, null);
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		// 注意此处要放在show之后 否则会报异常
		dlg.getWindow().setContentView(timeselect);

		// The wheel lists the route's station times; each scroll stores the index in pendingIndex,
		// and confirming uses that index.
		SingleSelectView wva=(SingleSelectView) timeselect.findViewById(R.id.select_hour);
		wva.setOnWheelChangeListener(changeWheelListener);
		UseCarListtimeAdapter carListtimeAdapter = new UseCarListtimeAdapter(this);
		carListtimeAdapter.setListData(operationRouteVO.stationtimes);
		wva.setAdapter(carListtimeAdapter);

		TextView tv_sure = (TextView)timeselect.findViewById(R.id.tv_sure);
        ImageView tv_cancel = (ImageView)timeselect.findViewById(R.id.tv_cancel);

        tv_sure.setOnClickListener(new StationTimeSureClickListener(this, dlg));
        tv_cancel.setOnClickListener(new StationTimeCancelClickListener(this, dlg));
	}


    /**
     * 显示上下车地址
     * @param starname
     * @param reachname
     */
    @Override
    public void showPlaces(String starname,String reachname) {

        tv_startplace.setText(StringUtils.toSafeString(starname));
        tv_end_place.setText(StringUtils.toSafeString(reachname));
    }

    @Override
    public void setCouponVisible(int couponSize) {
        // Only a count of zero hides the coupon row; any other value shows it.
        if(couponSize == 0){
            rl_coupon_layout.setVisibility(View.GONE);
        }else {
            rl_coupon_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCouponPrice(String couponPrice) {
        // The coupon text is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        tv_couponprice1.setText(Html.fromHtml(couponPrice));
    }

    @Override
    public boolean isAgreementChecked() {
        return cbtn_agreement.isChecked();
    }

    /**
     * 填充旅客信息
     * @param personName
     * @param phone
     */
    @Override
    public void fillPassengerInfo(String personName, String phone,String usetime) {

        // Name and phone are filled only when their field is empty, so text the user typed is
        // kept; a null usetime leaves the shown time unchanged.
        if(StringUtils.isEmpty(ed_passengername.getText().toString())){
            ed_passengername.setText(StringUtils.toSafeString(personName));
        }

        if(StringUtils.isEmpty(ed_phone.getText().toString())){
            ed_phone.setText(StringUtils.toSafeString(phone));
        }
        if (usetime!=null) {
            showSelectedTime(usetime);
        }

    }

    @Override
    public void showAgreement(String agreement) {
        tv_agreement.setText(StringUtils.toSafeString(agreement));
    }

    /**
     * 是否显示详细用车时间
     * @param show
     */
    @Override
    public void setTimeDetailVisible(boolean show){
        // Needs operationRouteVO to be set, since the description comes from it; the stored use
        // time is shown again so it takes the detail format, and a null or empty description hides
        // the description row.
        timeDetailOpen = show;
        if(timeDetailOpen){
            showSelectedTime(CoachConfig.useCarTime);
            ll_timedetail.setVisibility(View.VISIBLE);
            if(operationRouteVO.opentimedecription==null || operationRouteVO.opentimedecription.equals("")){
                ll_selectDetailtime.setVisibility(View.GONE);
            }else {
                tv_usecartimeintrod.setText(StringUtils.toSafeString(operationRouteVO.opentimedecription));
                ll_selectDetailtime.setVisibility(View.VISIBLE);
            }
        }else {
            ll_timedetail.setVisibility(View.GONE);
        }
    }

    /**
     * 车型标签：tag 为车型下标
     */
    static class VehicleTypeClickListener implements View.OnClickListener {
        private final UserCarCityApplyActivity activity;

        VehicleTypeClickListener(UserCarCityApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the vehicle index set in updateRouteView.
            activity.selectVehicle(Integer.parseInt((String) v.getTag()));
        }
    }

    /**
     * 取车、送车方式：tag 为该车型价格列表中的下标
     */
    static class ScheduleFlagClickListener implements View.OnClickListener {
        private final UserCarCityApplyActivity activity;
        private final List<ScheduleFlagPriceResponse> scheduleflagpricelist;

        ScheduleFlagClickListener(UserCarCityApplyActivity activity, List<ScheduleFlagPriceResponse> scheduleflagpricelist) {
            this.activity = activity;
            this.scheduleflagpricelist = scheduleflagpricelist;
        }

        @Override
        public void onClick(View v) {
            int index = Integer.parseInt((String) v.getTag());
            ScheduleFlagPriceResponse flag = scheduleflagpricelist.get(index);
            // The fields are updated before the presenter hears of the change, so it sees the new
            // flag index and price.
            activity.setScheduleInfo(flag.scheduleflag, flag.price, flag.routeid, index);
            activity.highlightScheduleFlag(index);
            activity.applyPresent.selectChexing(activity.chexing_index, index);
        }
    }

    static class PassengerMinusClickListener implements View.OnClickListener {
        private final UserCarCityApplyActivity activity;

        PassengerMinusClickListener(UserCarCityApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The seat count is kept by the presenter, which handles the decrement.
            activity.applyPresent.removePass();
        }
    }

    static class PassengerPlusClickListener implements View.OnClickListener {
        private final UserCarCityApplyActivity activity;

        PassengerPlusClickListener(UserCarCityApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The presenter handles the increment as well.
            activity.applyPresent.addPass();
        }
    }

    /**
     * 用车日期选择：选定后显示时间并记下日期
     */
    static class UseCarDatePickerPopWindow extends DatePickerPopWindow {
        private final UserCarCityApplyActivity activity;

        UseCarDatePickerPopWindow(UserCarCityApplyActivity activity, Context context, String startTime) {
            super(context, startTime);
            this.activity = activity;
        }

        @Override
        public void setDateDismissOK(String time) {
            // Dismisses first, then shows the time and stores it as the raw use time and,
            // converted by CacheDirUtils.convertDate, as selectedDate; a null time is converted as
            // an empty string.
            dismiss();
            activity.showSelectedTime(time);
            CoachConfig.useCarTime = time;
            CoachConfig.selectedDate = CacheDirUtils.convertDate(StringUtils.nullToEmpty(time));
        }

        @Override
        public void setDateDismissCancle() {
            // Cancel leaves the shown and stored time unchanged.
            dismiss();
        }
    }

    /**
     * 日期选择关闭后恢复窗口亮度
     */
    static class DatePickerDismissListener implements PopupWindow.OnDismissListener {
        private final UserCarCityApplyActivity activity;

        DatePickerDismissListener(UserCarCityApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Undoes the 0.5 dimming applied in showDatePicker.
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * 站点时间滚轮：记下停留的下标
     */
    static class StationTimeWheelListener implements SingleSelectView.OnWheelChangeListener {
        private final UserCarCityApplyActivity activity;

        StationTimeWheelListener(UserCarCityApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemSelected(boolean isSelected, int id, String label) {
            activity.pendingIndex = id;
        }
    }

    /**
     * 确定站点时间
     */
    static class StationTimeSureClickListener implements View.OnClickListener {
        private final UserCarCityApplyActivity activity;
        private final AlertDialog dialog;

        StationTimeSureClickListener(UserCarCityApplyActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            List<String> times = activity.operationRouteVO.stationtimes;
            // pendingIndex may come from an earlier dialog, so it is checked against the current
            // list; when it is out of range, the dialog just closes and the selection stays
            // unchanged.
            if (activity.pendingIndex >= 0 && activity.pendingIndex < times.size()) {
                String time = times.get(activity.pendingIndex);
                activity.tv_selecttimedetail.setText(time);
                activity.applyPresent.setSelectTimeDetail(time);
            }
            dialog.dismiss();
        }
    }

    static class StationTimeCancelClickListener implements View.OnClickListener {
        private final UserCarCityApplyActivity activity;
        private final AlertDialog dialog;

        StationTimeCancelClickListener(UserCarCityApplyActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Closes without changing the shown station time.
            dialog.dismiss();
        }
    }
}
