/*
 * Shows a list of named test entries and, on a tap, opens one of the train-ticket screens, shows a
 * dialog, or builds sample span text. buildMenuItems supplies the titles to an ArrayAdapter. A
 * click passes the row position to openMenuItem, which reads the title back from the same list and
 * switches on the string. Several entries launch screens with beans parsed from inline JSON or
 * with fixed extras, and the account-error entry feeds canned JSON responses into a
 * TrainNetCallBack without making a request. The tv_show view is shared state: the privacy and
 * span tests rewrite both its text and its click listener.
 */
package cn.ralledor.phone.train.train2021.ui;

import app.popup.content.PopContent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetCallBack;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;
import cn.ralledor.phone.train.train2021.view.OccupyingSeatDialog;

import com.hmy.popwindow.PopItemAction;

import app.feature.WebNavigator;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import app.text.ClickableLinkSpan;

/**
 * mContext, startActivityByClass, startIntent and showPopWindow are not declared in this class and
 * have no static import, so they come from the BaseTranslucentActivity chain.
 */
public class TrainTestActivity extends BaseTranslucentActivity {


    /**
     * Titles in display order; openMenuItem indexes this same list, so a row position maps
     * straight back to its title.
     */
    List<String> menuStrings;
    /**
     * Used only after setContentView in initMenuList, where its adapter and item listener are
     * attached.
     */
    private ListView lv_ui;
    /**
     * Shared by several tests: the privacy and span tests replace its text and click listener, and
     * it is the view handed to showPrivacyDialog as check.
     */
    private TextView tv_show;

    /**
     * Left empty; the list and text-view listeners are attached in initMenuList instead.
     */
    @Override
    public void setListenerAction(View parentView) {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // All screen setup runs from this one call.
        initMenuList();
    }

