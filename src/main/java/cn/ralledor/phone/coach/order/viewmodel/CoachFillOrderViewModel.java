/*
 * View model behind the coach-ticket fill-order page. bindReadyData copies the server's
 * ready-to-order data into public fields, applies any market package and binds the added goods,
 * then starts the frequent-passenger and coupon loads. Selection lives on the parents in the
 * passengers LiveData as the vdisplaycheckstatus flag, with babies and children hung under adults;
 * counts, price lines and refreshPrice are recomputed from that state each time they are asked
 * for. The page is driven through areaChangeLive, pageToLive, loadingState, checkConfirmResult and
 * orderNoResult, and submission runs submitOrder's checks, an optional insurance prompt, the
 * server confirm check, then bookOrder or createOrder chosen by bookType.
 */
package cn.ralledor.phone.coach.order.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.ValueString;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.coach.order.bean.CoachAddGoodsPageResult;
import cn.ralledor.phone.coach.order.bean.CoachBookOrderResult;
import cn.ralledor.phone.coach.order.bean.Insurance;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.view.CoachInsureRecommondDialog;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.common.bean.OrderPayPriceItem;
import cn.ralledor.phone.order.bean.CoachOrderAddGoods;
import cn.ralledor.phone.order.bean.CoachOrderPassenger;
import cn.ralledor.phone.order.bean.CoachPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.UserCouponListResult;
import cn.ralledor.phone.user.bean.VipUser;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import app.config.ApiEndpoints;
import coupon.CouponRequester;
import amap.MapUtils;
import account.PassengerApi;
import coach.request.CoachOrderRequest;
import session.CarRiderConstants;
import session.GlobalState;
import session.SessionStore;
import app.feature.WebNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public because the data binding and the page read and write them directly; many flags
 * are "0"/"1" strings and are only ever compared with "1".equals, so a null flag behaves like "0".
 */
public class CoachFillOrderViewModel extends AndroidViewModel {

    /**
     * 0 when there are no passengers in the list, 1 otherwise; set by updatePassengerFlag and
     * forced to 1 by resetPassengerFlag.
     */
    public ObservableInt passengerAreaVisible = new ObservableInt();
    /**
     * 1 when the server sent a non-empty policy list in bindReadyData, else 0.
     */
    public ObservableInt insuranceListVisible = new ObservableInt();
    public ObservableInt priceAreaVisible = new ObservableInt();
    /**
     * Set by refreshPrice when the fare part after discounts reaches zero or less and is floored.
     */
    public ObservableBoolean priceIsZero = new ObservableBoolean();
    public ObservableBoolean showCoupon = new ObservableBoolean();
    public String packageId;
    public String packageInfoVal;
    public String departId;
    public String departType;
    /**
     * Stays 1 until bindReadyData copies the server limit; compared against getPassengerCount,
     * which includes babies and children.
     */
    public int maxPassengers = 1;
    public ObservableField<String> contactMobile = new ObservableField<>("");
    public String category;
    public String showNum;
    public String seatType;
    public String runTimeVal;
    public String halfPriceVal;
    public String scheduleDiscountType;
    public String discountPriceVal;
    public String busShortName;
    public String stationName;
    public String departDate;
    public String departDateVal;
    public String departTimeVal;
    public String freeServiceTips;
    public String isFreeServiceFee;
    public String deServiceFee;
    public String announcement;
    public List<String> tagList;
    public String serviceFeeCaption;
    public String servicePrice;
    public String deductAmount;
    public String deductAmountId;
    public String weekVal;
    public String needVerifyPassport;
    public int isLineSchedule;
    public String startTimeVal;
    public String endTimeVal;
    /**
     * Values of 1 or less make restoreSelectedPassengers, togglePassenger and mergePassengers turn
     * child tickets ("3") into normal tickets; 0 is kept when the server sends no bus info.
     */
    public int childTicketPolicy = 0;
    public String specialCertSupport;
    public String childRule;
    public String freeChildRule;
    public String departOrgId;
    public VipUser vipUser;
    public String centerSchedulePlanId;
    public int mustBuyInsurance;
    public String insureAlter;
    public String openInsureTag;
    /**
     * When true, getCxkCount charges one unit per adult or child ticket.
     */
    public boolean cxkEnabled = false;
    public UserCouponInfo coupon;
    /**
     * When set, it takes precedence over coupon in getDiscountText, buildPriceItems and
     * buildAddedGoodsJson.
     */
    public UserCouponInfo.SaleConfig saleConfig = null;
    public ObservableField<String> bottomPriceText = new ObservableField<>();
    /**
     * Holds the parent passengers only; entries are edited in place and the same list is re-posted
     * by renderPassengersAreaUI so observers redraw.
     */
    public MutableLiveData<List<CoachPassenger>> passengers = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public MutableLiveData<CheckOrderConfirm> checkConfirmResult = new MutableLiveData<>();
    public MutableLiveData<String> orderNoResult = new MutableLiveData<>();
    /**
     * Tells the page which region to redraw; values are posted, so they reach observers on the
     * main thread.
     */
    public MutableLiveData<CoachFillOrderAreaChange> areaChangeLive = new MutableLiveData<>();
    public MutableLiveData<CoachFillOrderPageTo> pageToLive = new MutableLiveData<>();
    public List<Insurance> insuranceList;
    public String recommendPolicyId;
    public Insurance selectedInsurance;
    public String scheduleId;
    public String bookType;
    /**
     * Replaced wholesale by bindAddedGoods with the server's list.
     */
    public List<CoachOrderReady.AddedGoods> addedGoodsList = new ArrayList<>();
    public ObservableBoolean hasAddedGoods = new ObservableBoolean();
    public CoachOrderReady.MarketPackageInfo marketPackage;
    public CoachOrderReady.ScheduleBean schedule;
    public CoachOrderReady.LotteryflagBean lotteryFlag;
    public CoachOrderReady.LotteryCodeInfo lotteryCodeInfo;
    public CoachOrderReady.LotteryCodeBean selectedLotteryCode;
    public String serviceFeeDiscountPrice;
    public String insuranceUrl;
    public String totalPrice;
    public String totalPriceText;
    public String freeInsureFlag;
    public UserCouponListResult couponListResult;
    /**
     * The "[id, id]" text last built by getSelectedPassengerIds; mergePassengers reselects from it
     * rather than from the current flags.
     */
    public String pendingNotice;
    public String passengerIdsText;
    /**
     * Guards loadOftenUsePassengers so only one passenger request runs at a time.
     */
    private boolean loading = false;

    // The names the page's binding (ActivityCoachOrderTofillBindingImpl) reads: the same observables
    // and beans as above, and the texts it shows.
    public ObservableInt mBackShowPrice = passengerAreaVisible;
    /**
     * Each of these holds the very same observable instance as the field it is initialised from,
     * so a set() through either name reaches the binding; assigning a new object to one name would
     * not update the other.
     */
    public ObservableInt mBackShowLayout = insuranceListVisible;
    public ObservableInt mFillCoachNumType = priceAreaVisible;
    public ObservableField<String> mMiveDiscountPrice = bottomPriceText;
    public ObservableBoolean mIsCoachZD = showCoupon;
    public ObservableBoolean mShowMiveDiscountPrice = hasAddedGoods;
    public ObservableBoolean mIsNeedInsure = priceIsZero;
    /**
     * Plain copies of marketPackage and lotteryFlag assigned in bindReadyData; they do not follow
     * later reassignments.
     */
    public CoachOrderReady.MarketPackageInfo marketPackageInfo;
    public CoachOrderReady.LotteryflagBean lotteryflagBean;
    /**
     * Snapshots taken in bindReadyData; String copies do not track later changes to their source
     * fields.
     */
    public int chooseCoachNum;
    public String sBook;
    public String sWechatBars;
    public String sCoachMustIn;
    public String sCoachCanChoose;
    public String sFirst;
    public String sAgree;
    public String sShare;
    public String sDcash;
    public String sTicketTime;
    public String sPaySuccessZone;
    public String exchangeTicketNumber;

