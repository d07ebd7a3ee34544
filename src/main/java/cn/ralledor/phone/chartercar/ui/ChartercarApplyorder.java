/*
 * Collects a charter order: passenger count, contact details, agreement consent and which
 * supplier-provided services to include. The route and trip values arrive as intent extras. The
 * form data comes from the presenter, which this page starts only after confirming login, either
 * at once or after the login page returns RESULT_OK. When the user submits, the inputs are checked
 * in order, the checked services are filtered out, and everything is forwarded to
 * ChartercarConfirmorder.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.chartercar.config.CharterCarApiPaths;
import cn.ralledor.phone.chartercar.adapter.CharterFreeAdapter;
import cn.ralledor.phone.chartercar.adapter.ShowPromptAdapter;
import cn.ralledor.phone.chartercar.bean.OrderprepareMes;
import cn.ralledor.phone.chartercar.bean.StationMes;
import cn.ralledor.phone.chartercar.bean.TripType;
import cn.ralledor.phone.chartercar.present.IChartercarApplyorderPresent;
import cn.ralledor.phone.chartercar.present.impl.ChartercarApplyorderPresent;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for ChartercarApplyorderPresent, which calls setOrderprepare with form data
 * and showRequest around requests.
 */
public class ChartercarApplyorder extends BaseTranslucentActivity implements IChartercarApplyorderPresent.IChartercarApplyorderView {
    @TAInject
    private Button btn_create_order;
    @TAInject
    private TextView tv_agreement;
    private RecyclerView rv_free;
    private CheckBox cbtn_agreement;
    private TextView tv_triptype;
    private TextView tv_daycount;
    private TextView tv_departtime;
    private TextView tv_takemes;
    private EditText ed_passengernum;
    private EditText ed_passengername;
    private EditText ed_passengerphone;
    private EditText et_comments;
    private ListView lv_showprompt;
    private IChartercarApplyorderPresent iChartercarApplyorderPresent;
    private ProgressDialog progressDialog;
    private OrderprepareMes orderprepare;
    private CharterFreeAdapter charterFreeAdapter;
    private ShowPromptAdapter showPromptAdapter;

    private StationMes startMes;
    private StationMes reachMes;
    private List<StationMes> roadStationMesList = new ArrayList<>();
    private String startDate;
    private String departcityname;
    private String departcitycode;
    private String reachcityname;
    private String reachcitycode;
    private String selectTakType;
    private String daycount;
    public List<TripType> triptypes;
    /**
     * One flag per entry of orderprepare.supplierprovided, in the same order. It stays null until
     * setOrderprepare runs.
     */
    private Boolean[] serviceChecked;

    CharterFreeAdapter.ICharterFreeAdapterEvent iCharterFreeAdapterEvent = new CharterFreeAdapter.ICharterFreeAdapterEvent() {
        @Override
        public void chechedChange(int position, boolean checked) {
            // The position must lie inside the array sized in setOrderprepare. The flag is read
            // later in submitOrder.
            serviceChecked[position] = checked;
        }
    };

    @Override
    public void initialize(Bundle extras) {
        initTitle("包车下单", R.drawable.back, R.drawable.titleicon_consultation);
        setContentView(R.layout.activity_chartercar_applyorder);
        initPage();
    }