    private void initMenuList() {
        setTitle("测试列表");
        // The layout must be set before lv_ui and tv_show are used on the next lines.
        setContentView(R.layout.activity_train_test);
        // Kept in the field so the click handler can map a position back to its title.
        menuStrings = buildMenuItems();
        // Each title becomes one row through simple_text_layout, so row i on screen is list index
        // i.
        lv_ui.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_text_layout, menuStrings));
        lv_ui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An exception from openMenuItem is printed and swallowed here instead of escaping
                // the click callback.
                try {
                    openMenuItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The default tap reports tv_show's current text; setupPhoneTip later replaces this
        // listener with a copy action.
        tv_show.setOnClickListener(TrainTestActivity.this::showTextToast);

    }

    /**
     * Order here sets row order only. Dispatch in openMenuItem matches on the exact title, so
     * renaming a title here needs the same change to its case label, or the tap falls through with
     * no effect.
     */
    private List<String> buildMenuItems() {
        List<String> stringList = new ArrayList<>();
        stringList.add("支付订单页面");
        stringList.add("帐号异常拦截弹窗");
        stringList.add("抢票增加备选");
        stringList.add("抢票跨站抢票");
        stringList.add("抢票订单填写");
        stringList.add("抢票支付");
        stringList.add("抢票选择班次");
        stringList.add("改签首页");
        stringList.add("正晚点查询");
        stringList.add("核对改签信息");
        stringList.add("测试隐私弹窗");
        stringList.add("测试SpannableString");
        stringList.add("测试单DataBinding");
        stringList.add("测试一下DB+VM");
        stringList.add("补全证件号");
        stringList.add("发送短信");
        stringList.add("测试web页");
        stringList.add("出发站");
        stringList.add("到达站");
        stringList.add("车次详情页面");
        stringList.add("时刻表");
        stringList.add("订单填写页面");
        stringList.add("常用乘客列表（我的12306）");
        stringList.add("常用乘客列表（填写订单）");
        stringList.add("新增、编辑（身份证核验弹窗）乘客");
        stringList.add("联系方式核验（编辑乘客）");
        stringList.add("占座弹窗");
        stringList.add("登录12306界面、账号列表");
        stringList.add("登录手机核验（蓝色风格）");
        stringList.add("我的12306");
        stringList.add("找回密码");
        stringList.add("注册手机核验（橙色风格）");
        stringList.add("人脸核验");
        stringList.add("车站大屏");
        stringList.add("订单详情");
        stringList.add("购票须知");
        stringList.add("12306账号注册");
        stringList.add("火车票12306授权协议");
        stringList.add("身份核验说明");
        stringList.add("退改说明");
        stringList.add("乘车人常见问题");
        stringList.add("邀请好友");
        return stringList;
    }

    /**
     * Resolves the tapped row to its title and switches on it; a title with no matching case label
     * leaves the switch with no effect.
     */
    private void openMenuItem(int position) {
        String itemTitle;
        try {
            // An out-of-range position throws here; the fallback title has no case below, so such
            // a tap does nothing.
            itemTitle = menuStrings.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            itemTitle = "登录";
        }
        // A String switch compares with equals, so titles must match the labels exactly, including
        // full-width brackets and punctuation.
        switch (itemTitle) {
            // Most cases launch a screen by class with no extras.
            case "车站大屏":
                startActivityByClass(TrainStationScreenActivity.class);
                break;
            case "找回密码":
                startActivityByClass(TrainForgotPwdByPhoneActivity.class);
                break;
            case "注册手机核验（橙色风格）":
                startActivityByClass(TrainVerifyPhoneActivity.class);
                break;
            case "登录手机核验（蓝色风格）":
                startActivityByClass(TrainVerifyPhoneForLoginActivity.class);
                break;
            case "登录12306界面、账号列表":
                startActivityByClass(TrainLoginActivity.class);
                break;
            case "占座弹窗":
                // Occupying-seat dialog test: shown with a 30000 duration, then filled with fixed
                // test strings after show(), and ended by a delayed call.
                final OccupyingSeatDialog dialog = new OccupyingSeatDialog(this);
                dialog.setShowDuration(30000);
                dialog.show();
                dialog.setDepartTime("123456665");
                dialog.setPassengers("测试室安谁的接口");
                dialog.setTrainNumber("dasfdsadas");
                // The Handler posts to the current thread's looper (this runs in a click
                // callback), and calls setEndProgress after 3000 ms, well before the 30000 passed
                // to setShowDuration.
                new Handler(Looper.myLooper()).postDelayed(() -> endOccupyProgress(dialog), 3000);
                // The dismiss listener is a static no-op, so dismissing touches no activity state.
                dialog.setOnDismissListener(TrainTestActivity::onOccupyDismissed);
                break;
            case "新增、编辑（身份证核验弹窗）乘客":
                startActivityByClass(TrainSavePassengerActivity.class);
                break;
            case "联系方式核验（编辑乘客）":
                startActivityByClass(TrainVerifyContactActivity.class);
                break;
            case "我的12306":
                startActivityByClass(TrainUserCenterActivity.class);
                break;
            case "12306账号注册":
                startActivityByClass(TrainRegisterActivity.class);
                break;
            case "订单填写页面":
                // This seat-class bean has exactly the same fields as the bookable hard-seat entry
                // inside the train data below, so the order screen gets a selection that also
                // appears in the train's own seat list.
                TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks stocks = JsonUtils.fromJson("{" +
                        "\"bookable\":true," +
                        "\"childPrice\":\"46.50\"," +
                        "\"price\":\"93\"," +
                        "\"seatClazz\":\"硬座\"," +
                        "\"seatClazzInt\":\"0\"," +
                        "\"seatCode\":\"1\"," +
                        "\"stock\":\"有票\"," +
                        "\"studentPrice\":\"93\"," +
                        "\"threeStates\":\"1\"," +
                        "\"ticketleft\":\"102\"" +
                        "}", TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks.class);
                // Train bean with four seat classes, where only the first (ticketleft 0) is not
                // bookable. Its two buyWayList entries carry codes 1 and 0, and each splits its
                // text into highlightTextList pieces flagged by keywords.
                TrainScheduleAndDetailBean.ScheduleData.Traindata traindata = JsonUtils.fromJson("{" +
                        "\"accessIdCard\":true," +
                        "\"arriveStation\":\"北京西\"," +
                        "\"arriveTime\":\"05:10\"," +
                        "\"arrivedate\":\"2021-06-06\"," +
                        "\"buyWayList\":[{" +
                        "\"code\":\"1\"," +
                        "\"highlightTextList\":[{" +
                        "\"keywords\":true," +
                        "\"text\":\"官网\"" +
                        "},{" +
                        "\"keywords\":false," +
                        "\"text\":\"购票|出行365免费帮您买\"" +
                        "}]," +
                        "\"name\":\"12306购票\"" +
                        "},{" +
                        "\"code\":\"0\"," +
                        "\"highlightTextList\":[{" +
                        "\"keywords\":true," +
                        "\"text\":\"无需登录\"" +
                        "},{" +
                        "\"keywords\":false," +
                        "\"text\":\"12306账户,可\"" +
                        "},{" +
                        "\"keywords\":true," +
                        "\"text\":\"直接购票\"" +
                        "}]," +
                        "\"name\":\"免登录购票\"" +
                        "}]," +
                        "\"costTime\":\"07:51\"," +
                        "\"crossDays\":\"+1\"," +
                        "\"departStation\":\"郑州\"," +
                        "\"departTime\":\"21:19\"," +
                        "\"departdate\":\"2021-06-05\"," +
                        "\"departdatelabel\":\"明天\"," +
                        "\"fromStart\":\"false\"," +
                        "\"minPrice\":\"93.0\"," +
                        "\"seatClazzPriceStocks\":[{" +
                        "\"bookable\":false," +
                        "\"childPrice\":\"46.50\"," +
                        "\"price\":\"93\"," +
                        "\"seatClazz\":\"无座\"," +
                        "\"seatClazzInt\":\"0\"," +
                        "\"seatCode\":\"1\"," +
                        "\"stock\":\"无票\"," +
                        "\"studentPrice\":\"93\"," +
                        "\"threeStates\":\"2\"," +
                        "\"ticketleft\":\"0\"" +
                        "},{" +
                        "\"bookable\":true," +
                        "\"childPrice\":\"46.50\"," +
                        "\"price\":\"93\"," +
                        "\"seatClazz\":\"硬座\"," +
                        "\"seatClazzInt\":\"0\"," +
                        "\"seatCode\":\"1\"," +
                        "\"stock\":\"有票\"," +
                        "\"studentPrice\":\"93\"," +
                        "\"threeStates\":\"1\"," +
                        "\"ticketleft\":\"102\"" +
                        "},{" +
                        "\"bookable\":true," +
                        "\"childPrice\":\"87.50\"," +
                        "\"price\":\"174\"," +
                        "\"seatClazz\":\"硬卧\"," +
                        "\"seatClazzInt\":\"0\"," +
                        "\"seatCode\":\"3\"," +
                        "\"stock\":\"有票\"," +
                        "\"studentPrice\":\"174\"," +
                        "\"threeStates\":\"1\"," +
                        "\"ticketleft\":\"171\"" +
                        "},{" +
                        "\"bookable\":true," +
                        "\"childPrice\":\"131.50\"," +
                        "\"price\":\"263\"," +
                        "\"seatClazz\":\"软卧\"," +
                        "\"seatClazzInt\":\"0\"," +
                        "\"seatCode\":\"4\"," +
                        "\"stock\":\"有票\"," +
                        "\"studentPrice\":\"263\"," +
                        "\"threeStates\":\"1\"," +
                        "\"ticketleft\":\"20\"" +
                        "}]," +
                        "\"stockCanBuy\":true," +
                        "\"toEnd\":\"true\"," +
                        "\"trainNo\":\"K118\"," +
                        "\"trainType\":\"快速\"" +
                        "}", TrainScheduleAndDetailBean.ScheduleData.Traindata.class);
                // The order screen gets WAY_SW and both beans under the keys buywaytype, seatclazz
                // and traindata; the receiver has to read these same keys.
                startIntent(new Intent(mContext, TrainApplyOrderActivity.class)
                        .putExtra("buywaytype", TrainPassenger.BuyWayType.WAY_SW)
                        .putExtra("seatclazz", stocks)
                        .putExtra("traindata", traindata));
                break;
            case "车次详情页面":
                startActivityByClass(TrainClassDetailActivity.class);
                break;
            case "出发站":
            // Both station entries open the same search screen, with no extra telling which end
            // was chosen.
            case "到达站":
                startActivityByClass(TrainStationSearchActivity.class);
                break;
            case "时刻表":
                startActivityByClass(TrainTimeListActivity.class);
                break;
            case "常用乘客列表（我的12306）":
                startActivityByClass(TrainPassengerListActivity.class);
                break;
            case "常用乘客列表（填写订单）":
                // Same screen as the entry above, differing only in the pageForOrder and
                // buyWayType extras.
                startIntent(new Intent(mContext, TrainPassengerListActivity.class)
                        .putExtra("pageForOrder", true)
                        .putExtra("buyWayType", TrainPassenger.BuyWayType.WAY_SW));
                break;
            case "测试web页":
                // Opens a fixed external address in the in-app browser through
                // WebBrowseActivity.startWebBrowse.
                WebBrowseActivity.startWebBrowse(mContext, "http://www.baidu.com");
                break;
            case "发送短信":
                StringUtils.sendSms(mContext, "12306", "5555");
                break;
            case "补全证件号":
                startActivityByClass(TrainCompletionCertificateActivity.class);
                break;
            case "测试单DataBinding":
                startActivityByClass(TestDbOnlyActivity.class);
                break;
            case "测试SpannableString":
                // Rebuilds tv_show's text and click listener; see setupPhoneTip.
                setupPhoneTip();
                break;
            case "测试隐私弹窗":
                // tv_show is the view clicked after the user agrees, so that delayed click runs
                // whatever listener tv_show holds at that moment.
                showPrivacyDialog(tv_show);
                break;
            case "核对改签信息":
                startActivityByClass(TrainChangingConfirmActivity.class);
                break;
            case "正晚点查询":
                startActivityByClass(TrainIsLateActivity.class);
                break;
            case "改签首页":
                startActivityByClass(TrainChangingHomeActivity.class);
                break;
            case "抢票选择班次":
                startActivityByClass(TrainGrabClassListActivity.class);
                break;
            case "抢票跨站抢票":
                startActivityByClass(TrainGrabCrossStationActivity.class);
                break;
            case "抢票订单填写":
                startActivityByClass(TrainGrabApplyOrderActivity.class);
                break;
            case "抢票增加备选":
                startActivityByClass(TrainGrabRecommendActivity.class);
                break;
            case "帐号异常拦截弹窗":
                // Lets the user pick one of six canned error responses to push through the network
                // callback.
                showErrorTypeDialog();
                break;
            case "修改密码":
                startActivityByClass(TrainChangePwdActivity.class);
                break;
            case "支付订单页面":
                // The order number passes through StringUtils.formatText before it is stored under
                // orderno.
                startIntent(new Intent(mContext, TrainPayOrderActivity.class)
                        .putExtra("orderno", StringUtils.formatText("6671122693")));
                break;
            case "抢票支付":
                // Grab-order payment gets a raw order number and pageFrom applyOrder; as the last
                // case it needs no break.
                startIntent(new Intent(mContext, TrainGrabOrderPayActivity.class)
                        .putExtra("orderno", "667112238963")
                        .putExtra("pageFrom", "applyOrder"));
        }
    }

    /**
     * Item index in this dialog becomes the which argument of simulateNetResponse, so the array
     * order here must match its cases 0 to 5.
     */
    private void showErrorTypeDialog() {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Dialog);
        listDialog.setTitle("选择异常类型");
        // Index 0 is forced re-login, 1 password reset, 2 face or SMS check, 3 face only, 4 SMS
        // only, and 5 forced login with the prompt fields not wrapped in enforceLoginPrompt.
        final String[] colorList = new String[]{"重新登录", "修改密码", "人脸/短信认证", "人脸认证",
                "短信认证", "强制登录,无enforceLoginPrompt"};
        // The method reference fits DialogInterface.OnClickListener, so tapping an item calls
        // simulateNetResponse with that item's index.
        listDialog.setItems(colorList, this::simulateNetResponse);
        Dialog dialog = listDialog.create();
        // getWindow() is used only after create(), and the transparent background is set before
        // show().
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Picks a canned JSON response by which and passes it to a one-off TrainNetCallBack through
     * netSuccessHanle, so the status handling runs without a request. For a which outside 0 to 5,
     * netData stays null and null is passed on.
     */
    private void simulateNetResponse(DialogInterface dialog, int which) {
        String netData = null;
        switch (which) {
            // ENFORCE_LOGIN with the prompt nested under data.enforceLoginPrompt; case 5 carries
            // the same fields directly under data.
            case 0:
                netData = "{\n" +
                        "    \"data\": {\n" +
                        "    \"orderno\":\"订单详情页给赋值\",\n" +
                        "    \"enforceLoginPrompt\": {\n" +
                        "            \"accountNo\": \"13900000000\",\n" +
                        "            \"accountPwd\": \"PASSWORD_PLACEHOLDER\",\n" +
                        "            \"highlightText\": [\n" +
                        "                {\n" +
                        "                    \"keywords\": false,\n" +
                        "                    \"text\": \"抱歉，您的12306用户名或密码错误，请用账号“\"\n" +
                        "                },\n" +
                        "                {\n" +
                        "                    \"keywords\": true,\n" +
                        "                    \"text\": \"13900000000\"\n" +
                        "                },\n" +
                        "                {\n" +
                        "                    \"keywords\": false,\n" +
                        "                    \"text\": \"”登录12306后，再进行后续操作.\"\n" +
                        "                }\n" +
                        "            ],\n" +
                        "            \"text\": \"抱歉，您的12306用户名或密码错误，请您用账号“13900000000”登录12306后，再进行后续操作.\"\n" +
                        "        }\n" +
                        "        \n" +
                        "    },\n" +
                        "    \"message\": \"获取抢票订单详情成功!\",\n" +
                        "    \"msg\": \"获取抢票订单详情成功!\",\n" +
                        "    \"status\": \"ENFORCE_LOGIN\",\n" +
                        "    \"success\": false\n" +
                        "}";
                break;
            case 1:
                // ACCOUNT_RESET_PWD with two certifyTypeList entries, types R2 and R1, that differ
                // only in button text.
                netData = "{\n" +
                        "    \"data\": {\n" +
                        "    \"orderno\":\"订单详情页给赋值\",\n" +
                        "        \"certifyTypeList\": [\n" +
                        "            {\n" +
                        "                \"accountName\": \"李小红\",\n" +
                        "                \"accountNo\": \"13900000000\",\n" +
                        "                \"button\": \"修改密码\",\n" +
                        "                \"type\": \"R2\",\n" +
                        "                \"remake\": \"抱歉,您的密码很久没有修改了!\\n请您重新设置密码后再登录\"\n" +
                        "            },\n" +
                        "             {\n" +
                        "                \"accountName\": \"李小红\",\n" +
                        "                \"accountNo\": \"13900000000\",\n" +
                        "                \"button\": \"我已修改密码,去登录\",\n" +
                        "                \"type\": \"R1\",\n" +
                        "                \"remake\": \"抱歉,您的密码很久没有修改了!\\n请您重新设置密码后再登录\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    \"message\": \"获取抢票订单详情成功!\",\n" +
                        "    \"msg\": \"获取抢票订单详情成功!\",\n" +
                        "    \"status\": \"ACCOUNT_RESET_PWD\",\n" +
                        "    \"success\": false\n" +
                        "}";
                break;
            case 2:
                // ACCOUNT_CERTIFY offering both checks: type 2 (face) and type 1 (SMS, with step
                // labels and smsCode). Unlike cases 3 and 4, its data has no orderno.
                netData = "{\n" +
                        "    \"data\":{\n" +
                        "        \"certifyTypeList\":[\n" +
                        "            {\n" +
                        "                \"accountName\":\"王小明\",\n" +
                        "                \"accountNo\":\"13800000000\",\n" +
                        "                \"button\":\"人脸核验\",\n" +
                        "                \"name\":\"人脸核验认证\",\n" +
                        "                \"remake\":\"拍照进行人脸认证\",\n" +
                        "                \"type\":\"2\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"accountName\":\"王小明\",\n" +
                        "                \"accountNo\":\"13800000000\",\n" +
                        "                \"button\":\"手机核验\",\n" +
                        "                \"name\":\"手机号核验认证\",\n" +
                        "                \"phone\":\"13800000000\",\n" +
                        "                \"remake\":\"手机号发送短信进行双向核验\",\n" +
                        "                \"sept1Label\":\"发送 666 至 12306\",\n" +
                        "                \"sept1Remake\":\"用下方手机号发送短信 666 至 12306 每天最多获取三次手机核验的短信验证码\",\n" +
                        "                \"sept2Label\":\"请输入短信验证码完成核验\",\n" +
                        "                \"sept2Remake\":\"发送短信后，请在10分钟内输入12306发您的6位短信验证码\",\n" +
                        "                \"smsCode\":\"666\",\n" +
                        "                \"type\":\"1\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    \"message\":\"获取抢票订单详情成功!\",\n" +
                        "    \"msg\":\"获取抢票订单详情成功!\",\n" +
                        "    \"status\":\"ACCOUNT_CERTIFY\",\n" +
                        "    \"success\":false\n" +
                        "}";
                break;
            case 3:
                // ACCOUNT_CERTIFY with only the type 2 face entry from case 2, plus orderno.
                netData = "{\n" +
                        "    \"data\": {\n" +
                        "        \"orderno\":\"订单详情页给赋值\",\n" +
                        "        \"certifyTypeList\": [\n" +
                        "            {\n" +
                        "                \"accountName\": \"王小明\",\n" +
                        "                \"accountNo\": \"13800000000\",\n" +
                        "                \"button\": \"人脸核验\",\n" +
                        "                \"name\": \"人脸核验认证\",\n" +
                        "                \"remake\": \"拍照进行人脸认证\",\n" +
                        "                \"type\": \"2\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    \"message\": \"获取抢票订单详情成功!\",\n" +
                        "    \"msg\": \"获取抢票订单详情成功!\",\n" +
                        "    \"status\": \"ACCOUNT_CERTIFY\",\n" +
                        "    \"success\": false\n" +
                        "}";
                break;
            case 4:
                // ACCOUNT_CERTIFY with only the type 1 SMS entry from case 2, plus orderno.
                netData = "{\n" +
                        "    \"data\": {\n" +
                        "        \"orderno\":\"订单详情页给赋值\",\n" +
                        "        \"certifyTypeList\": [\n" +
                        "            {\n" +
                        "                \"accountName\":\"王小明\",\n" +
                        "                \"accountNo\":\"13800000000\",\n" +
                        "                \"button\":\"手机核验\",\n" +
                        "                \"name\":\"手机号核验认证\",\n" +
                        "                \"phone\":\"13800000000\",\n" +
                        "                \"remake\":\"手机号发送短信进行双向核验\",\n" +
                        "                \"sept1Label\":\"发送 666 至 12306\",\n" +
                        "                \"sept1Remake\":\"用下方手机号发送短信 666 至 12306 每天最多获取三次手机核验的短信验证码\",\n" +
                        "                \"sept2Label\":\"请输入短信验证码完成核验\",\n" +
                        "                \"sept2Remake\":\"发送短信后，请在10分钟内输入12306发您的6位短信验证码\",\n" +
                        "                \"smsCode\":\"666\",\n" +
                        "                \"type\":\"1\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    },\n" +
                        "    \"message\": \"获取抢票订单详情成功!\",\n" +
                        "    \"msg\": \"获取抢票订单详情成功!\",\n" +
                        "    \"status\": \"ACCOUNT_CERTIFY\",\n" +
                        "    \"success\": false\n" +
                        "}";
                break;
            case 5:
                // ENFORCE_LOGIN with accountNo, accountPwd, highlightText and text placed directly
                // in data, the same values case 0 nests inside enforceLoginPrompt.
                netData = "{\n" +
                        "    \"data\":{\n" +
                        "        \"orderno\":\"订单详情页给赋值\",\n" +
                        "        \"accountNo\":\"13900000000\",\n" +
                        "        \"accountPwd\":\"PASSWORD_PLACEHOLDER\",\n" +
                        "        \"highlightText\":[\n" +
                        "            {\n" +
                        "                \"keywords\":false,\n" +
                        "                \"text\":\"抱歉，您的12306用户名或密码错误，请用账号“\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"keywords\":true,\n" +
                        "                \"text\":\"13900000000\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"keywords\":false,\n" +
                        "                \"text\":\"”登录12306后，再进行后续操作.\"\n" +
                        "            }\n" +
                        "        ],\n" +
                        "        \"text\":\"抱歉，您的12306用户名或密码错误，请您用账号“13900000000”登录12306后，再进行后续操作.\"\n" +
                        "    },\n" +
                        "    \"message\":\"获取抢票订单详情成功!\",\n" +
                        "    \"msg\":\"获取抢票订单详情成功!\",\n" +
                        "    \"status\":\"ENFORCE_LOGIN\",\n" +
                        "    \"success\":false\n" +
                        "}";
                break;
        }
        // Anonymous TrainNetCallBack wrapping a TrainBusinessCallback<String>. Both layers here
        // only log or do nothing, so any other behaviour comes from netSuccessHanle itself.
        new TrainNetCallBack(new TrainBusinessCallback<String>() {

            // Business errors are ignored in this test.
            @Override
            public void dataError(TrainNetData data) {

            }

            @Override
            public void dataSuccess(String result) {
                // Logs the result under the tag TrainNetCallBack when the business layer reports
                // success.
                LogUtils.logDebug("TrainNetCallBack", "accountCertify通过：" + result);
            }
        }) {
            // The no-data case is ignored.
            @Override
            public void noDataHanle() {

            }

            // Logs the parsed status, for example ENFORCE_LOGIN or ACCOUNT_CERTIFY from the JSON
            // above.
            @Override
            public void netSuccess(TrainNetData data, String itemClass) {
                LogUtils.logDebug("TrainNetCallBack", "Status通过：" + data.getStatus());

            }
        }.netSuccessHanle(netData);

    }

    /**
     * Click handler attached to tv_show in initMenuList; the text comes from the field, not from
     * the View argument.
     */
    private void showTextToast(View v) {
        MyApplication.reportEvent(tv_show.getText().toString());
    }

    /**
     * Static no-op used as the occupying dialog's dismiss listener.
     */
    private static void onOccupyDismissed(DialogInterface dialogInterface) {

    }

    /**
     * Static, so the delayed lambda that calls it captures only the dialog, not the activity.
     */
    private static void endOccupyProgress(OccupyingSeatDialog dialog) {
        dialog.setEndProgress();
    }

    /**
     * Static helper for the delayed click in autoCheckPrivacy.
     */
    private static void performViewClick(View check) {
        check.performClick();
    }

    /**
     * Runs from the agree action of the privacy pop-up. It sets tv_show's text, then clicks check
     * 300 ms later through that view's own postDelayed. Because check is tv_show on this screen,
     * the click fires tv_show's current listener.
     */
    private void autoCheckPrivacy(View check) {
        tv_show.setText("自动勾选隐私");
        check.postDelayed(() -> performViewClick(check), 300);
    }

    /**
     * Copies through StringUtils.copyToClipboard, then reports a copied message with the text; the
     * view argument is not used.
     */
    private void copyTextToClipboard(String text, View view) {
        StringUtils.copyToClipboard(mContext, text);
        MyApplication.reportEvent("已复制:" + text);
    }


    /**
     * Builds agreement text with two clickable spans, shows it in tv_show, and shows the same
     * SpannableString in a pop-up with a dismiss action and an agree action.
     */
    private void showPrivacyDialog(View check) {
        // The span texts added below are these same two resource strings, so both occur inside
        // content.
        String content = "我已阅读并同意" + getString(R.string.user_agreement_fuwu) +
                " " + getString(R.string.privacy_policy);

        String yinsi = getString(R.string.privacy_policy);
        String fuwu = getString(R.string.user_agreement_fuwu);
        // Both ClickableLinkSpans get the same orange colour and false for their second flag. Each
        // listener opens ApiEndpoints.baseUrl plus a path: privacyPolicyPath for the privacy text
        // and userProtocolPath for the service text.
        SpannableString spannableString = new ClickableLinkSpan.SpanBuilder()
                .addSpan(yinsi, new ClickableLinkSpan(ColorUtil.parseColorSafe("#fa9520"),
                        false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 隐私
                        new WebNavigator(TrainTestActivity.this.mContext)
                                .setUrl(ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath)
                                .open();
                    }
                })).addSpan(fuwu, new ClickableLinkSpan(ColorUtil.parseColorSafe("#fa9520"),false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 服务
                        new WebNavigator(TrainTestActivity.this.mContext)
                                .setUrl(ApiEndpoints.baseUrl + ApiEndpoints.userProtocolPath)
                                .open();
                    }
                })).build(content);

        // 设置点击文本
        tv_show.setText(spannableString);
        // Called after setText on the same view, so the spans are already in its text.
        ClickableLinkSpan.enableLinks(tv_show);
        // 展示pop弹窗
        showPopWindow(new PopContent("温馨提示",
                spannableString,
                new PopItemAction("稍后再看",
                        PopItemAction.PopItemStyle.Bottom_Left),
                new PopItemAction("同意并继续",
                        PopItemAction.PopItemStyle.Bottom_Right,
                        () -> autoCheckPrivacy(check))));
    }

    /**
     * Builds a tip with 12306 coloured and an icon image span, shows it in tv_show, and switches
     * tv_show's tap to copying 12306.
     */
    private void setupPhoneTip() {
        // The 12306 span gets a blue colour and no listener; copying is handled by the view
        // listener set below.
        SpannableString spannableString = new ClickableLinkSpan.SpanBuilder()
                .addSpan("12306",
                        new ClickableLinkSpan(ColorUtil.parseColorSafe("#009eff"),
                                false, null)).build("如果手机号不是您注册的，您可更换手机号或致电客服协助处理12306  会有客服协助处理");
        // 处理图标
        Drawable drawable = getDrawable(R.drawable.signup_info_fuzhi);
        // Bounds are set to the intrinsic size because an ImageSpan draws its drawable at its
        // bounds, which would otherwise be empty.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        // In the text, 12306 occupies indices 28 to 32, so the range 33 to 35 (end exclusive)
        // covers the two spaces right after it, and the icon replaces those two characters.
        // Editing the text shifts these indices.
        spannableString.setSpan(new ImageSpan(drawable), 33, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_show.setText(spannableString);
        // Replaces the listener set in initMenuList. From now on a tap on tv_show, or the delayed
        // click from autoCheckPrivacy, copies 12306.
        tv_show.setOnClickListener(v ->
                // 复制到剪贴板
                copyTextToClipboard("12306", v));
    }


}