    public CoachFillOrderViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks the page to redraw the lottery code area after toggleLotteryShow flips its flag.
     */
    private void postLotteryCodeArea() {
        areaChangeLive.postValue(CoachFillOrderAreaChange.LotteryCodeArea);
    }

    @SuppressLint("HandlerLeak")
    private void requestCheckOrder() {
        showLoading();
        new CoachOrderRequest().checkOrderConfirm(this, new ResultHandler<CheckOrderConfirm>() {
            @Override
            protected void handleSuccessMessage(CheckOrderConfirm value) {
                hideLoading();
                handleCheckConfirm(value);
            }

            @Override
            protected void handleFailMessage(String message) {
                super.handleFailMessage(message);
                hideLoading();
                MyApplication.reportEvent(message);
            }
        });
    }

    /**
     * The area is posted on both success and failure so the coupon region redraws either way; on
     * failure couponListResult keeps whatever it held before, null on the first load.
     */
    private void loadCouponList() {
        new CouponRequester().requestCouponResult("bus", category, "", new ResultHandler<UserCouponListResult>() {
            @Override
            protected void handleSuccessMessage(UserCouponListResult value) {
                couponListResult = value;
                postCouponArea();
            }

            @Override
            protected void handleFailMessage(String message) {
                postCouponArea();
            }
        });
    }

    /**
     * Returns the selected parents in list order; a null or empty input gives a new empty list,
     * never null.
     */
    private List<CoachPassenger> filterDisplayed(List<CoachPassenger> passengers) {
        List<CoachPassenger> nobooks = new ArrayList<>();
        if (passengers == null || passengers.size() == 0) {
            return nobooks;
        }
        for (CoachPassenger p : passengers) {
            if (p.vdisplaycheckstatus) {
                nobooks.add(p);
            }
        }
        return nobooks;
    }

