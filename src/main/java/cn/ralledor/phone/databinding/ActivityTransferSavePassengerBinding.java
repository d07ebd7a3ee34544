/*
 * Holds typed references to every view of the save-passenger transfer layout, plus a bindable
 * TransferSavePassengerViewModel slot, as an abstract ViewDataBinding that a subclass builds. The
 * subclass passes each view into the protected constructor. That constructor first hands the
 * binding component, root view and local field count to ViewDataBinding, then stores each view in
 * a final public field. Screens reach views through these fields directly, and the view model
 * comes in through setVm, whose body lives in the subclass.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.transfer.viewmodel.TransferSavePassengerViewModel;

/**
 * Views and variables of activity_transfer_save_passenger.xml; ActivityTransferSavePassengerBindingImpl binds them.
 */
public abstract class ActivityTransferSavePassengerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ShadowCardView cardView;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etIdNo;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ImageView imAdd;

  @NonNull
  public final ImageView ivChildBuyTicketHint;

  /**
   * This is declared as a plain View rather than a widget type, so callers get only View methods
   * without a cast. The same holds for mboundView11, tvIsNewView, viewDivider and mboundView13.
   */
  @NonNull
  public final View startView25;

  @NonNull
  public final View mboundView11;

  @NonNull
  public final LinearLayout layoutBirthDay;

  @NonNull
  public final LinearLayout mboundView2;

  @NonNull
  public final LinearLayout mboundView12;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout vGuide;

  @NonNull
  public final LinearLayout layoutIsNew;

  @NonNull
  public final LinearLayout layoutIdNo;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layoutTicketType;

  @NonNull
  public final LinearLayout vGuide2;

  /**
   * The six radio buttons are kept as fields separate from the two RadioGroup fields below. Which
   * group holds which button is not recorded in this class.
   */
  @NonNull
  public final RadioButton rbAdult;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbChild;

  @NonNull
  public final RadioButton rbStudent;

  @NonNull
  public final RadioButton rbDisabledArmy;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final RadioGroup rgPersonType;

  @NonNull
  public final RelativeLayout mboundView10;

  @NonNull
  public final TextView layoutPeopleClass;

  @NonNull
  public final TextView tvIsNew;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvBirthDay;

  @NonNull
  public final TextView layoutSeatClass;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tipTripInfo;

  @NonNull
  public final TextView layoutBottomDes;

  @NonNull
  public final TextView tvDue;

  @NonNull
  public final View tvIsNewView;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View mboundView13;

  @Bindable
  protected TransferSavePassengerViewModel mViewModel;

  /**
   * There is one argument per view field, in the same order as the assignments below. Adding or
   * removing a view means changing this signature and the subclass call that feeds it, and two
   * same-typed arguments swapped there would still compile.
   */
  protected ActivityTransferSavePassengerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, ShadowCardView cardView, ClearEditText etName,
      ClearEditText etIdNo, ClearEditText etPhone, ImageView imAdd, ImageView ivChildBuyTicketHint,
      View startView25, View mboundView11, LinearLayout layoutBirthDay, LinearLayout mboundView2,
      LinearLayout mboundView12, LinearLayout view1, LinearLayout vGuide, LinearLayout layoutIsNew,
      LinearLayout layoutIdNo, LinearLayout rootLayout, LinearLayout layoutTicketType,
      LinearLayout vGuide2, RadioButton rbAdult, RadioButton rbMale, RadioButton rbChild,
      RadioButton rbStudent, RadioButton rbDisabledArmy, RadioButton rbFemale, RadioGroup rgSex,
      RadioGroup rgPersonType, RelativeLayout mboundView10, TextView layoutPeopleClass,
      TextView tvIsNew, TextView tvDate, TextView tvCountry, TextView tvBirthDay,
      TextView layoutSeatClass, TextView tvName, TextView tipTripInfo, TextView layoutBottomDes,
      TextView tvDue, View tvIsNewView, View viewDivider, View mboundView13) {
    // Java requires the super constructor to run before the field assignments. The three leading
    // arguments go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.cardView = cardView;
    this.etName = etName;
    this.etIdNo = etIdNo;
    this.etPhone = etPhone;
    this.imAdd = imAdd;
    this.ivChildBuyTicketHint = ivChildBuyTicketHint;
    this.startView25 = startView25;
    this.mboundView11 = mboundView11;
    this.layoutBirthDay = layoutBirthDay;
    this.mboundView2 = mboundView2;
    this.mboundView12 = mboundView12;
    this.view1 = view1;
    this.vGuide = vGuide;
    this.layoutIsNew = layoutIsNew;
    this.layoutIdNo = layoutIdNo;
    this.rootLayout = rootLayout;
    this.layoutTicketType = layoutTicketType;
    this.vGuide2 = vGuide2;
    this.rbAdult = rbAdult;
    this.rbMale = rbMale;
    this.rbChild = rbChild;
    this.rbStudent = rbStudent;
    this.rbDisabledArmy = rbDisabledArmy;
    this.rbFemale = rbFemale;
    this.rgSex = rgSex;
    this.rgPersonType = rgPersonType;
    this.mboundView10 = mboundView10;
    this.layoutPeopleClass = layoutPeopleClass;
    this.tvIsNew = tvIsNew;
    this.tvDate = tvDate;
    this.tvCountry = tvCountry;
    this.tvBirthDay = tvBirthDay;
    this.layoutSeatClass = layoutSeatClass;
    this.tvName = tvName;
    this.tipTripInfo = tipTripInfo;
    this.layoutBottomDes = layoutBottomDes;
    this.tvDue = tvDue;
    this.tvIsNewView = tvIsNewView;
    this.viewDivider = viewDivider;
    this.mboundView13 = mboundView13;
  }

  public abstract void setVm(@Nullable TransferSavePassengerViewModel vm);
}
