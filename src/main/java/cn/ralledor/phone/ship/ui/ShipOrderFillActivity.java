/*
 * Collects passenger, contact and optional car details for one ship sailing, keeps a running price
 * total, and submits the order before handing off to payment. initViews reads planid, berthgradeid
 * and pricetypeid from the launching intent and requests order-init data; its callback fills the
 * sailing fields and, when cars are sold, requests car length data. Picking a car length in a
 * bottom popup clears any berth-grade choice, and tapping the berth row fetches berth prices for
 * that car before showing a second popup. Passengers live in the static
 * PassengerCache.selectedPassengers list, which is re-read in onResume, and recalculateTotal
 * reruns after each change. submitOrder validates the inputs, sends riders, contact and car as
 * JSON strings, and on success opens ShipPayListActivity with the order number.
 */
package cn.ralledor.phone.ship.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.DividerItemDecoration;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.ship.server.ShipServer;
import cn.ralledor.phone.ship.adapter.CarLengthAdapter;
import cn.ralledor.phone.ship.adapter.ShipOrderPassengerAdapter;
import cn.ralledor.phone.ship.adapter.ShowBerthgradeAdapter;
import cn.ralledor.phone.ship.adapter.ShowCarAdapter;
import cn.ralledor.phone.ship.bean.Carberthprice;
import cn.ralledor.phone.ship.bean.CommitCarMes;
import cn.ralledor.phone.ship.bean.CommitContactor;
import cn.ralledor.phone.ship.bean.CommitRiderMes;
import cn.ralledor.phone.ship.bean.OrderInit;
import cn.ralledor.phone.ship.bean.OrderTicketInit;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.TaInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipOrderFillActivity extends BaseTranslucentActivity {


    /**
     * Request code for the login screen started from initViews; onActivityResult closes this
     * screen for any result under this code other than RESULT_OK.
     */
    public static final int CODE_LOGIN = 99;

    @TaInject
    private Button btn_create_order;
    private ListView lv_showcarlenth, lv_showberthgrade;
    private CheckBox cbtn_agreement;

    private TextView departdate, starttime, startaddress, alltime,
            arrivedate, arrivetime, arriveaddress,
            tv_seattype, tv_bertype;
    @TaInject
    private TextView tv_agreement;

    private LinearLayout ll_selectcartype;
    private LinearLayout ll_selectberthgrade;
    LinearLayout ll_car_detail;
    //car type adaptation
    ShowCarAdapter showCarAdapter;

    ShowBerthgradeAdapter showBerthgradeAdapter;

    RecyclerView rv_showcar;
    RecyclerView rv_showcar_ber;


    ProgressDialog progressDialog;
    ShipServer shipServer;
    private TipDialog payTipDialog;
    private DialogFactory dialogFactory;
    private Switch sw_select;
    TextView tv_adult_price, tv_car_price;
    TextView tv_adult_count, tv_car_count;
    TextView tv_order_total_dialog;
    private TextView tv_order_total;

    /**
     * +passenger
     */
    @TaInject
    private TextView tv_add_rider;
    private ShipOrderPassengerAdapter passengerAdapter;
    private ListView lv_show_passenger;
    private View v_passengerline;

    /**
     * Contact and car inputs
     */
    private EditText ed_contact_name;
    private EditText ed_contact_phone;
    private EditText ed_carnumber;
    private EditText ed_passenger_ticket_id;

    // car type
    private LinearLayout ll_carType;
    // Fill in car information
    private LinearLayout ll_car;
    @TaInject
    private LinearLayout ll_selectcarshow;
    @TaInject
    TextView arrow;
    @TaInject
    private LinearLayout ll_selectberthgradeshow;
    @TaInject
    private LinearLayout ll_insurence;

    private TextView tv_showcartype;
    //Order details popup
    private View order_total_dialog;
    LinearLayout ll_order_top;
    View dialogdismiss1;
    Button btn_create_order_dialog;
    TextView tv_canceldialog;
    PopupWindow popupWindowCar;
    /**
     * Index into orderTicketInit.carlengths, with -1 meaning none chosen. Choosing a different
     * index resets selectBerthGrade and carberthprices, because berth prices are fetched per car
     * type and length.
     */
    private int selectcarlength = -1;//default not selected
    /**
     * Read once from the intent extras. planid goes into every server request, while berthgradeid
     * and pricetypeid are copied into each rider and car record on submit.
     */
    String planid, berthgradeid, pricetypeid;
    TextView arrow_detail;
    OrderInit orderInit;
    OrderTicketInit orderTicketInit;
    PopupWindow popupWindowBerthgrade;
    TextView tv_canceldialog_ber;
    /**
     * Index into carberthprices, with -1 meaning none chosen; it is only meaningful against the
     * list currently held in carberthprices.
     */
    int selectBerthGrade = -1;

    /**
     * Rebuilt from zero on every recalculateTotal call, so it never carries a stale sum across
     * changes.
     */
    BigDecimal totalPrice;
    TextView tv_nocar, tv_nocar_ber;

    /**
     * Berth prices for the currently selected car length; null until fetched and set back to null
     * when the car length changes.
     */
    List<Carberthprice> carberthprices;

    /**
     * Receives the tapped car-length index from the popup, updates selection state, then refreshes
     * both field lists, the total and the car-type label in that order.
     */
    private ShowCarAdapter.ClickInter clickInter = new ShowCarAdapter.ClickInter() {
        @Override
        public void select(int selcarlength) {
            // Reselecting the same length keeps the berth choice. Example: with length 2 selected,
            // tapping 2 again keeps it, but tapping 0 sets selectBerthGrade to -1, so
            // refreshBerthGradeList hides its block and recalculateTotal drops the car price.
            if (selcarlength != selectcarlength) {
                selectBerthGrade = -1;
                carberthprices = null;
                tv_bertype.setText("");
            }
            selectcarlength = selcarlength;
            popupWindowCar.dismiss();
            refreshCarLengthList();
            refreshBerthGradeList();
            recalculateTotal();
            tv_showcartype.setText(orderTicketInit.carlengths.get(selectcarlength).lengthname);
        }


    };

    /**
     * Receives the tapped berth index, which must refer to the carberthprices list just shown in
     * the popup, since the label and total read from that list.
     */
    ShowBerthgradeAdapter.ClickInter clickInter_ber = new ShowBerthgradeAdapter.ClickInter() {
        @Override
        public void select(int selcarlength) {
            selectBerthGrade = selcarlength;
            popupWindowBerthgrade.dismiss();
            refreshBerthGradeList();
            recalculateTotal();
            tv_bertype.setText(carberthprices.get(selectBerthGrade).carpricename);
        }


    };
    CarLengthAdapter carLengthAdapter, carLengthAdapter_ber;

    /**
     * Removal edits the shared static list directly, so the adapter is handed the list again and
     * the total is recomputed to keep the passenger count in step.
     */
    private ShipOrderPassengerAdapter.IPassenger iPassenger = new ShipOrderPassengerAdapter.IPassenger() {
        @Override
        public void removePassenger(int position) {
            PassengerCache.selectedPassengers.remove(position);
            refreshPassengerList();
            recalculateTotal();
        }

        @Override
        public void selectPassenger(int position) {
            // Copies the tapped passenger's card id into the car ID field, which submitOrder sends
            // as the car record's cardno.
            ed_passenger_ticket_id.setText(PassengerCache.selectedPassengers.get(position).getCardid());
        }
    };

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // initViews uses view fields right away, so it runs only after the layout is set.
        initTitleBar("\u8ba2\u5355\u586b\u5199","","\u9884\u5b9a\u987b\u77e5",R.drawable.back,0);
        setContentView(R.layout.activity_ship_order_fill);
        initViews();
    }


    @Override
    protected void onRightTitleClick(TextView tv) {
        // Opens the in-app web page for the booking notes, with the URL built from
        // ApiConfig.serverUrl and passed through StringUtils.formatUrl.
        Intent it = new Intent();
        it.setClass(this, cn.ralledor.phone.app.ui.WebBrowseActivity.class);
        it.putExtra("title", "\u9884\u5b9a\u987b\u77e5");
        it.putExtra("url", StringUtils.formatUrl(ApiConfig.serverUrl + "/ship/note.html"));

        startActivity(it);
    }


    @Override
    public void setListenerAction(View v) {
        // Click dispatcher for every view registered with this activity, including those in the
        // amount detail panel wired in setupAmountDialog.
        switch (v.getId()) {
            case R.id.ll_selectcarshow: {//Car type
                showCarPopup();
                break;

            }
            case R.id.ll_selectberthgradeshow: {//vessel berth
                // Prices are fetched first, and the berth popup opens only from the fetch
                // callback. If no car length is chosen, a toast is shown and no request is made.
                requestBerthGrades();
                break;

            }

            case R.id.tv_add_rider: {
                // maximum number of selectable passengers
                if (orderInit == null) break;
                PassengerCache.maxCount = Integer.valueOf(orderInit.maxnum);
                Intent intent = new Intent(ShipOrderFillActivity.this, ShipChoicePassengersActivity.class);
                intent.putExtra("from", "OrderFill");
                intent.putExtra("supportTypeList", "1");
                startActivity(intent);
                break;
            }
            // agreement
            case R.id.tv_agreement:

                Intent intent = new Intent();
                intent.setClass(this, WebBrowseActivity.class);
                intent.putExtra("title", "\u51fa\u884c365\u8239\u7968\u534f\u8bae");
                intent.putExtra("url", StringUtils.formatUrl(ApiConfig.serverUrl+"/ship/agreement.html"));
                startActivity(intent);
                break;
            // Both the bottom button and the button inside the amount detail panel lead to the
            // same validation and submit path.
            case R.id.btn_create_order:
            case R.id.btn_create_order_dialog:
                submitOrder();
                break;
            // The arrow only toggles visibility of the amount detail panel; its contents are kept
            // current by recalculateTotal.
            case R.id.arrow: {
                order_total_dialog.setVisibility(View.VISIBLE);
            } break;
            case R.id.arrow_detail:
            case R.id.dialogdismiss1: {
                order_total_dialog.setVisibility(View.GONE);
            } break;
        }
    }

    @Override
    protected void onResume() {
        // Re-reads the shared passenger list on every resume, so changes made on another screen
        // show up in the list and the total.
        super.onResume();
        refreshPassengerList();
        recalculateTotal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the panel view created in setupAmountDialog. The null guard covers the case
        // where initViews never got as far as creating dialogFactory.
        if (dialogFactory != null) {
            dialogFactory.removeDialogView(dialogdismiss1);
        }
    }

    private void initViews() {

        // Order matters here. Extras must be read before requestOrderInit uses planid, and the
        // amount panel must exist before recalculateTotal writes into its text views.
        ll_insurence.setVisibility(View.GONE);
        loadIntentExtras();
        dialogFactory = new DialogFactory(this);
        setupAmountDialog(dialogFactory);
        shipServer = new ShipServer();
        progressDialog = new ProgressDialog(this);
        setSwitchListener();
        requestOrderInit();
        // The order-init request is already in flight when the login screen opens; the login
        // outcome is handled in onActivityResult.
        if(!CoachConfig.isLogin) {
            Intent it = new Intent(this, UserLoginAcitivty.class);
            startActivityForResult(it, CODE_LOGIN);
        }
    }



    private void loadIntentExtras() {
        Intent intent = getIntent();
        // Each getStringExtra call returns null when the extra is absent, and the value is passed
        // on as-is.
        planid = intent.getStringExtra("planid");
        berthgradeid = intent.getStringExtra("berthgradeid");
        pricetypeid = intent.getStringExtra("pricetypeid");
    }

    private void setSwitchListener() {


    // The car price counts only while the switch is on, so each toggle shows or hides the car
    // inputs and recomputes the total.
    sw_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                ll_car.setVisibility(View.VISIBLE);
            } else ll_car.setVisibility(View.GONE);
            recalculateTotal();
        }
    });


    }

    private void requestOrderInit() {
        // On failure nothing happens and orderInit stays null, so the total is left alone and the
        // add-passenger tap is ignored.
        shipServer.getOrderInit(planid, berthgradeid, pricetypeid, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                onOrderInitLoaded((OrderInit) obj);
            }

            @Override
            protected void handleFailMessage(String description) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogDissmiss(String tag) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String tag) {
                progressDialog.show();
            }

            // Stores the result in the activity field before filling the views, because
            // fillOrderInfo and recalculateTotal both read that field.
            protected void onOrderInitLoaded(OrderInit orderInit) {
                ShipOrderFillActivity.this.orderInit = orderInit;
                fillOrderInfo();
                recalculateTotal();

            }
        });
    }

    private void fillOrderInfo() {
        departdate.setText(orderInit.shift.saildate);
        // Keeps only hours and minutes, for example "08:30:00" becomes "08:30". The time string
        // needs at least one colon, or indexing the second part throws.
        String[] s_time=orderInit.shift.sailtime.split(":");
        starttime.setText(s_time[0]+":"+s_time[1]);
        startaddress.setText(orderInit.shift.startportname);
        alltime.setText(orderInit.shift.sailhour);
        tv_seattype.setText(orderInit.berthgrade.berthgradedetail);
        arrivedate.setText(orderInit.shift.todate);
        String[] a_time=orderInit.shift.totime.split(":");
        arrivetime.setText(a_time[0]+":"+a_time[1]);
        arriveaddress.setText(orderInit.shift.stopportname);

        //Cars can be carried
        if(orderInit.issellcar.equals("1")){
            ll_carType.setVisibility(View.VISIBLE);
            //Request a car list
        requestTicketInit();
        }else {
            ll_carType.setVisibility(View.GONE);
        }

        /**
         * Contact auto-populate
         */

        VipUser loginUser = MyApplication.getConfigStore().getConfig(VipUser.class);
        ed_contact_name.setText(loginUser.getRealname());
        ed_contact_phone.setText(loginUser.getPhonenum());

    }

    private void requestTicketInit() {

        // Fetches the car lengths for this sailing. The result backs the car popup, the berth
        // request and the car record sent on submit.
        shipServer.getOrderTicketInit(planid, (Handler) new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                onTicketInitLoaded((OrderTicketInit) obj);
            }

            @Override
            protected void handleFailMessage(String description) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogDissmiss(String tag) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String tag) {
                progressDialog.show();
            }

            protected void onTicketInitLoaded(OrderTicketInit orderTicket) {
                ShipOrderFillActivity.this.orderTicketInit = orderTicket;
                recalculateTotal();
            }
        });
    }

    /**
     * Shows the field list for the chosen car length, or hides the block when the index is -1. The
     * adapter is created on the first selection and reused after that.
     */
    private void refreshCarLengthList() {
        if (selectcarlength<0) {
            ll_selectcartype.setVisibility(View.GONE);
        } else {
            ll_selectcartype.setVisibility(View.VISIBLE);
            if (carLengthAdapter == null) {
                carLengthAdapter = new CarLengthAdapter(this);
                carLengthAdapter.setData(orderTicketInit.carlengths.get(selectcarlength).fieldlist);
                lv_showcarlenth.setAdapter(carLengthAdapter);
            } else {
                carLengthAdapter.setData(orderTicketInit.carlengths.get(selectcarlength).fieldlist);
                carLengthAdapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Same pattern for berth grade. It hides the block whenever selectBerthGrade is -1, such as
     * right after the car length changes.
     */
    private void refreshBerthGradeList() {
        if (selectBerthGrade<0) {
            ll_selectberthgrade.setVisibility(View.GONE);
        } else {
            ll_selectberthgrade.setVisibility(View.VISIBLE);
            if (carLengthAdapter_ber == null) {
                carLengthAdapter_ber = new CarLengthAdapter(this);
                carLengthAdapter_ber.setData(carberthprices.get(selectBerthGrade).fieldlist);
                lv_showberthgrade.setAdapter(carLengthAdapter_ber);
            } else {
                carLengthAdapter_ber.setData(carberthprices.get(selectBerthGrade).fieldlist);
                carLengthAdapter_ber.notifyDataSetChanged();
            }
        }


    }


    /**
     * The popup and its list are built only on the first show, and the car-length data is bound to
     * the list at that time.
     */
    private void showCarPopup() {
        //Dim the background
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        if (popupWindowCar == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_ship_selectcar, null);
            popupWindowCar = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowCar.setTouchable(true);
            popupWindowCar.setOutsideTouchable(false);

            tv_canceldialog = (TextView) inflate.findViewById(R.id.tv_cancel);
            tv_canceldialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowCar.dismiss();
                }
            });
            rv_showcar = (RecyclerView) inflate.findViewById(R.id.rv_showcar);
            tv_nocar = (TextView) inflate.findViewById(R.id.tv_nocar);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rv_showcar.setLayoutManager(layoutManager);
            rv_showcar.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.divider_line)));
            //load data
            if (orderTicketInit.carlengths == null || orderTicketInit.carlengths.size() <= 0) {
                tv_nocar.setVisibility(View.VISIBLE);
            } else {
                tv_nocar.setVisibility(View.GONE);
                showCarAdapter = new ShowCarAdapter(this, clickInter);
                showCarAdapter.setData(orderTicketInit.carlengths);
                rv_showcar.setAdapter(showCarAdapter);
            }
        }

        // Installs the dismiss listener that restores full window alpha.
        setupPopupWindow(popupWindowCar);

        //Show at the bottom
        popupWindowCar.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);

    }

    /**
     * The popup view is built once, but the list is rebound on every show, because each berth
     * request replaces carberthprices.
     */
    private void showBerthGradePopup() {
        //Dim the background
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        if (popupWindowBerthgrade == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_ship_selectcar, null);
            popupWindowBerthgrade = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowBerthgrade.setTouchable(true);
            popupWindowBerthgrade.setOutsideTouchable(false);

            tv_canceldialog_ber = (TextView) inflate.findViewById(R.id.tv_cancel);
            tv_canceldialog_ber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowBerthgrade.dismiss();
                }
            });
            rv_showcar_ber = (RecyclerView) inflate.findViewById(R.id.rv_showcar);
            tv_nocar_ber = (TextView) inflate.findViewById(R.id.tv_nocar);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rv_showcar_ber.setLayoutManager(layoutManager);
            rv_showcar_ber.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.divider_line)));
        }
        //load data
        if (carberthprices == null || carberthprices.size() <= 0) {
            tv_nocar_ber.setVisibility(View.VISIBLE);
            tv_nocar_ber.setText("\u8be5\u8231\u4f4d\u6682\u65e0\u5907\u6ce8");
            rv_showcar_ber.setAdapter(null);
        } else {
            tv_nocar_ber.setVisibility(View.GONE);
            showBerthgradeAdapter = new ShowBerthgradeAdapter(this, clickInter_ber);
            showBerthgradeAdapter.setData(carberthprices);
            rv_showcar_ber.setAdapter(showBerthgradeAdapter);
        }

        setupPopupWindow(popupWindowBerthgrade);

        //Show at the bottom
        popupWindowBerthgrade.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);


    }


    /**
     * Dims the background and restores it when the popup is dismissed
     */
    private void setupPopupWindow(PopupWindow window) {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Each call sets a new listener on the window, replacing the previous one, so a window has
        // only one dismiss listener at a time.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Request the cabin prices for the selected car
     */
    private void requestBerthGrades() {
        // The request uses cartypeid and lengthid from the chosen car-length entry. Its dialog
        // callbacks are empty, so no progress dialog appears for this request.
        int carlenidx = selectcarlength;
        if (carlenidx < 0) {
            MyApplication.showToast("\u8bf7\u9009\u62e9\u8f66\u8f86\u7c7b\u578b");
            return;
        }
        shipServer.getCarBerthPrices(planid, orderTicketInit.carlengths.get(carlenidx).cartypeid
                , orderTicketInit.carlengths.get(carlenidx).lengthid, new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        onBerthPricesLoaded((List<Carberthprice>) obj);
                    }

                    @Override
                    protected void handleFailMessage(String description) {

                    }

                    @Override
                    protected void mHandleMessage(Message message) {

                    }

                    @Override
                    protected void dialogDissmiss(String tag) {
                    }

                    @Override
                    protected void dialogShow(String tag) {
                    }

                    // Each successful fetch replaces the stored list and then opens the popup.
                    protected void onBerthPricesLoaded(List<Carberthprice> list) {
                        carberthprices = list;
                        showBerthGradePopup();
                    }
                }
        );
    }

    /**
     * Leaves the list untouched while the shared list is null. The divider line is shown only when
     * at least one passenger is selected.
     */
    private void refreshPassengerList() {
        if (PassengerCache.selectedPassengers == null) return;
        if (PassengerCache.selectedPassengers.size() == 0)
            v_passengerline.setVisibility(View.GONE);
        else v_passengerline.setVisibility(View.VISIBLE);
        if (passengerAdapter == null) {
            passengerAdapter = new ShipOrderPassengerAdapter(this, iPassenger);
            passengerAdapter.setOftenUserData(PassengerCache.selectedPassengers);
            lv_show_passenger.setAdapter(passengerAdapter);
        } else {
            passengerAdapter.setOftenUserData(PassengerCache.selectedPassengers);
            passengerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Passenger fare is berthgrade.price times the passenger count. The car price is added only
     * when the switch is on, prices are loaded and a berth is chosen. The result is shown in both
     * the page total and the panel total. Example: price "180.5" with 2 passengers gives 361.0,
     * and with car price "300" the total is 661.0.
     */
    private void recalculateTotal() {

        BigDecimal total = new BigDecimal(0);
        BigDecimal cartotal = new BigDecimal(0);
        // The total is reset before the orderInit check, so it reads zero until the init data
        // arrives.
        totalPrice = new BigDecimal(0);
        BigDecimal passcount = new BigDecimal(0);
        if (orderInit == null) return;
        if (PassengerCache.selectedPassengers != null)
            passcount = new BigDecimal(PassengerCache.selectedPassengers.size());
        total = new BigDecimal(orderInit.berthgrade.price).multiply(passcount);
        //Calculate whether to add car ticket and cabin price according to the switch button
        if (sw_select.isChecked()) {
            int selberthgrade = selectBerthGrade;
            if (carberthprices != null && selberthgrade >= 0) {
                cartotal = new BigDecimal(carberthprices.get(selberthgrade).carprice);
                //Default count 1
                ll_car_detail.setVisibility(View.VISIBLE);
                // The car price string is shown as-is, and the count is fixed at "1" because
                // submitOrder sends at most one car.
                tv_car_price.setText(carberthprices.get(selectBerthGrade).carprice);
                tv_car_count.setText("1");
            } else {
                ll_car_detail.setVisibility(View.GONE);
            }
        } else {
            cartotal = new BigDecimal(0);
            ll_car_detail.setVisibility(View.GONE);

        }

        //The total price = passenger fares + car fare
        totalPrice = total.multiply(new BigDecimal(100)).add(cartotal.multiply(new BigDecimal(100))).divide(new BigDecimal(100));
        //total price
        tv_order_total.setText(String.valueOf(totalPrice.doubleValue()));

        tv_order_total_dialog.setText(String.valueOf(totalPrice.doubleValue()));
        //Adult unit price, quantity
        tv_adult_price.setText(orderInit.berthgrade.price);

        // The count is a whole BigDecimal, so it shows as, for example, "2".
        tv_adult_count.setText(String.valueOf(passcount));
    }

    /**
     * Checks run in a fixed order: passengers, both contact fields, phone format, the car fields
     * when the switch is on, then the agreement box. The first failure shows a toast and returns
     * before any request is made.
     */
    private void submitOrder() {
        if (PassengerCache.selectedPassengers == null || PassengerCache.selectedPassengers.size() < 1) {
            MyApplication.showToast("\u8bf7\u5148\u6dfb\u52a0\u4e58\u5ba2");
            return;
        }
        String contactName = ed_contact_name.getText().toString();
        String contactPhone = ed_contact_phone.getText().toString();
        if (StringUtils.isEmpty(contactName) || StringUtils.isEmpty(contactPhone)) {
            MyApplication.showToast("\u8bf7\u586b\u5199\u8ba2\u7968\u4eba\u4fe1\u606f");
            return;
        }
        if(!ValidateUtils.isMobileNumber(contactPhone)){
            MyApplication.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        String carnumber = ed_carnumber.getText().toString();
        String cardno = ed_passenger_ticket_id.getText().toString();
        //Car information
        if (sw_select.isChecked()) {
            if (StringUtils.isEmpty(carnumber)) {
                MyApplication.showToast("\u8bf7\u586b\u5199\u8f66\u724c\u53f7");
                return;
            }
            if (StringUtils.isEmpty(cardno)) {
                MyApplication.showToast("\u8bf7\u586b\u5199\u8eab\u4efd\u8bc1\u53f7");
                return;
            }
            if (selectcarlength < 0) {
                MyApplication.showToast("\u8bf7\u9009\u62e9\u8f66\u8f86\u7c7b\u578b");
                return;
            }
            if (selectBerthGrade < 0) {
                MyApplication.showToast("\u8bf7\u9009\u62e9\u8231\u4f4d\u7c7b\u578b");
                return;
            }
        }
        //The agreement is not checked
        if(!cbtn_agreement.isChecked()){
            MyApplication.showToast("\u8bf7\u540c\u610f\u300a\u51fa\u884c365\u8239\u7968\u534f\u8bae\u300b");
            return;
        }
        List<CommitRiderMes> _riderlist = new ArrayList<>();

        for (OftenUse oftenUse : PassengerCache.selectedPassengers) {

            CommitRiderMes rider = new CommitRiderMes();
            // Uses the passenger's name, or passengername when name is empty.
            rider.name = StringUtils.isEmpty(oftenUse.getName())?oftenUse.getPassengername():oftenUse.getName();
            rider.cardtype = oftenUse.getCardtype();
            rider.cardno = oftenUse.getCardid();
            // Every rider gets the same fare, price type and berth grade taken from this screen.
            rider.price = orderInit.berthgrade.price;
            rider.pricetypeid = pricetypeid;
            rider.berthgradeid = berthgradeid;
            rider.pricename = orderInit.berthgrade.pricename;
            rider.phone = oftenUse.getPhonenum();
            rider.ticketid = "";
            _riderlist.add(rider);
        }

        List<CommitCarMes> _carlist = new ArrayList<>();
        // Adds at most one car record. When the switch is off the list stays empty but is still
        // sent as JSON.
        if (sw_select.isChecked()) {
            CommitCarMes carmes = new CommitCarMes();
            carmes.cartypeid = orderTicketInit.carlengths.get(selectcarlength).cartypeid;
            carmes.lengthid = orderTicketInit.carlengths.get(selectcarlength).lengthid;
            carmes.unitnum = "";
            carmes.goodsid = "";
            carmes.cardno = cardno;
            carmes.carberthid = carberthprices.get(selectBerthGrade).carberthid;
            carmes.berthgradeid = berthgradeid;
            carmes.carpriceid = carberthprices.get(selectBerthGrade).carpriceid;
            carmes.carnum = carnumber;
            carmes.carprice = carberthprices.get(selectBerthGrade).carprice;
            carmes.carpricename = carberthprices.get(selectBerthGrade).carpricename;
            carmes.ticketid = "";
            _carlist.add(carmes);
        }

        CommitContactor commitContactor = new CommitContactor();
        commitContactor.name = contactName;
        commitContactor.phone = contactPhone;

        // Riders, contact and car list are serialized to JSON strings. On failure the server's
        // description is shown in a toast.
        shipServer.createOrder(planid, JsonUtils.toJson(_riderlist), JsonUtils.toJson(commitContactor), JsonUtils.toJson(_carlist), (Handler) new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                onOrderCreated((String) obj);
            }

            @Override
            protected void handleFailMessage(String description) {
                MyApplication.showToast(description);
            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogDissmiss(String tag) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String tag) {
                progressDialog.show();
            }

            protected void onOrderCreated(String obj) {
                // Parse errors are printed and swallowed, so the user stays on this screen with no
                // navigation.
                try {

                    handleCreateResult(obj);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * An empty result is ignored. Code "1111" shows the server message in a dialog and goes to
     * payment after confirmation, with data holding the order number directly. Code "0000" holds
     * the order number under orderno inside data and goes straight to payment. Any other code does
     * nothing.
     */
    private void handleCreateResult(String result) throws JSONException {
        if (StringUtils.isEmpty(result)) return;
        JSONObject json = new JSONObject(result);
        String code = json.optString("code");
        //Show the server's message, then go to payment for the returned order number
        if ("1111".equals(code)) {
            String message=json.optString("message");
            final String orderNo = json.optString("data");
            payTipDialog = new TipDialog(mContext, "\u6e29\u99a8\u63d0\u793a", message,
                    new String[]{"\u786e\u5b9a"}, new View.OnClickListener[]{
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payTipDialog.dismiss();
                            startPayment(orderNo);
                        }
                    }
            });
            payTipDialog.show();
        } else if ("0000".equals(code)) {
            // optString returns a nested object as its JSON text, so this parses whether data
            // arrived as a string or an object.
            JSONObject data = new JSONObject(json.optString("data"));
            //order number
            String orderNo = data.optString("orderno");
            startPayment(orderNo);

        }
    }

    private void startPayment(String orderNo) {
        // Payment is not opened without an order number.
        if (StringUtils.isEmpty(orderNo)) return;
        Intent paiIntent = new Intent(ShipOrderFillActivity.this, ShipPayListActivity.class);
        paiIntent.putExtra("orderno", orderNo);
        paiIntent.putExtra("classFrom", "orderFill");
        startActivity(paiIntent);
    }

    /**
     * Order amount detail pop-up
     */
    private void setupAmountDialog(DialogFactory dialogFactory) {
        // The panel view comes from DialogFactory. Its controls register this activity as listener
        // so their clicks arrive in setListenerAction.
        order_total_dialog = dialogFactory.createDialogView(R.layout.ship_amount_detail, true, true);
        ll_order_top = (LinearLayout) order_total_dialog.findViewById(R.id.ll_order_top);
        ll_car_detail = (LinearLayout) order_total_dialog.findViewById(R.id.ll_car_detail);
        dialogdismiss1 = order_total_dialog.findViewById(R.id.dialogdismiss1);
        btn_create_order_dialog = (Button) order_total_dialog.findViewById(R.id.btn_create_order_dialog);
        arrow_detail = (TextView) order_total_dialog.findViewById(R.id.arrow_detail);
        ll_order_top.setOnClickListener(this);
        dialogdismiss1.setOnClickListener(this);
        btn_create_order_dialog.setOnClickListener(this);
        arrow_detail.setOnClickListener(this);
        tv_adult_price = (TextView) order_total_dialog.findViewById(R.id.tv_adult_price);
        tv_adult_count = (TextView) order_total_dialog.findViewById(R.id.tv_adult_count);
        tv_car_count = (TextView) order_total_dialog.findViewById(R.id.tv_car_count);
        tv_car_price = (TextView) order_total_dialog.findViewById(R.id.tv_car_price);
        // This lookup is scoped to the panel view, so it gets a different view from the page-level
        // tv_order_total even though the id matches.
        tv_order_total_dialog = (TextView) order_total_dialog.findViewById(R.id.tv_order_total);


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the login request are handled here.
        if(requestCode==CODE_LOGIN){
            // Any other result than RESULT_OK, including back, closes the order screen.
            if(RESULT_OK==resultCode){
                //Logged in successfully
            }else{
                //Cancel the login or hit the return key.
                MyApplication.showToast("\u53d6\u6d88\u767b\u5f55");
                // Closing this screen discards the partly filled order.
                this.finish();
            }
        }
    }
}