    /**
     * Finds the selected entry with this id that carries at least one child or baby, so
     * mergePassengers can restore sub-passenger counts; null when none matches or the list is
     * empty.
     */
    private CoachPassenger findPassengerWithChildren(List<CoachPassenger> nobooks, String id) {
        if (nobooks == null || nobooks.size() == 0) {
            return null;
        }
        for (CoachPassenger p : nobooks) {
            if (p.vdisplaycheckstatus && p.id.equals(id)
                    && (p.child_passengers.size() > 0 || p.baby_passengers.size() > 0)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Casts the view's context to Activity, so the clicked view must sit directly in an Activity.
     */
    private void showCouponRule(View view) {
        new PopWindow.a_2((Activity) view.getContext())
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("优惠券减免规则")
                .j("优惠券仅减免汽车票价金额，订单中服务费、保险等金额无法享受减免")
                .h(true)
                .a(new PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel))
                .p();
    }

    /**
     * Returns "0" without a sale config so refreshPrice can add it unconditionally.
     */
    private String getSaleAmount() {
        if (saleConfig == null) {
            return "0";
        }
        return saleConfig.sale_amount;
    }

    /**
     * A null result is dropped silently. On success with the confirm flag "1" and a non-empty
     * content url, the result is handed to checkConfirmResult and submission is left to its
     * observer; otherwise the order is submitted at once. A server refusal only reports its
     * message.
     */
    private void handleCheckConfirm(CheckOrderConfirm result) {
        if (result == null) {
            return;
        }
        if (result.success) {
            if ("1".equals(result.showinsureconfirmflag)
                    && StringUtils.isNotEmpty(result.insuconfirmcontenturl)) {
                checkConfirmResult.setValue(result);
            } else {
                submitByType();
            }
        } else {
            MyApplication.reportEvent(result.message);
        }
    }

    /**
     * Runs after bindReadyData has set insuranceList and recommendPolicyId, so the package's
     * insure id can be resolved against the policy list. A package containing insurance replaces
     * the recommended policy, closes the insurance toggle and preselects it; a service-fee
     * discount clears the free-service flag so getTicketPrice subtracts the discount instead.
     */
    private void applyMarketPackage() {
        if (marketPackage == null || TextUtils.isEmpty(marketPackage.packageid)) {
            return;
        }
        if ("1".equals(marketPackage.iscontaininsure)) {
            recommendPolicyId = marketPackage.insureid;
            openInsureTag = "0";
            selectedInsurance = findSelectedInsurance();
        }
        if ("1".equals(marketPackage.iscontainservicefeediscount)
                && StringUtils.isNotEmpty(marketPackage.servicefeediscountprice)) {
            isFreeServiceFee = "0";
            serviceFeeDiscountPrice = marketPackage.servicefeediscountprice;
        }
        // A package that contains the package flag closes the cxk offer, but only when the lottery
        // block carries cxk text.
        if (lotteryFlag != null && lotteryFlag.cxk_txtend != null) {
            if (marketPackage != null && "1".equals(marketPackage.iscontainpackage)) {
                lotteryFlag.cxk_open = "0";
            }
        }
    }

    /**
     * A null schedule leaves every schedule field as it was.
     */
    private void fillSchedule(CoachOrderReady.ScheduleBean scheduleBean) {
        if (scheduleBean != null) {
            this.scheduleId = scheduleBean.id;
            this.centerSchedulePlanId = scheduleBean.centerscheduleplanid;
            this.seatType = scheduleBean.seattype;
            this.runTimeVal = scheduleBean.runtimeval;
            this.isLineSchedule = scheduleBean.islineschedule;
            this.halfPriceVal = scheduleBean.halfpriceval;
            this.scheduleDiscountType = scheduleBean.schedulediscounttype;
            this.discountPriceVal = scheduleBean.discountpriceval;
            this.busShortName = scheduleBean.busshortname;
            this.stationName = scheduleBean.stationname;
            this.departDate = scheduleBean.departdate;
            this.departDateVal = scheduleBean.departdateval;
            this.departTimeVal = scheduleBean.departtimeval;
            this.startTimeVal = scheduleBean.starttimeval;
            this.endTimeVal = scheduleBean.endtimeval;
            this.weekVal = scheduleBean.weekval;
        }
    }

    /**
     * Uses the same filter as getAddedGoodsPrice (open, chosen by the user, not free insurance),
     * so the detail lines and the total agree; each line's quantity comes from getTrueNum for the
     * ticket count.
     */
    private void addGoodsPriceItems(List<OrderPayPriceItem> items, int count) {
        if (addedGoodsList == null || addedGoodsList.size() == 0) {
            return;
        }
        for (CoachOrderReady.AddedGoods item : addedGoodsList) {
            if (item.isOpen() && item.isAppChoice() && !item.isFreeInsure()) {
                items.add(new OrderPayPriceItem(item.goodsname, item.goodsprice, item.getTrueNum(count)));
            }
        }
    }

    /**
     * Checks run in this order and each failure stops submission: no passengers, more than
     * maxPassengers counting babies and children, no selected adult, empty contact mobile. Only
     * after all pass can the insurance prompt or the confirm request start.
     */
    private void submitOrder(Activity activity) {
        if (getPassengerCount() == 0) {
            MyApplication.reportEvent("至少添加一位乘车人");
            return;
        }
        if (getPassengerCount() > maxPassengers) {
            showMaxPassengerTip();
            return;
        }
        // Counts selected passengers for which isAdult is true; a list made only of child-ticket
        // parents gives 0 and opens the dialog whose right button goes to the passenger list.
        int adult = getAdultTicketCount();
        if (adult == 0) {
            new PopWindow.a_2(activity)
                    .m(PopWindow.PopWindowStyle.PopAlert)
                    .n("温馨提示")
                    .j("儿童不能单独出行，请先添加成人")
                    .h(true)
                    .a(new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))
                    .a(new PopItemAction("添加成人", PopItemAction.PopItemStyle.Bottom_Right, new PopItemAction.a_2() {
                        @Override
                        public void a() {
                            navigatePassengerList();
                        }
                    }))
                    .p();
            return;
        }
        if (StringUtils.isEmpty(contactMobile.get())) {
            MyApplication.reportEvent("订票人手机号不能为空!");
            return;
        }
        // The prompt appears only when insureAlter is "1", the user has not picked a policy and
        // the recommended one exists in the list; for example insureAlter "1", recommendPolicyId
        // matching a listed policy and selectedInsurance null with one adult opens the dialog, and
        // either answer continues to requestCheckOrder.
        Insurance insurance = findSelectedInsurance();
        boolean needShowDialog = "1".equals(insureAlter) && selectedInsurance == null && insurance != null;
        if (needShowDialog) {
            if (getAdultCount() > 0) {
                showInsureDialog(activity, insurance);
            } else {
                requestCheckOrder();
            }
        } else {
            requestCheckOrder();
        }
    }

    @SuppressLint("HandlerLeak")
    private void bookOrder() {
        showLoading();
        new CoachOrderRequest().createBookOrder(this, new ResultHandler<CoachBookOrderResult>() {
            @Override
            protected void handleSuccessMessage(CoachBookOrderResult value) {
                hideLoading();
                if (value != null) {
                    onOrderSuccess(value.orderno);
                } else {
                    MyApplication.reportEvent("下单异常，请重新下单");
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                hideLoading();
                MyApplication.reportEvent(message);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void createOrder() {
        showLoading();
        new CoachOrderRequest().createOrder(this, new ResultHandler<Orders>() {
            @Override
            protected void handleSuccessMessage(Orders value) {
                hideLoading();
                if (value != null) {
                    onOrderSuccess(value.orderno);
                } else {
                    MyApplication.reportEvent("下单异常，请重新下单");
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                hideLoading();
                MyApplication.reportEvent(message);
            }
        });
    }

    /**
     * Sums price times getTrueNum over the open, chosen, non-free goods, starting from "0". For
     * example one good at 5.00 whose getTrueNum gives 2 adds 10.00; an empty or null list returns
     * "0".
     */
    private String getAddedGoodsPrice() {
        int count = getTotalTicketCount();
        String price = "0";
        if (addedGoodsList == null || addedGoodsList.size() == 0) {
            return price;
        }
        for (CoachOrderReady.AddedGoods entity : addedGoodsList) {
            if (entity.isOpen() && entity.isAppChoice() && !entity.isFreeInsure()) {
                String subMax = DecimalUtils.multiply2(entity.goodsprice, entity.getTrueNum(count));
                price = DecimalUtils.sum(price, subMax);
            }
        }
        return price;
    }

    private void postBottomPriceArea() {
        areaChangeLive.postValue(CoachFillOrderAreaChange.BottomPriceArea);
    }

    private void postCouponArea() {
        areaChangeLive.postValue(CoachFillOrderAreaChange.CouponArea);
    }

    private void postInsureArea() {
        areaChangeLive.postValue(CoachFillOrderAreaChange.InsureArea);
    }

    /**
     * Returns 0 with no passengers, with no chosen policy, or when the market package already
     * contains insurance; otherwise one policy per selected adult. Babies and children under
     * adults are not counted, so two adults with one child give 2.
     */
    public int getInsuranceCount() {
        boolean available = passengers.getValue() != null && passengers.getValue().size() != 0;
        if (!available) {
            return 0;
        } else if (selectedInsurance == null) {
            return 0;
        } else if (marketPackage != null) {
            if ("1".equals(marketPackage.iscontaininsure)) {
                return 0;
            }
        }

        int count = 0;
        for (CoachPassenger p : passengers.getValue()) {
            if (p.isAdult() && p.vdisplaycheckstatus) {
                count++;
            }
        }
        return count;
    }

    /**
     * Premium times getInsuranceCount, so a package that contains insurance yields a zero total
     * even with a policy selected.
     */
    public String getInsurancePrice() {
        if (selectedInsurance == null) {
            return "0";
        }
        int count = getInsuranceCount();
        return DecimalUtils.multiply2(selectedInsurance.premium, count);
    }

    void updatePassengerFlag() {
        if (passengers.getValue() == null || passengers.getValue().size() == 0) {
            passengerAreaVisible.set(0);
        } else {
            passengerAreaVisible.set(1);
        }
    }

    /**
     * The chosen lottery code decides how many to buy from the adult-plus-child ticket count; 0
     * when no code is chosen.
     */
    int getLotteryBuyNum() {
        if (selectedLotteryCode == null) {
            return 0;
        }
        return selectedLotteryCode.getBuyNum(getTotalTicketCount());
    }

    public String getLotteryPrice() {
        if (selectedLotteryCode == null) {
            return "0";
        }
        return DecimalUtils.multiply2(selectedLotteryCode.amount, getLotteryBuyNum());
    }

    @SuppressLint("HandlerLeak")
    public void loadOftenUsePassengers(boolean first) {
        if (loading) {
            return;
        }
        loading = true;
        new PassengerApi().loadPassengers(vipUser == null ? "" : vipUser.getUserid(),
                "1",
                "100",
                new ResultHandler<OftenUseList>() {
                    @Override
                    protected void handleSuccessMessage(OftenUseList value) {
                        loading = false;
                        if (first) {
                            fillPassengers(value);
                            restoreSelectedPassengers();
                        } else {
                            mergePassengers(value);
                        }
                        updatePassengerFlag();
                        renderPassengersAreaUI();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        loading = false;
                        MyApplication.reportEvent(message);
                        if (first) {
                            updatePassengerFlag();
                        }
                    }
                });
    }

    /**
     * Each selected adult becomes an order passenger carrying the chosen policy; selected
     * child-ticket parents are attached under the first adult with type "3". For [A adult, B
     * child, C adult] the result is [A{B}, C]. With no adult the children are left out, which
     * submitOrder prevents by stopping when there is no adult. The passenger list must be non-null
     * here.
     */
    public String buildPassengerJson() {
        List<CoachOrderPassenger> adults = new ArrayList<>();
        List<CoachPassenger> children = new ArrayList<>();
        for (CoachPassenger entity : passengers.getValue()) {
            if (entity.vdisplaycheckstatus && entity.isAdult()) {
                adults.add(new CoachOrderPassenger(entity, selectedInsurance));
            } else if (entity.vdisplaycheckstatus && entity.isChild()) {
                children.add(entity);
            }
        }
        if (children.size() > 0 && adults.size() > 0) {
            CoachOrderPassenger adult = adults.get(0);
            for (CoachPassenger child : children) {
                adult.passengers.add(new CoachOrderPassenger(child, "3"));
            }
        }
        return JsonUtils.toJson(adults);
    }

    /**
     * Stores the "[id, id]" text under the rider key; restoreSelectedPassengers reads it back on
     * the next first load.
     */
    public void saveSelectedPassengers() {
        String json = getSelectedPassengerIds();
        MyApplication.getConfig().setString(CarRiderConstants.carRiderTag, json);
    }

    /**
     * Per-person service fee: a package discount is subtracted from the full fee, otherwise the
     * free-service flag "1" selects the reduced fee, otherwise the full fee. For example
     * servicePrice 5 with a discount of 2 gives 3.
     */
    public String getTicketPrice() {
        if (StringUtils.isNotEmpty(serviceFeeDiscountPrice)) {
            return DecimalUtils.subtract2(servicePrice, serviceFeeDiscountPrice);
        } else if ("1".equals(isFreeServiceFee)) {
            return deServiceFee;
        } else {
            return servicePrice;
        }
    }

    void showMaxPassengerTip() {
        areaChangeLive.postValue(CoachFillOrderAreaChange.MaxPassengerTipArea);
    }

    /**
     * Per-person service-fee saving. Only the free-service case produces one, servicePrice minus
     * deServiceFee (5 minus 3 gives 2); with a package discount this is 0 because getTicketPrice
     * already took the discount off.
     */
    public String getTicketDiscount() {
        if (StringUtils.isNotEmpty(serviceFeeDiscountPrice)) {
            return "0";
        } else if ("1".equals(isFreeServiceFee)) {
            return DecimalUtils.subtract2(servicePrice, deServiceFee);
        } else {
            return "0";
        }
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    void showLoading() {
        loadingState.setValue(true);
    }

    int getTicketCount() {
        return getTotalTicketCount();
    }

    /**
     * The dialog is shown before its listener is attached. Choosing to buy selects the recommended
     * policy and redraws insurance and price before continuing; declining continues with no
     * policy. Both paths go on to requestCheckOrder.
     */
    void showInsureDialog(Activity activity, Insurance insurance) {
        CoachInsureRecommondDialog dialog = new CoachInsureRecommondDialog(activity, insurance);
        dialog.show();
        dialog.setClick(new CoachInsureRecommondDialog.InsuranceClick() {
            @Override
            public void insuranceBuyListener() {
                selectedInsurance = insurance;
                postInsureArea();
                postBottomPriceArea();
                requestCheckOrder();
            }

            @Override
            public void insuranceNotBuyListener() {
                requestCheckOrder();
            }
        });
    }

    /**
     * Per-ticket package saving times adult plus child tickets; "0" without a package.
     */
    public String getPackageDiscountPrice() {
        if (marketPackage == null) {
            return "0";
        }
        return DecimalUtils.multiply2(marketPackage.packagediscountprice, getTicketCount());
    }

    /**
     * Per-ticket package price times adult plus child tickets, matching the quantity shown for the
     * package line in buildPriceItems.
     */
    public String getPackagePay() {
        if (marketPackage == null) {
            return "0";
        }
        return DecimalUtils.multiply2(marketPackage.packagepay, getTicketCount());
    }

    /**
     * List.toString gives the "[12, 34]" form that isListed and mergePassengers expect. Only
     * selected parents are listed, so a list with nothing selected yields "[]", while an empty or
     * null list yields "". The text is also cached in passengerIdsText.
     */
    public String getSelectedPassengerIds() {
        List<String> items = new ArrayList<>();
        if (passengers.getValue() == null || passengers.getValue().size() == 0) {
            this.passengerIdsText = "";
            return "";
        }
        for (CoachPassenger p : passengers.getValue()) {
            if (p.vdisplaycheckstatus) {
                items.add(p.id);
            }
        }
        this.passengerIdsText = items.toString();
        return this.passengerIdsText;
    }

    /**
     * Returns a new list of the selected parents; sub-passengers stay inside their parents.
     */
    public ArrayList<CoachPassenger> getSelectedPassengers() {
        ArrayList<CoachPassenger> selected = new ArrayList<>();
        if (passengers.getValue() == null
                || passengers.getValue().size() == 0) {
            return selected;
        }
        for (CoachPassenger passenger : passengers.getValue()) {
            if (passenger.vdisplaycheckstatus) {
                selected.add(passenger);
            }
        }
        return selected;
    }

    /**
     * Builds the price-detail lines in display order: fares, babies at 0, package, insurance, cxk,
     * lottery, added goods, sale config, service fee, then the deductions marked "-". The counts
     * come from the same helpers refreshPrice uses, so the lines and the total agree.
     */
    public List<OrderPayPriceItem> buildPriceItems() {
        List<OrderPayPriceItem> items = new ArrayList<>();

        int adultTicketNum = getAdultTicketCount();
        int childTicketNum = getChildTicketNum();
        int babyTicketNum = getChildTicketCount();
        int insureNum = getInsuranceCount();
        int ticketNum = getTotalTicketCount();
        int cxkNum = getCxkCount();
        int lotteryNum = getLotteryBuyNum();
        // Discount type "5" only changes the label of the adult line; both labels use
        // discountPriceVal.
        if (adultTicketNum > 0 && "5".equals(scheduleDiscountType)) {
            items.add(new OrderPayPriceItem("优惠票", discountPriceVal, adultTicketNum));
        } else if (adultTicketNum > 0) {
            items.add(new OrderPayPriceItem("成人票", discountPriceVal, adultTicketNum));
        }
        if (childTicketNum > 0) {
            items.add(new OrderPayPriceItem("儿童票", halfPriceVal, childTicketNum));
        }
        // Babies under selected adults, as counted by getChildTicketCount, appear with a price of
        // 0.
        if (babyTicketNum > 0) {
            items.add(new OrderPayPriceItem("携童票", String.valueOf(0), babyTicketNum));
        }
        if (marketPackage != null) {
            items.add(new OrderPayPriceItem(marketPackage.packagename, marketPackage.packagepay, ticketNum));
        }
        if (insureNum > 0) {
            items.add(new OrderPayPriceItem("乘意险", selectedInsurance.premium, insureNum));
        }
        if (cxkNum > 0) {
            items.add(new OrderPayPriceItem(lotteryFlag.cxk_txtend.getTitle(), lotteryFlag.cxk_txtend.getCxk_amount(), cxkNum));
        }
        if (lotteryNum > 0) {
            items.add(new OrderPayPriceItem("拼手气抽奖码", selectedLotteryCode.amount, lotteryNum));
        }
        addGoodsPriceItems(items, ticketNum);
        if (saleConfig != null) {
            items.add(new OrderPayPriceItem(saleConfig.title, saleConfig.sale_amount, 1));
        }
        // With a package discount the fee line appears only while the full fee exceeds the
        // discount, showing the reduced fee with the full fee struck through; with the
        // free-service flag the reduced fee is shown the same way; otherwise the full fee.
        if (StringUtils.isNotEmpty(serviceFeeDiscountPrice)) {
            if (DecimalUtils.compare(servicePrice, serviceFeeDiscountPrice) > 0) {
                items.add(new OrderPayPriceItem("服务费", getTicketPrice(), ticketNum)
                        .setMidlineprice(servicePrice)
                        .setSubtitle("（套餐减免¥" + serviceFeeDiscountPrice + "/每人）"));
            }
        } else if ("1".equals(isFreeServiceFee)) {
            items.add(new OrderPayPriceItem("服务费", deServiceFee, ticketNum)
                    .setMidlineprice(servicePrice));
        } else {
            items.add(new OrderPayPriceItem("服务费", servicePrice, ticketNum));
        }
        // A sale config's single amount wins over any coupon; a coupon line is shown only when its
        // displayed discount over the fare base is not "0".
        if (saleConfig != null) {
            items.add(new OrderPayPriceItem("优惠券", saleConfig.single_amount, 1)
                    .setPriceflag("-").setHideCount(true));
        } else if (coupon != null) {
            String saleAmount = coupon.getShowDiscountAmount(discountPriceVal, getCouponTotal());
            if (!"0".equals(saleAmount)) {
                items.add(new OrderPayPriceItem("优惠券", String.valueOf(saleAmount), 1)
                        .setPriceflag("-").setHideCount(true));
            }
        }
        // Any non-empty deduct amount adds its own deduction line, independent of the coupon.
        if (StringUtils.isNotEmpty(deductAmount)) {
            items.add(new OrderPayPriceItem("立减优惠", deductAmount, 1).setPriceflag("-"));
        }
        return items;
    }

    /**
     * Babies are excluded, so they add no service fee, package, cxk or added goods.
     */
    public int getTotalTicketCount() {
        return getAdultTicketCount() + getChildTicketNum();
    }

    /**
     * Looks up recommendPolicyId in insuranceList without changing selectedInsurance; null when
     * the list is empty, the id is empty or nothing matches.
     */
    public Insurance findSelectedInsurance() {
        if (insuranceList == null || insuranceList.size() <= 0) {
            return null;
        }
        if (StringUtils.isEmpty(recommendPolicyId)) {
            return null;
        }
        for (Insurance insurance : insuranceList) {
            if (recommendPolicyId.equals(insurance.id)) {
                return insurance;
            }
        }
        return null;
    }

    // Position counts each selected adult, then its babies, then its children.
    public CoachPassenger getPassengerAt(int position) {
        // For A selected with one baby and one child, then B selected: 0 is A, 1 is A's baby, 2 is
        // A's child, 3 is B; a position past the end returns null. doDeletePassengerItem walks the
        // same order, so both must stay in step.
        int pos = 0;
        CoachPassenger result = null;
        for (CoachPassenger parent : passengers.getValue()) {
            if (!parent.vdisplaycheckstatus) {
                continue;
            }
            List<CoachPassenger> baby = parent.baby_passengers;
            List<CoachPassenger> child = parent.child_passengers;
            if (position == pos) {
                return parent;
            }
            pos++;
            if (baby != null && baby.size() > 0) {
                for (CoachPassenger p : baby) {
                    if (position == pos) {
                        return p;
                    }
                    pos++;
                }
            }
            if (child != null && child.size() > 0) {
                for (CoachPassenger p : child) {
                    if (position == pos) {
                        return p;
                    }
                    pos++;
                }
            }
        }
        return result;
    }

    int getTotalCount() {
        return getTotalTicketCount();
    }

    /**
     * Per-person service fee times adult plus child tickets; 3 per person for two tickets gives 6.
     */
    public String getTicketTotalPrice() {
        return DecimalUtils.multiply2(getTicketPrice(), getTotalCount());
    }

    public String getTicketTotalDiscount() {
        return DecimalUtils.multiply2(getTicketDiscount(), getTotalCount());
    }

    /**
     * Same count as getAdultTicketCount but also returns 0 early for an empty list.
     */
    int getAdultCount() {
        if (passengers.getValue() == null || passengers.getValue().size() == 0) {
            return 0;
        }
        int count = 0;
        for (CoachPassenger p : passengers.getValue()) {
            if (p.isAdult() && p.vdisplaycheckstatus) {
                count++;
            }
        }
        return count;
    }

    /**
     * The fare base coupons apply to: adult fare times adults plus half fare times child tickets.
     * Two adults at 50 and one child at 25 give 125.
     */
    public String getCouponTotal() {
        return DecimalUtils.sum(
                DecimalUtils.multiply2(discountPriceVal, getAdultTicketCount()),
                DecimalUtils.multiply2(halfPriceVal, getChildTicketNum()));
    }

    void hideLoading() {
        loadingState.setValue(false);
    }

    /**
     * Every good's user choice is reset to its server default. hasAddedGoods becomes true when any
     * good is open; a null or empty list returns early and leaves that flag as it was.
     */
    void bindAddedGoods(CoachOrderReady value) {
        addedGoodsList = value.addedgoods;
        if (addedGoodsList == null || addedGoodsList.size() == 0) {
            return;
        }
        boolean hasDisplay = false;
        for (CoachOrderReady.AddedGoods model : addedGoodsList) {
            if (model.isOpen()) {
                hasDisplay = true;
            }
            model.setAppChoice(ValueString.isTrue(model.defaultselect));
        }
        hasAddedGoods.set(hasDisplay);
    }

    /**
     * Reselects the passengers saved by saveSelectedPassengers, in list order, up to maxPassengers
     * parents. An id counts only when the stored text lists it whole: "[12, 34]" lists 34, not 3.
     */
    void restoreSelectedPassengers() {
        if (passengers.getValue() == null || passengers.getValue().size() == 0) {
            return;
        }
        // Reads the text saved by saveSelectedPassengers.
        String local = MyApplication.getConfig().getString(CarRiderConstants.carRiderTag, "");
        int count = 0;
        for (int i = 0; i < passengers.getValue().size(); i++) {
            CoachPassenger p = passengers.getValue().get(i);
            if (count < maxPassengers && StringUtils.isListed(local, p.id)) {
                p.vdisplaycheckstatus = true;
                // A passenger originally saved as a child ticket is switched to the schedule's
                // normal type when child tickets are not allowed.
                if ("3".equals(p.originticketype) && childTicketPolicy <= 1) {
                    p.tickettype = OftenUse.getTicketTypeNormal(scheduleDiscountType);
                }
                count++;
            }
        }
    }

    /**
     * Positions follow the walk in getPassengerAt. Removing a parent unselects it and clears its
     * babies and children; removing a sub-passenger deletes only that entry. Each branch returns
     * right after the removal, so the for-each loop never continues over a changed list. An
     * out-of-range position changes nothing.
     */
    public void doDeletePassengerItem(int position) {
        int pos = 0;
        for (CoachPassenger parent : passengers.getValue()) {
            if (!parent.vdisplaycheckstatus) {
                continue;
            }
            List<CoachPassenger> baby = parent.baby_passengers;
            List<CoachPassenger> child = parent.child_passengers;
            if (position == pos) {
                parent.vdisplaycheckstatus = false;
                if (baby != null) {
                    baby.clear();
                }
                if (child != null) {
                    child.clear();
                }
                renderPassengersAreaUI();
                return;
            }
            pos++;
            if (baby != null && baby.size() > 0) {
                for (CoachPassenger p : baby) {
                    if (position == pos) {
                        baby.remove(p);
                        renderPassengersAreaUI();
                        return;
                    }
                    pos++;
                }
            }
            if (child != null && child.size() > 0) {
                for (CoachPassenger p : child) {
                    if (position == pos) {
                        child.remove(p);
                        renderPassengersAreaUI();
                        return;
                    }
                    pos++;
                }
            }
        }
    }

    void mergePassengers(OftenUseList value) {
        // The fresh list is already filtered for certificate support and child policy.
        List<CoachPassenger> passengers = value.getSupportCoachPassengers(specialCertSupport, childTicketPolicy, scheduleDiscountType);
        // With nothing loaded yet, every fresh passenger is added and those named in
        // passengerIdsText are marked selected.
        if (this.passengers.getValue() == null || this.passengers.getValue().size() == 0) {
            if (this.passengers.getValue() == null) {
                this.passengers.setValue(new ArrayList<>());
            }
            for (CoachPassenger p : passengers) {
                // Ids are matched whole against the saved "[a, b]" text.
                if (StringUtils.isListed(passengerIdsText, p.id)) {
                    p.vdisplaycheckstatus = true;
                }
                this.passengers.getValue().add(p);
            }
            return;
        }
        // Otherwise the old selection is kept aside, the list is rebuilt in the server's order,
        // and ids in passengerIdsText are reselected.
        List<CoachPassenger> nobooks = filterDisplayed(this.passengers.getValue());
        this.passengers.getValue().clear();
        for (CoachPassenger p : passengers) {
            if (StringUtils.isListed(passengerIdsText, p.id)) {
                p.vdisplaycheckstatus = true;
                if ("3".equals(p.tickettype)) {
                    if (childTicketPolicy < 2) {
                        p.tickettype = OftenUse.getTicketTypeNormal(scheduleDiscountType);
                        // The notice is skipped when the previous selection already holds an entry
                        // equal to this passenger.
                        if (!nobooks.contains(p)) {
                            MyApplication.reportEvent("暂不支持儿童票,系统自动为您改为成人票");
                        }
                    }
                }
            }
            CoachPassenger cp = findPassengerWithChildren(nobooks, p.id);
            if (cp != null) {
                // Fresh sub-passengers are created with the old counts; the old child and baby
                // objects are not carried over.
                fillSubPassengers(p, cp.child_passengers.size(), cp.baby_passengers.size());
            }
            this.passengers.getValue().add(p);
        }
    }

    public void navigateAddPassenger() {
        pageToLive.postValue(CoachFillOrderPageTo.FOR_FIRST_ADD_PASSENGER);
    }

    public void navigatePassengerList() {
        pageToLive.postValue(CoachFillOrderPageTo.FOR_PASSENGER_LIST);
    }

    /**
     * Counts selected parents plus their babies and children; A with one baby and one child plus B
     * gives 4, the figure checked against maxPassengers.
     */
    public int getPassengerCount() {
        int count = 0;
        if (passengers.getValue() == null || passengers.getValue().size() == 0) {
            return count;
        }
        for (CoachPassenger p : passengers.getValue()) {
            if (p.vdisplaycheckstatus) {
                count++;
                List<CoachPassenger> baby = p.baby_passengers;
                if (baby != null) {
                    count += baby.size();
                }
                List<CoachPassenger> child = p.child_passengers;
                if (child != null) {
                    count += child.size();
                }
            }
        }
        return count;
    }

    /**
     * Opens the booking agreement page without a login token.
     */
    public void openCoachNote(View view) {
        new WebNavigator(view.getContext())
                .setUrl(ApiEndpoints.siteUrl + "public/www/coach-note4.html")
                .setTitle("汽车票委托预订协议")
                .setNeedToken(false)
                .open();
    }

    /**
     * Passes the departure station id and the current longitude and latitude to the bus detail
     * page.
     */
    public void openBusDetail(View view) {
        new WebNavigator(view.getContext())
                .setUrl(ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-busdetail4.html")
                .addParam("stationorgid", departOrgId)
                .addParam("orgin", MapUtils.getLngLatText())
                .setTitleStyle("1")
                .open();
    }

    public void navigateCoupon() {
        pageToLive.postValue(CoachFillOrderPageTo.FOR_COUPON);
    }

    /**
     * Uses setValue, so it runs on the main thread; the value may be null if the server sent no
     * number.
     */
    public void onOrderSuccess(String orderNo) {
        orderNoResult.setValue(orderNo);
    }

    public void onCouponRuleClick(View view) {
        showCouponRule(view);
    }

    public void resetPassengerFlag() {
        passengerAreaVisible.set(1);
    }

    /**
     * Anything other than "1", null included, becomes "1".
     */
    public void toggleInsure() {
        if ("1".equals(openInsureTag)) {
            openInsureTag = "0";
        } else {
            openInsureTag = "1";
        }
        postInsureArea();
    }

    /**
     * Only adults carry sub-passengers; both lists are rebuilt from scratch. Calling it with
     * childNum 2 and babyNum 1 leaves one baby of type "2" and two children of type "3".
     */
    public void fillSubPassengers(CoachPassenger current, int childNum, int babyNum) {
        if (current == null) {
            return;
        } else if (!current.isAdult()) {
            return;
        }
        current.baby_passengers.clear();
        for (int i = 0; i < babyNum; i++) {
            current.baby_passengers.add(new CoachPassenger(current, "2"));
        }
        current.child_passengers.clear();
        for (int i = 0; i < childNum; i++) {
            current.child_passengers.add(new CoachPassenger(current, "3"));
        }
    }

    /**
     * Reads the url through lotteryFlag, which must be non-null; bindReadyData sets
     * lotteryCodeInfo from the same object.
     */
    public void openLotteryUrl(View view) {
        new WebNavigator(view.getContext())
                .setUrl(lotteryFlag.lotterycodeinfo.lotterycode_url).open();
    }

    public void submitByType() {
        if ("1".equals(bookType)) {
            bookOrder();
        } else {
            createOrder();
        }
    }

    /**
     * Requires lotteryCodeInfo to be non-null; any value other than "1" becomes "1".
     */
    public void toggleLotteryShow() {
        if ("1".equals(lotteryCodeInfo.lotterycode_show)) {
            lotteryCodeInfo.lotterycode_show = "0";
        } else {
            lotteryCodeInfo.lotterycode_show = "1";
        }
        postLotteryCodeArea();
    }

    /**
     * The existing list object is reused so observers holding it keep the same instance. The
     * global often-use list gets every raw passenger, while this list gets only those supported
     * for this schedule; a null result leaves both empty.
     */
    void fillPassengers(OftenUseList value) {
        if (passengers.getValue() == null) {
            passengers.setValue(new ArrayList<>());
        } else {
            passengers.getValue().clear();
        }
        GlobalState.oftenUseList.clear();
        if (value == null || value.getPis() == null) {
            return;
        }
        GlobalState.oftenUseList.addAll(value.getPis());
        passengers.getValue().addAll(value.getSupportCoachPassengers(specialCertSupport, childTicketPolicy, scheduleDiscountType));
    }

    /**
     * Here the position indexes the parent list directly, not the display walk. Unselecting clears
     * the parent's sub-passengers. Selecting is refused once the count including sub-passengers
     * has reached the limit, and a child-ticket passenger is switched to type "1" with a notice
     * when child tickets are not allowed.
     */
    public void togglePassenger(int position) {
        if (passengers.getValue() == null || passengers.getValue().size() <= position) {
            return;
        }
        CoachPassenger passenger = passengers.getValue().get(position);
        if (passenger.vdisplaycheckstatus) {
            passenger.vdisplaycheckstatus = false;
            passenger.child_passengers.clear();
            passenger.baby_passengers.clear();
        } else {
            if (getPassengerCount() >= maxPassengers) {
                showMaxPassengerTip();
                return;
            }
            if ("3".equals(passenger.originticketype) && childTicketPolicy <= 1) {
                passenger.tickettype = "1";
                MyApplication.reportEvent("暂不支持儿童票,系统自动为您改为成人票");
            }
            passenger.vdisplaycheckstatus = true;
        }
        renderPassengersAreaUI();
    }

    /**
     * freeInsureFlag is reset to "0" and becomes "1" when a chosen free-insurance good is present,
     * so it is only current after this call. Other chosen open goods are sent with the ticket
     * count, and a sale config is always appended as its own entry.
     */
    public String buildAddedGoodsJson() {
        int count = getTotalTicketCount();
        List<CoachOrderAddGoods> append = new ArrayList<>();
        freeInsureFlag = "0";
        if (hasAddedGoods.get()) {
            for (CoachOrderReady.AddedGoods model : addedGoodsList) {
                if (model.isOpen() && model.isAppChoice()) {
                    if (model.isFreeInsure()) {
                        freeInsureFlag = "1";
                    } else {
                        append.add(new CoachOrderAddGoods(model, count));
                    }
                }
            }
        }
        if (saleConfig != null) {
            append.add(new CoachOrderAddGoods(saleConfig));
        }
        return JsonUtils.toJson(append);
    }

    /**
     * Opens the insurance terms from the server-given url without a token, in a non-transparent
     * page.
     */
    public void openInsureDesc(View view) {
        new WebNavigator(view.getContext())
                .setUrl(insuranceUrl)
                .setTitle("《保险说明》")
                .setNeedToken(false)
                .setTransparent(false)
                .open();
    }

    /**
     * Opens the schedule detail page for the departure station and schedule.
     */
    public void openScheduleDetail(View view) {
        new WebNavigator(view.getContext()).setUrl(ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-scheduledetail6.html")
                .addParam("stationorgid", departOrgId)
                .addParam("scheduleid", scheduleId)
                .setTransparent(true)
                .open();
    }

    /**
     * Counts selected passengers for which isAdult is true; sub-passengers are not included.
     */
    public int getAdultTicketCount() {
        int count = 0;
        if (passengers.getValue() == null) {
            return count;
        }
        for (CoachPassenger entity : passengers.getValue()) {
            if (entity.isAdult() && entity.vdisplaycheckstatus) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the service-fee help page for this station and schedule.
     */
    public void openServiceFree(View view) {
        new WebNavigator(view.getContext())
                .setUrl(ApiEndpoints.baseUrl + "/public/www/coach/help/coach-servicefree6.html")
                .addParam("stationorgid", departOrgId)
                .addParam("scheduleid", scheduleId)
                .open();
    }

    /**
     * Re-posts the same list instance so observers run again after in-place edits.
     */
    public void renderPassengersAreaUI() {
        passengers.postValue(passengers.getValue());
    }

    /**
     * Returns "--" with no passengers. The fare part is the fare base minus the coupon discount
     * and deductAmount; the pay total adds package, service fee, insurance, cxk, lottery, added
     * goods and sale amount to it. For two adults at 50, a coupon of 10, deductAmount 5, full fee
     * 5 and free fee 3: fare part 85, fees 6, total 91; saving text 15 plus 4 gives 19.
     */
    public String refreshPrice() {
        priceIsZero.set(false);
        if (getPassengerCount() == 0) {
            totalPrice = "--";
            return "--";
        }
        String couponTotal = getCouponTotal();
        String pkgTotal = getPackagePay();
        String pkgDiscount = getPackageDiscountPrice();
        String ticketTotal = getTicketTotalPrice();
        String ticketDiscount = getTicketTotalDiscount();
        // This holds the insurance total from getInsurancePrice.
        String addedGoodsTotal = getInsurancePrice();
        String cxkTotal = getCxkPrice();
        String discountTotal = getDiscountText();
        String lotteryTotal = getLotteryPrice();
        String addedPrice = getAddedGoodsPrice();
        String saleAmount = getSaleAmount();
        String resultPrice;
        resultPrice = DecimalUtils.subtract2(couponTotal, DecimalUtils.sum(discountTotal, deductAmount));
        // the discounted ticket part is never charged below 0.01
        if (Float.valueOf(resultPrice) <= 0) {
            priceIsZero.set(true);
            resultPrice = "0.01";
        }
        String payPrice = DecimalUtils.sum(pkgTotal, ticketTotal);
        payPrice = DecimalUtils.sum(payPrice, addedGoodsTotal);
        payPrice = DecimalUtils.sum(payPrice, cxkTotal);
        payPrice = DecimalUtils.sum(payPrice, lotteryTotal);
        payPrice = DecimalUtils.sum(payPrice, addedPrice);
        payPrice = DecimalUtils.sum(payPrice, saleAmount);
        payPrice = DecimalUtils.sum(resultPrice, payPrice);
        // The saving text is the package saving plus what was taken off the fare base plus the
        // service-fee saving.
        totalPriceText = DecimalUtils.sum(pkgDiscount, DecimalUtils.subtract2(couponTotal, resultPrice));
        totalPriceText = DecimalUtils.sum(totalPriceText, ticketDiscount);
        totalPrice = StringUtils.formatPrice(payPrice);
        totalPriceText = StringUtils.formatPrice(totalPriceText);
        return totalPrice;
    }

    public void onSubmitClick(View view) {
        // The context is cast to Activity because the dialogs in submitOrder need one.
        submitOrder((Activity) view.getContext());
    }

    /**
     * Counts babies under selected adults; buildPriceItems shows them at a price of 0.
     */
    int getChildTicketCount() {
        if (passengers.getValue() == null) {
            return 0;
        }
        int count = 0;
        for (CoachPassenger entity : passengers.getValue()) {
            if (entity.isAdult() && entity.vdisplaycheckstatus) {
                count += entity.baby_passengers.size();
            }
        }
        return count;
    }

    public void showPriceDetail() {
        if (getPassengerCount() <= 0) {
            return;
        }
        areaChangeLive.postValue(CoachFillOrderAreaChange.PriceDetailArea);
    }

    /**
     * A selected parent with ticket type "3" counts once and its own child list is ignored; any
     * other selected parent adds its children. An adult with two children plus a child-ticket
     * passenger gives 3.
     */
    int getChildTicketNum() {
        if (passengers.getValue() == null) {
            return 0;
        }
        int count = 0;
        for (CoachPassenger entity : passengers.getValue()) {
            if (entity.vdisplaycheckstatus && "3".equals(entity.tickettype)) {
                count++;
            } else if (entity.vdisplaycheckstatus) {
                count += entity.child_passengers.size();
            }
        }
        return count;
    }

    /**
     * bookType is kept even when value is null. The order matters: the schedule fields must be set
     * before the snapshots that read them, the policy list before applyMarketPackage, and the
     * child policy, certificate support and discount type before the passenger load that filters
     * with them.
     */
    public void bindReadyData(CoachOrderReady value, String bookType) {
        this.bookType = bookType;
        if (value == null) {
            return;
        }
        vipUser = SessionStore.getInstance().getVipUser();
        packageId = value.packageid;
        packageInfoVal = value.packageinfoval;
        departId = value.departid;
        departType = value.departtype;
        maxPassengers = value.maxpassener;
        contactMobile.set(value.contactmobile);
        needVerifyPassport = value.isneedverifypassport;
        announcement = value.announcement;
        category = value.category;
        showNum = value.shownum;
        schedule = value.schedule;
        tagList = value.taglist;
        servicePrice = value.serviceprice;
        serviceFeeCaption = value.servicefeecaption;
        freeServiceTips = value.freeservicetips;
        isFreeServiceFee = value.isfreeservicefee;
        deServiceFee = value.deservicefee;
        // Without bus info the child policy and related fields keep their earlier values.
        if (value.businfo != null) {
            departOrgId = value.businfo.id;
            childTicketPolicy = value.businfo.childticket;
            specialCertSupport = value.businfo.specialcertsupport;
            childRule = value.businfo.childrule;
            freeChildRule = value.businfo.freechildrule;
        }
        fillSchedule(schedule);
        mustBuyInsurance = StringUtils.toInt(value.mustbuyinsur);
        recommendPolicyId = value.recommendpolicyid;
        insureAlter = value.insurealter;
        openInsureTag = value.openinsuretag;
        showCoupon.set(ValueString.isTrue(value.showcoupon));
        insuranceUrl = value.insuranceurl;
        insuranceList = value.polylist;
        if (insuranceList != null && insuranceList.size() > 0) {
            insuranceListVisible.set(1);
        } else {
            insuranceListVisible.set(0);
        }
        deductAmount = value.deductamount;
        deductAmountId = value.deductamountid;
        lotteryFlag = value.lotteryflag;
        lotteryflagBean = lotteryFlag;
        if (lotteryFlag != null) {
            lotteryCodeInfo = lotteryFlag.lotterycodeinfo;
        }
        marketPackage = value.marketpackageinfo;
        marketPackageInfo = marketPackage;
        // These copies are taken before applyMarketPackage, so sCoachMustIn holds the server's
        // free-service flag even when a package later changes isFreeServiceFee.
        chooseCoachNum = maxPassengers;
        sBook = departDateVal;
        sWechatBars = weekVal;
        sCoachMustIn = isFreeServiceFee;
        sCoachCanChoose = freeServiceTips;
        applyMarketPackage();
        bindAddedGoods(value);
        // Both loads are asynchronous; passengers and coupons arrive later through their LiveData
        // and area posts.
        loadOftenUsePassengers(true);
        loadCouponList();
    }

    /**
     * Fare discount used by refreshPrice: a sale config's single amount, else the coupon's
     * discount over the fare base, else "0".
     */
    public String getDiscountText() {
        if (saleConfig != null) {
            return saleConfig.single_amount;
        } else if (coupon != null) {
            String total = getCouponTotal();
            return String.valueOf(coupon.discountAmount(discountPriceVal, total));
        } else {
            return "0";
        }
    }

    public void reloadPassengers() {
        // Merges instead of replacing, so the current selection and sub-passenger counts are kept.
        loadOftenUsePassengers(false);
    }

    public int getCxkCount() {
        return cxkEnabled ? getTotalTicketCount() : 0;
    }

    /**
     * Results with idx -1 or past the end of the list are ignored. A free-insurance good is chosen
     * only when the tick is 1; other goods take the confirmed count and user change.
     */
    public void applyAddGoodsResult(CoachAddGoodsPageResult resultEntity) {
        if (addedGoodsList == null || resultEntity == null) {
            return;
        }
        if (resultEntity.idx == -1 || resultEntity.idx >= addedGoodsList.size()) {
            return;
        }
        CoachOrderReady.AddedGoods goods = addedGoodsList.get(resultEntity.idx);
        if (goods.isFreeInsure()) {
            goods.setAppChoice(resultEntity.freeinsure_tick == 1);
        } else {
            goods.confirmCount(resultEntity.curlotterycount);
            goods.confirmUseChange(resultEntity.userchange);
        }
    }

    /**
     * cxk amount times getCxkCount; "0" when the lottery block or its cxk text is missing.
     */
    public String getCxkPrice() {
        if (lotteryFlag == null || lotteryFlag.cxk_txtend == null) {
            return "0";
        }
        return DecimalUtils.multiply2(lotteryFlag.cxk_txtend.getCxk_amount(), getCxkCount());
    }

    /**
     * Besides returning the index, it stores the first code with check mode "1" as
     * selectedLotteryCode; on -1 the previous choice is left unchanged.
     */
    public int findLotteryCheckIndex() {
        if (lotteryCodeInfo == null) {
            return -1;
        }
        if (!"1".equals(lotteryCodeInfo.lotterycode_open)) {
            return -1;
        }
        List<CoachOrderReady.LotteryCodeBean> list = lotteryCodeInfo.lotterycodes;
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).check_mode)) {
                selectedLotteryCode = list.get(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Regions the page redraws when one of these values arrives on areaChangeLive.
     */
    public enum CoachFillOrderAreaChange {
        InsureArea,//保险UI
        BottomPriceArea,//底部价格布局
        CouponArea,//优惠券展示区域
        LotteryCodeArea,//拼手气抽奖码
        MaxPassengerTipArea,//最多只能添加x人提示
        PriceDetailArea//价格明细
    }

    /**
     * Navigation targets the page handles when one of these values arrives on pageToLive.
     */
    public enum CoachFillOrderPageTo {
        FOR_FIRST_ADD_PASSENGER,//去添加乘车人
        FOR_PASSENGER_LIST,//去乘车人列表页
        FOR_COUPON,//去使用券
        FOR_LOTTERY,//中奖码
        FOR_FREE_INSURE//免费保险
    }

    // Click targets under the names the binding calls.
    public void onTopActionClick(View view) {
        openScheduleDetail(view);
    }

    public void onTopActionSecondClick(View view) {
        openBusDetail(view);
    }

    /**
     * Opens the first add-passenger page.
     */
    public void onPriceEntryClick() {
        navigateAddPassenger();
    }

    /**
     * Opens the passenger list page.
     */
    public void onPriceDetailClick() {
        navigatePassengerList();
    }

    /**
     * Opens the price detail, which showPriceDetail skips when no passenger is selected.
     */
    public void onInputTitleClick() {
        showPriceDetail();
    }

    public void onInputIconClick(View view) {
        openLotteryUrl(view);
    }

    public void onLotteryCodeClick() {
        toggleLotteryShow();
    }

    public void onBackLayoutIconClick(View view) {
        openInsureDesc(view);
    }

    public void onBackLayoutClick() {
        toggleInsure();
    }

    public void onCoachZdClick() {
        navigateCoupon();
    }

    public void onInsureIconClick(View view) {
        openServiceFree(view);
    }

    public void onDiscountEntryClick(View view) {
        onCouponRuleClick(view);
    }

    public void onBottomActionClick(View view) {
        openCoachNote(view);
    }

    public String getCoachStartTime() {
        return getScheduleTimeText();
    }

    /**
     * A line schedule (isLineSchedule 1) shows its first and last times, for example "首06:00
     * 末18:00"; any other schedule shows its departure time followed by "发车".
     */
    public String getScheduleTimeText() {
        if (isLineSchedule == 1) {
            return "首" + startTimeVal + " 末" + endTimeVal;
        } else {
            return departTimeVal + "发车";
        }
    }

}
