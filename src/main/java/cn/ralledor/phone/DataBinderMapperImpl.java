/*
 * Maps this app's layout resources to their binding classes so a binding object can be built for
 * an inflated view. A static table turns each R.layout id into a local number from 1 to 46, and
 * getDataBinder switches on that number, checks that the root view's tag names the same layout,
 * and constructs the matching binding class. getLayoutId runs the other way, from a tag string
 * back to an R.layout id, and convertBrIdToString turns a variable id into its name. The tables,
 * switch cases and tag strings must agree entry for entry.
 */
package cn.ralledor.phone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.databinding.ActivityApplicationSettingsBindingImpl;
import cn.ralledor.phone.databinding.ActivityCoachOrderTofillBindingImpl;
import cn.ralledor.phone.databinding.ActivityPermissionManagerBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlaneApplyOrderBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlaneChangeApplyOrderBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlaneChangeListBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlaneDepartCityBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlaneDetailBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlanePayOrderBindingImpl;
import cn.ralledor.phone.databinding.ActivityPlaneReachCityBindingImpl;
import cn.ralledor.phone.databinding.ActivityTestViewmodelBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainApplyOrderBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainChangePwdBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainChangepwdSmsverificationBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainChangingConfirmBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainChangingHomeBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainForgotPwdByPhoneBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainGrabAddoptionsBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainGrabApplyorderBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainGrabClasslistBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainGrabCrossstationBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainGrabOrderpayBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainGrabRecommendBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainIslateBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainLoginBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainPassengerListBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainPayOrderBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainRegisterBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainSavePassengerBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainStationScreenBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainUserCenterBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainVerifyPhoneBindingImpl;
import cn.ralledor.phone.databinding.ActivityTrainVerifyPhoneForLoginBindingImpl;
import cn.ralledor.phone.databinding.ActivityTransFerMoreSeatBindingImpl;
import cn.ralledor.phone.databinding.ActivityTransferApplyOrderBindingImpl;
import cn.ralledor.phone.databinding.ActivityTransferPassengerListBindingImpl;
import cn.ralledor.phone.databinding.ActivityTransferSavePassengerBindingImpl;
import cn.ralledor.phone.databinding.ActivityVerificationBindBindingImpl;
import cn.ralledor.phone.databinding.FragmentPlaneListBindingImpl;
import cn.ralledor.phone.databinding.ItemApplicationSettingsBindingImpl;
import cn.ralledor.phone.databinding.ItemPlaneListBindingImpl;
import cn.ralledor.phone.databinding.ItemTrainStationScreenBindingImpl;
import cn.ralledor.phone.databinding.ItemTransferSeatSelectionBindingImpl;
import cn.ralledor.phone.databinding.PassengerItemTrainWithselBindingImpl;
import cn.ralledor.phone.databinding.PopuCompletionIdentityCardBindingImpl;
import cn.ralledor.phone.databinding.TransferPopupCompletionIdentityCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that are filled once when each class
 * is first initialised, so one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and run without gaps to 46, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder reads 0 as not one of these layouts; a new layout needs the
   * next free number, never 0.
   */
  private static final int LAYOUT_ACTIVITYAPPLICATIONSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYCOACHORDERTOFILL = 2;

  private static final int LAYOUT_ACTIVITYPERMISSIONMANAGER = 3;

  private static final int LAYOUT_ACTIVITYPLANEAPPLYORDER = 4;

  private static final int LAYOUT_ACTIVITYPLANECHANGEAPPLYORDER = 5;

  private static final int LAYOUT_ACTIVITYPLANECHANGELIST = 6;

  private static final int LAYOUT_ACTIVITYPLANEDEPARTCITY = 7;

  private static final int LAYOUT_ACTIVITYPLANEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYPLANEPAYORDER = 9;

  private static final int LAYOUT_ACTIVITYPLANEREACHCITY = 10;

  private static final int LAYOUT_ACTIVITYTESTVIEWMODEL = 11;

  private static final int LAYOUT_ACTIVITYTRAINAPPLYORDER = 12;

  private static final int LAYOUT_ACTIVITYTRAINCHANGEPWD = 13;

  private static final int LAYOUT_ACTIVITYTRAINCHANGEPWDSMSVERIFICATION = 14;

  private static final int LAYOUT_ACTIVITYTRAINCHANGINGCONFIRM = 15;

  private static final int LAYOUT_ACTIVITYTRAINCHANGINGHOME = 16;

  private static final int LAYOUT_ACTIVITYTRAINFORGOTPWDBYPHONE = 17;

  private static final int LAYOUT_ACTIVITYTRAINGRABADDOPTIONS = 18;

  private static final int LAYOUT_ACTIVITYTRAINGRABAPPLYORDER = 19;

  private static final int LAYOUT_ACTIVITYTRAINGRABCLASSLIST = 20;

  private static final int LAYOUT_ACTIVITYTRAINGRABCROSSSTATION = 21;

  private static final int LAYOUT_ACTIVITYTRAINGRABORDERPAY = 22;

  private static final int LAYOUT_ACTIVITYTRAINGRABRECOMMEND = 23;

  private static final int LAYOUT_ACTIVITYTRAINISLATE = 24;

  private static final int LAYOUT_ACTIVITYTRAINLOGIN = 25;

  private static final int LAYOUT_ACTIVITYTRAINPASSENGERLIST = 26;

  private static final int LAYOUT_ACTIVITYTRAINPAYORDER = 27;

  private static final int LAYOUT_ACTIVITYTRAINREGISTER = 28;

  private static final int LAYOUT_ACTIVITYTRAINSAVEPASSENGER = 29;

  private static final int LAYOUT_ACTIVITYTRAINSTATIONSCREEN = 30;

  private static final int LAYOUT_ACTIVITYTRAINUSERCENTER = 31;

  private static final int LAYOUT_ACTIVITYTRAINVERIFYPHONE = 32;

  private static final int LAYOUT_ACTIVITYTRAINVERIFYPHONEFORLOGIN = 33;

  private static final int LAYOUT_ACTIVITYTRANSFERMORESEAT = 34;

  private static final int LAYOUT_ACTIVITYTRANSFERAPPLYORDER = 35;

  private static final int LAYOUT_ACTIVITYTRANSFERPASSENGERLIST = 36;

  private static final int LAYOUT_ACTIVITYTRANSFERSAVEPASSENGER = 37;

  private static final int LAYOUT_ACTIVITYVERIFICATIONBIND = 38;

  private static final int LAYOUT_FRAGMENTPLANELIST = 39;

  private static final int LAYOUT_ITEMAPPLICATIONSETTINGS = 40;

  private static final int LAYOUT_ITEMPLANELIST = 41;

  private static final int LAYOUT_ITEMTRAINSTATIONSCREEN = 42;

  private static final int LAYOUT_ITEMTRANSFERSEATSELECTION = 43;

  private static final int LAYOUT_PASSENGERITEMTRAINWITHSEL = 44;

  private static final int LAYOUT_POPUCOMPLETIONIDENTITYCARD = 45;

  /**
   * The highest number, 46, equals the count of layouts; adding one means a new constant, a put in
   * the static block, a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_TRANSFERPOPUPCOMPLETIONIDENTITYCARD = 46;

  /**
   * Keyed by R.layout ids with the local constants as values; get on any id not put here returns
   * 0, and the capacity of 46 matches the puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Filled in the static initializer, so the table is complete before any getDataBinder call can
    // read it; each R.layout id is put once, and a repeated key would overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_application_settings, LAYOUT_ACTIVITYAPPLICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_coach_order_tofill, LAYOUT_ACTIVITYCOACHORDERTOFILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_permission_manager, LAYOUT_ACTIVITYPERMISSIONMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_apply_order, LAYOUT_ACTIVITYPLANEAPPLYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_change_apply_order, LAYOUT_ACTIVITYPLANECHANGEAPPLYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_change_list, LAYOUT_ACTIVITYPLANECHANGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_depart_city, LAYOUT_ACTIVITYPLANEDEPARTCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_detail, LAYOUT_ACTIVITYPLANEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_pay_order, LAYOUT_ACTIVITYPLANEPAYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_plane_reach_city, LAYOUT_ACTIVITYPLANEREACHCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_test_viewmodel, LAYOUT_ACTIVITYTESTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_apply_order, LAYOUT_ACTIVITYTRAINAPPLYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_change_pwd, LAYOUT_ACTIVITYTRAINCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_changepwd_smsverification, LAYOUT_ACTIVITYTRAINCHANGEPWDSMSVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_changing_confirm, LAYOUT_ACTIVITYTRAINCHANGINGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_changing_home, LAYOUT_ACTIVITYTRAINCHANGINGHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_forgot_pwd_by_phone, LAYOUT_ACTIVITYTRAINFORGOTPWDBYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_grab_addoptions, LAYOUT_ACTIVITYTRAINGRABADDOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_grab_applyorder, LAYOUT_ACTIVITYTRAINGRABAPPLYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_grab_classlist, LAYOUT_ACTIVITYTRAINGRABCLASSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_grab_crossstation, LAYOUT_ACTIVITYTRAINGRABCROSSSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_grab_orderpay, LAYOUT_ACTIVITYTRAINGRABORDERPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_grab_recommend, LAYOUT_ACTIVITYTRAINGRABRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_islate, LAYOUT_ACTIVITYTRAINISLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_login, LAYOUT_ACTIVITYTRAINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_passenger_list, LAYOUT_ACTIVITYTRAINPASSENGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_pay_order, LAYOUT_ACTIVITYTRAINPAYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_register, LAYOUT_ACTIVITYTRAINREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_save_passenger, LAYOUT_ACTIVITYTRAINSAVEPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_station_screen, LAYOUT_ACTIVITYTRAINSTATIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_user_center, LAYOUT_ACTIVITYTRAINUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_verify_phone, LAYOUT_ACTIVITYTRAINVERIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_train_verify_phone_for_login, LAYOUT_ACTIVITYTRAINVERIFYPHONEFORLOGIN);
    // The key is the R.layout field activity_trans_fer_more_seat, spelled as the layout resource
    // is, while the constant it maps to joins the words as TRANSFERMORESEAT.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_trans_fer_more_seat, LAYOUT_ACTIVITYTRANSFERMORESEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_transfer_apply_order, LAYOUT_ACTIVITYTRANSFERAPPLYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_transfer_passenger_list, LAYOUT_ACTIVITYTRANSFERPASSENGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_transfer_save_passenger, LAYOUT_ACTIVITYTRANSFERSAVEPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.activity_verification_bind, LAYOUT_ACTIVITYVERIFICATIONBIND);
    // Fragment and item layouts share this table with the activity layouts, and their local
    // numbers continue the same sequence.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.fragment_plane_list, LAYOUT_FRAGMENTPLANELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.item_application_settings, LAYOUT_ITEMAPPLICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.item_plane_list, LAYOUT_ITEMPLANELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.item_train_station_screen, LAYOUT_ITEMTRAINSTATIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.item_transfer_seat_selection, LAYOUT_ITEMTRANSFERSEATSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.passenger_item_train_withsel, LAYOUT_PASSENGERITEMTRAINWITHSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.popu_completion_identity_card, LAYOUT_POPUCOMPLETIONIDENTITYCARD);
    // The last entry; the 46 puts here match the 46 switch cases and the 46 tag entries in
    // InnerLayoutIdLookup one for one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.ralledor.phone.R.layout.transfer_popup_completion_identity_card, LAYOUT_TRANSFERPOPUPCOMPLETIONIDENTITYCARD);
  }

  /**
   * Returns the library mapper this one depends on, the binding adapters' own. Each call builds a
   * new instance in a new list sized for that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The androidx base adapters' class shares the simple name DataBinderMapperImpl with this one,
    // which is why it has to be written fully qualified here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view: the R.layout id is first turned into a local
   * number, and only if that number is positive is the view's tag read and compared with the one
   * tag this layout expects. For example, R.layout.item_plane_list gives 41, so a view tagged
   * "layout/item_plane_list_0" yields a new ItemPlaneListBindingImpl, while an id not in the table
   * yields null without the tag being read. Any tag mismatch throws rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, a value no constant uses.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check; for any other id, even with a null view, the
    // method returns null without touching the view, so a tagged view is required only for layouts
    // listed here.
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object and never cast; each case calls equals on the string
      // literal, so a tag of another type simply fails the match instead of throwing
      // ClassCastException.
      final Object tag = view.getTag();
      // A known layout with no tag at all is reported separately from a wrong tag: it throws
      // RuntimeException here, before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same shape: accept exactly one tag string, the layout name followed by
      // the suffix shown, and otherwise throw IllegalArgumentException. Every path in a case
      // returns or throws, so no case falls through, and because the cases cover 1 to 46 the final
      // return null is reached only for unknown ids.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLICATIONSETTINGS: {
          // Trace: R.layout.activity_application_settings maps to 1, this case is chosen, and only
          // the exact tag "layout/activity_application_settings_0" passes; any other string,
          // including a tag for a different layout, lands on the throw below.
          if ("layout/activity_application_settings_0".equals(tag)) {
            return new ActivityApplicationSettingsBindingImpl(component, view);
          }
          // The case is chosen by layoutId, not by the tag, so a view tagged for another layout is
          // rejected here rather than routed to that layout's case; the message shows the tag
          // through string concatenation.
          throw new IllegalArgumentException("The tag for activity_application_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOACHORDERTOFILL: {
          if ("layout/activity_coach_order_tofill_0".equals(tag)) {
            return new ActivityCoachOrderTofillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coach_order_tofill is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONMANAGER: {
          if ("layout/activity_permission_manager_0".equals(tag)) {
            return new ActivityPermissionManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANEAPPLYORDER: {
          if ("layout/activity_plane_apply_order_0".equals(tag)) {
            return new ActivityPlaneApplyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_apply_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANECHANGEAPPLYORDER: {
          if ("layout/activity_plane_change_apply_order_0".equals(tag)) {
            return new ActivityPlaneChangeApplyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_change_apply_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANECHANGELIST: {
          if ("layout/activity_plane_change_list_0".equals(tag)) {
            return new ActivityPlaneChangeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_change_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANEDEPARTCITY: {
          if ("layout/activity_plane_depart_city_0".equals(tag)) {
            return new ActivityPlaneDepartCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_depart_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANEDETAIL: {
          if ("layout/activity_plane_detail_0".equals(tag)) {
            return new ActivityPlaneDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANEPAYORDER: {
          if ("layout/activity_plane_pay_order_0".equals(tag)) {
            return new ActivityPlanePayOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_pay_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANEREACHCITY: {
          if ("layout/activity_plane_reach_city_0".equals(tag)) {
            return new ActivityPlaneReachCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plane_reach_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTVIEWMODEL: {
          if ("layout/activity_test_viewmodel_0".equals(tag)) {
            return new ActivityTestViewmodelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_viewmodel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINAPPLYORDER: {
          if ("layout/activity_train_apply_order_0".equals(tag)) {
            return new ActivityTrainApplyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_apply_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINCHANGEPWD: {
          if ("layout/activity_train_change_pwd_0".equals(tag)) {
            return new ActivityTrainChangePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_change_pwd is invalid. Received: " + tag);
        }
        // The tag repeats the layout file name exactly, including spellings such as
        // changepwd_smsverification, while the binding class name is that name in camel case;
        // renaming the layout means changing this literal, the table key above and the entry in
        // InnerLayoutIdLookup together.
        case  LAYOUT_ACTIVITYTRAINCHANGEPWDSMSVERIFICATION: {
          if ("layout/activity_train_changepwd_smsverification_0".equals(tag)) {
            return new ActivityTrainChangepwdSmsverificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_changepwd_smsverification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINCHANGINGCONFIRM: {
          if ("layout/activity_train_changing_confirm_0".equals(tag)) {
            return new ActivityTrainChangingConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_changing_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINCHANGINGHOME: {
          if ("layout/activity_train_changing_home_0".equals(tag)) {
            return new ActivityTrainChangingHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_changing_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINFORGOTPWDBYPHONE: {
          if ("layout/activity_train_forgot_pwd_by_phone_0".equals(tag)) {
            return new ActivityTrainForgotPwdByPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_forgot_pwd_by_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINGRABADDOPTIONS: {
          if ("layout/activity_train_grab_addoptions_0".equals(tag)) {
            return new ActivityTrainGrabAddoptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_grab_addoptions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINGRABAPPLYORDER: {
          if ("layout/activity_train_grab_applyorder_0".equals(tag)) {
            return new ActivityTrainGrabApplyorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_grab_applyorder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINGRABCLASSLIST: {
          if ("layout/activity_train_grab_classlist_0".equals(tag)) {
            return new ActivityTrainGrabClasslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_grab_classlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINGRABCROSSSTATION: {
          if ("layout/activity_train_grab_crossstation_0".equals(tag)) {
            return new ActivityTrainGrabCrossstationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_grab_crossstation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINGRABORDERPAY: {
          if ("layout/activity_train_grab_orderpay_0".equals(tag)) {
            return new ActivityTrainGrabOrderpayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_grab_orderpay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINGRABRECOMMEND: {
          if ("layout/activity_train_grab_recommend_0".equals(tag)) {
            return new ActivityTrainGrabRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_grab_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINISLATE: {
          if ("layout/activity_train_islate_0".equals(tag)) {
            return new ActivityTrainIslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_islate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINLOGIN: {
          if ("layout/activity_train_login_0".equals(tag)) {
            return new ActivityTrainLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINPASSENGERLIST: {
          if ("layout/activity_train_passenger_list_0".equals(tag)) {
            return new ActivityTrainPassengerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_passenger_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINPAYORDER: {
          if ("layout/activity_train_pay_order_0".equals(tag)) {
            return new ActivityTrainPayOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_pay_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINREGISTER: {
          if ("layout/activity_train_register_0".equals(tag)) {
            return new ActivityTrainRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINSAVEPASSENGER: {
          if ("layout/activity_train_save_passenger_0".equals(tag)) {
            return new ActivityTrainSavePassengerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_save_passenger is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINSTATIONSCREEN: {
          if ("layout/activity_train_station_screen_0".equals(tag)) {
            return new ActivityTrainStationScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_station_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINUSERCENTER: {
          if ("layout/activity_train_user_center_0".equals(tag)) {
            return new ActivityTrainUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_user_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINVERIFYPHONE: {
          if ("layout/activity_train_verify_phone_0".equals(tag)) {
            return new ActivityTrainVerifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_verify_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINVERIFYPHONEFORLOGIN: {
          if ("layout/activity_train_verify_phone_for_login_0".equals(tag)) {
            return new ActivityTrainVerifyPhoneForLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_verify_phone_for_login is invalid. Received: " + tag);
        }
        // The constant joins the words as TRANSFER, while the layout, its tag and its binding
        // class keep the trans_fer / TransFer spelling; the comparison uses the layout spelling,
        // so the literal must stay activity_trans_fer_more_seat.
        case  LAYOUT_ACTIVITYTRANSFERMORESEAT: {
          if ("layout/activity_trans_fer_more_seat_0".equals(tag)) {
            return new ActivityTransFerMoreSeatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trans_fer_more_seat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSFERAPPLYORDER: {
          if ("layout/activity_transfer_apply_order_0".equals(tag)) {
            return new ActivityTransferApplyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_apply_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSFERPASSENGERLIST: {
          if ("layout/activity_transfer_passenger_list_0".equals(tag)) {
            return new ActivityTransferPassengerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_passenger_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSFERSAVEPASSENGER: {
          if ("layout/activity_transfer_save_passenger_0".equals(tag)) {
            return new ActivityTransferSavePassengerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_save_passenger is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONBIND: {
          if ("layout/activity_verification_bind_0".equals(tag)) {
            return new ActivityVerificationBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_bind is invalid. Received: " + tag);
        }
        // Fragment and item layouts are bound through the same path as activity layouts; nothing
        // here tells them apart beyond their tag and class.
        case  LAYOUT_FRAGMENTPLANELIST: {
          if ("layout/fragment_plane_list_0".equals(tag)) {
            return new FragmentPlaneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plane_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLICATIONSETTINGS: {
          if ("layout/item_application_settings_0".equals(tag)) {
            return new ItemApplicationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_application_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANELIST: {
          if ("layout/item_plane_list_0".equals(tag)) {
            return new ItemPlaneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plane_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAINSTATIONSCREEN: {
          if ("layout/item_train_station_screen_0".equals(tag)) {
            return new ItemTrainStationScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_train_station_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFERSEATSELECTION: {
          if ("layout/item_transfer_seat_selection_0".equals(tag)) {
            return new ItemTransferSeatSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transfer_seat_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSENGERITEMTRAINWITHSEL: {
          if ("layout/passenger_item_train_withsel_0".equals(tag)) {
            return new PassengerItemTrainWithselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for passenger_item_train_withsel is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUCOMPLETIONIDENTITYCARD: {
          if ("layout/popu_completion_identity_card_0".equals(tag)) {
            return new PopuCompletionIdentityCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popu_completion_identity_card is invalid. Received: " + tag);
        }
        // Last case, number 46; with every number from 1 to 46 handled, a positive local number
        // always ends in a return or a throw inside the switch.
        case  LAYOUT_TRANSFERPOPUPCOMPLETIONIDENTITYCARD: {
          if ("layout/transfer_popup_completion_identity_card_0".equals(tag)) {
            return new TransferPopupCompletionIdentityCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transfer_popup_completion_identity_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the table, so the layout is not handled by this
    // mapper.
    return null;
  }

  /**
   * Overload for a binding that spans several root views; it checks the array, maps the id the
   * same way as the single-view overload, and reads the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // going out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view has no tag throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id through InnerLayoutIdLookup, the reverse of the tag
   * check in getDataBinder; for example "layout/fragment_plane_list_0" yields
   * R.layout.fragment_plane_list. A null tag or any tag not in the map yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find nothing, but returning 0 first means a null tag alone
    // never triggers initialisation of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is the first use of InnerLayoutIdLookup, so its map is built on the first
    // non-null call and reused afterwards; the value is boxed, and the null check below keeps a
    // missing tag from unboxing null into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a variable id from InnerBrLookup, such as 3 giving "isOrder"; any id
   * outside 0 to 4 returns null, since SparseArray.get gives null for a missing key, and callers
   * receive that null unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the five variable ids this mapper can name; the class is initialised on first use by
   * convertBrIdToString, and its ids run without gaps from 0 to 4.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five puts below; adding a variable means a new id and name here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is present, so convertBrIdToString(0) returns "_all" rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "data");
      sKeys.put(3, "isOrder");
      sKeys.put(4, "item");
    }
  }

  /**
   * Kept in its own nested class so the tag map is built only when getLayoutId first reads it with
   * a non-null tag, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings the getDataBinder cases compare against, and values are
     * R.layout ids; a capacity of 46 rounds up to a table of 64 whose resize threshold at the
     * default load factor is 48, so all 46 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Each key must match, character for character, the literal in the matching getDataBinder
      // case; a tag spelled differently here is reported as 0 by getLayoutId even though
      // getDataBinder accepts the view.
      sKeys.put("layout/activity_application_settings_0", cn.ralledor.phone.R.layout.activity_application_settings);
      sKeys.put("layout/activity_coach_order_tofill_0", cn.ralledor.phone.R.layout.activity_coach_order_tofill);
      sKeys.put("layout/activity_permission_manager_0", cn.ralledor.phone.R.layout.activity_permission_manager);
      sKeys.put("layout/activity_plane_apply_order_0", cn.ralledor.phone.R.layout.activity_plane_apply_order);
      sKeys.put("layout/activity_plane_change_apply_order_0", cn.ralledor.phone.R.layout.activity_plane_change_apply_order);
      sKeys.put("layout/activity_plane_change_list_0", cn.ralledor.phone.R.layout.activity_plane_change_list);
      sKeys.put("layout/activity_plane_depart_city_0", cn.ralledor.phone.R.layout.activity_plane_depart_city);
      sKeys.put("layout/activity_plane_detail_0", cn.ralledor.phone.R.layout.activity_plane_detail);
      sKeys.put("layout/activity_plane_pay_order_0", cn.ralledor.phone.R.layout.activity_plane_pay_order);
      sKeys.put("layout/activity_plane_reach_city_0", cn.ralledor.phone.R.layout.activity_plane_reach_city);
      sKeys.put("layout/activity_test_viewmodel_0", cn.ralledor.phone.R.layout.activity_test_viewmodel);
      sKeys.put("layout/activity_train_apply_order_0", cn.ralledor.phone.R.layout.activity_train_apply_order);
      sKeys.put("layout/activity_train_change_pwd_0", cn.ralledor.phone.R.layout.activity_train_change_pwd);
      sKeys.put("layout/activity_train_changepwd_smsverification_0", cn.ralledor.phone.R.layout.activity_train_changepwd_smsverification);
      sKeys.put("layout/activity_train_changing_confirm_0", cn.ralledor.phone.R.layout.activity_train_changing_confirm);
      sKeys.put("layout/activity_train_changing_home_0", cn.ralledor.phone.R.layout.activity_train_changing_home);
      sKeys.put("layout/activity_train_forgot_pwd_by_phone_0", cn.ralledor.phone.R.layout.activity_train_forgot_pwd_by_phone);
      sKeys.put("layout/activity_train_grab_addoptions_0", cn.ralledor.phone.R.layout.activity_train_grab_addoptions);
      sKeys.put("layout/activity_train_grab_applyorder_0", cn.ralledor.phone.R.layout.activity_train_grab_applyorder);
      sKeys.put("layout/activity_train_grab_classlist_0", cn.ralledor.phone.R.layout.activity_train_grab_classlist);
      sKeys.put("layout/activity_train_grab_crossstation_0", cn.ralledor.phone.R.layout.activity_train_grab_crossstation);
      sKeys.put("layout/activity_train_grab_orderpay_0", cn.ralledor.phone.R.layout.activity_train_grab_orderpay);
      sKeys.put("layout/activity_train_grab_recommend_0", cn.ralledor.phone.R.layout.activity_train_grab_recommend);
      sKeys.put("layout/activity_train_islate_0", cn.ralledor.phone.R.layout.activity_train_islate);
      sKeys.put("layout/activity_train_login_0", cn.ralledor.phone.R.layout.activity_train_login);
      sKeys.put("layout/activity_train_passenger_list_0", cn.ralledor.phone.R.layout.activity_train_passenger_list);
      sKeys.put("layout/activity_train_pay_order_0", cn.ralledor.phone.R.layout.activity_train_pay_order);
      sKeys.put("layout/activity_train_register_0", cn.ralledor.phone.R.layout.activity_train_register);
      sKeys.put("layout/activity_train_save_passenger_0", cn.ralledor.phone.R.layout.activity_train_save_passenger);
      sKeys.put("layout/activity_train_station_screen_0", cn.ralledor.phone.R.layout.activity_train_station_screen);
      sKeys.put("layout/activity_train_user_center_0", cn.ralledor.phone.R.layout.activity_train_user_center);
      sKeys.put("layout/activity_train_verify_phone_0", cn.ralledor.phone.R.layout.activity_train_verify_phone);
      sKeys.put("layout/activity_train_verify_phone_for_login_0", cn.ralledor.phone.R.layout.activity_train_verify_phone_for_login);
      sKeys.put("layout/activity_trans_fer_more_seat_0", cn.ralledor.phone.R.layout.activity_trans_fer_more_seat);
      sKeys.put("layout/activity_transfer_apply_order_0", cn.ralledor.phone.R.layout.activity_transfer_apply_order);
      sKeys.put("layout/activity_transfer_passenger_list_0", cn.ralledor.phone.R.layout.activity_transfer_passenger_list);
      sKeys.put("layout/activity_transfer_save_passenger_0", cn.ralledor.phone.R.layout.activity_transfer_save_passenger);
      sKeys.put("layout/activity_verification_bind_0", cn.ralledor.phone.R.layout.activity_verification_bind);
      sKeys.put("layout/fragment_plane_list_0", cn.ralledor.phone.R.layout.fragment_plane_list);
      sKeys.put("layout/item_application_settings_0", cn.ralledor.phone.R.layout.item_application_settings);
      sKeys.put("layout/item_plane_list_0", cn.ralledor.phone.R.layout.item_plane_list);
      sKeys.put("layout/item_train_station_screen_0", cn.ralledor.phone.R.layout.item_train_station_screen);
      sKeys.put("layout/item_transfer_seat_selection_0", cn.ralledor.phone.R.layout.item_transfer_seat_selection);
      sKeys.put("layout/passenger_item_train_withsel_0", cn.ralledor.phone.R.layout.passenger_item_train_withsel);
      sKeys.put("layout/popu_completion_identity_card_0", cn.ralledor.phone.R.layout.popu_completion_identity_card);
      // Last of the 46 entries; all keys are distinct, so no put here replaces another.
      sKeys.put("layout/transfer_popup_completion_identity_card_0", cn.ralledor.phone.R.layout.transfer_popup_completion_identity_card);
    }
  }
}