    @Override
    protected void onTitleRightClick(TextView v) {
        Intent intent = new Intent(this, OnLineConsultationActivity.class);
        // The consultation page is opened for the charter business code "dzbc" with scope "1".
        intent.putExtra("businesscode", "dzbc");
        intent.putExtra("scope", "1");
        startPage(intent);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_create_order:
                submitOrder();
                break;
            case R.id.tv_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                // The agreement page URL is the API base URL plus the charter agreement path.
                bundle.putString("url", ApiConfig.baseUrl + CharterCarApiPaths.agreementPath);
                startActivityWithBundle(WebBrowseActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the login request started in initPage. Any other result than RESULT_OK closes the
        // page, because the form needs a logged-in user.
        if (requestCode == 99) {
            if (RESULT_OK == resultCode) {
                if (iChartercarApplyorderPresent != null) {
                    iChartercarApplyorderPresent.orderprepare();
                    return;
                }
            }
            MyApplication.showToast("取消登录");
            finish();
        }
    }

    private void initPage() {
        readIntent();
        progressDialog = new ProgressDialog(this);
        // The presenter is given this view and started before any orderprepare call, so its
        // results can reach setOrderprepare.
        iChartercarApplyorderPresent = new ChartercarApplyorderPresent();
        iChartercarApplyorderPresent.setIView(this);
        iChartercarApplyorderPresent.onCreate();
        //获取当前用户的登录状态
        if (CoachConfig.isLogin) {
            iChartercarApplyorderPresent.orderprepare();
        } else {
            Intent intent = new Intent(mContext, UserLoginAcitivty.class);
            startActivityForResult(intent, 99);
        }
        // Builds the route summary with dashes between stops; start A, stops [B] and reach C give
        // "A—B—C". Without a reach station the text ends in a dash.
        StringBuffer stringBuffer = new StringBuffer();
        if (startMes != null) {
            stringBuffer.append(startMes.name);
            stringBuffer.append("—");
        }
        for (StationMes stationMes : roadStationMesList) {
            stringBuffer.append(stationMes.name);
            stringBuffer.append("—");
        }
        if (reachMes != null) {
            stringBuffer.append(reachMes.name);
        }
        tv_takemes.setText(stringBuffer.toString());
        tv_daycount.setText(daycount + "天");
        tv_departtime.setText(startDate);
        // "0" shows the one-way label, and any other value shows round trip.
        tv_triptype.setText(selectTakType.equals("0") ? "单程" : "往返");
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The stations arrive as JSON strings and are turned back into StationMes objects. The
        // other extras are plain strings.
        startMes = JsonUtils.fromJson(intent.getStringExtra("startMes"), StationMes.class);
        reachMes = JsonUtils.fromJson(intent.getStringExtra("reachMes"), StationMes.class);
        roadStationMesList = JsonUtils.fromJsonType(intent.getStringExtra("stationMesList"), new TypeToken<List<StationMes>>() {
        }.getType());
        startDate = intent.getStringExtra("startDate");
        departcityname = intent.getStringExtra("departcityname");
        departcitycode = intent.getStringExtra("departcitycode");
        reachcityname = intent.getStringExtra("reachcityname");
        reachcitycode = intent.getStringExtra("reachcitycode");
        selectTakType = intent.getStringExtra("selectTakType");
        daycount = intent.getStringExtra("daycount");
    }

    @Override
    public void setOrderprepare(OrderprepareMes orderprepare) {
        this.orderprepare = orderprepare;
        if (orderprepare == null)
            return;
        // The trip type list is made to hold at least one entry: a null list becomes empty, and an
        // empty list gets one default TripType.
        triptypes = orderprepare.triptypes;
        if (triptypes == null)
            triptypes = new ArrayList<>();
        if (triptypes.size() <= 0)
            triptypes.add(new TripType());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_free.setLayoutManager(linearLayoutManager);
        // Every supplier service starts checked; the adapter callback clears flags as the user
        // unticks them.
        serviceChecked = new Boolean[orderprepare.supplierprovided.size()];
        for (int i = 0; i < orderprepare.supplierprovided.size(); i++) {
            serviceChecked[i] = true;
        }
        // The adapters are built only on the first call; later calls keep them.
        if (charterFreeAdapter == null) {
            charterFreeAdapter = new CharterFreeAdapter(this, orderprepare.supplierprovided, iCharterFreeAdapterEvent);
            rv_free.setAdapter(charterFreeAdapter);
        }

        if (showPromptAdapter == null) {
            showPromptAdapter = new ShowPromptAdapter(this, orderprepare.prompt);
            lv_showprompt.setAdapter(showPromptAdapter);
        }
        // The contact fields are prefilled from the stored user, and the user can still edit them.
        VipUser user = MyApplication.getConfigHelper().getConfig(VipUser.class);
        if (user != null) {
            ed_passengername.setText(user.getRealname());
            ed_passengerphone.setText(user.getPhonenum());
        }
    }

    @Override
    public void showRequest(boolean isRequest) {
        if (isRequest) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void submitOrder() {
        String passengerNum = ed_passengernum.getText().toString();
        String userName = ed_passengername.getText().toString();
        String userPhone = ed_passengerphone.getText().toString();
        boolean isAgreement = cbtn_agreement.isChecked();
        // The checks run in order and stop at the first failure with a toast: presence of count,
        // name and phone, then agreement, then name format, then phone format. The passenger count
        // is only checked for being non-empty.
        if (StringUtils.isEmpty(passengerNum)) {
            MyApplication.showToast("请输入乘车人数");
            return;
        }

        if (StringUtils.isEmpty(userName)) {
            MyApplication.showToast("请输入姓名");
            return;
        }

        if (StringUtils.isEmpty(userPhone)) {
            MyApplication.showToast("请输入手机号码");
            return;
        }

        if (!isAgreement) {
            MyApplication.showToast("请勾选包车协议");
            return;
        }
        // checkName returns an error text, and an empty text means the name passed.
        String userNameError = ValidateUtils.checkName(userName);
        if (userNameError.length() > 0) {
            MyApplication.showToast(userNameError);
            return;
        }

        if (!ValidateUtils.isMobile(userPhone)) {
            MyApplication.showToast("请输入正确的手机号码");
            return;
        }
        // Only checked services are kept; for example, services [s0, s1, s2] with flags [true,
        // false, true] give [s0, s2]. If form data never arrived, the list stays empty.
        List serviceSelect = new ArrayList<>();
        if (serviceChecked != null) {
            for (int i = 0; i < serviceChecked.length; i++) {
                if (serviceChecked[i]) {
                    serviceSelect.add(orderprepare.supplierprovided.get(i));
                }
            }
        }
        // The confirm page receives stations and services as JSON and the rest as strings.
        Intent intent = new Intent(this, ChartercarConfirmorder.class);
        intent.putExtra("startMes", JsonUtils.toJson(startMes));
        intent.putExtra("reachMes", JsonUtils.toJson(reachMes));
        // On the confirm page the stop list travels under the key "roadStationMesList", and the
        // trip type under "tripType".
        intent.putExtra("roadStationMesList", JsonUtils.toJson(roadStationMesList));
        intent.putExtra("serviceSelect", JsonUtils.toJson(serviceSelect));
        intent.putExtra("comments", et_comments.getText().toString());
        intent.putExtra("startDate", startDate);
        intent.putExtra("username", userName);
        intent.putExtra("userphone", userPhone);
        intent.putExtra("passengernum", passengerNum);
        intent.putExtra("departcityname", departcityname);
        intent.putExtra("departcitycode", departcitycode);
        intent.putExtra("reachcityname", reachcityname);
        intent.putExtra("reachcitycode", reachcitycode);
        intent.putExtra("tripType", selectTakType);
        intent.putExtra("daycount", daycount);
        startActivity(intent);
    }
}
