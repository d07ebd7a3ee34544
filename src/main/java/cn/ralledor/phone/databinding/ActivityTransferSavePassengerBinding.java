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

  @NonNull
  public final View view25;

  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout layoutBirthDay;

  @NonNull
  public final LinearLayout view23;

  @NonNull
  public final LinearLayout view20;

  @NonNull
  public final LinearLayout view26;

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
  public final RelativeLayout startView25;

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
  public final View tvIsNew;

  @NonNull
  public final View view28;

  @NonNull
  public final View viewDivider;

  @Bindable
  protected TransferSavePassengerViewModel mViewModel;

  protected ActivityTransferSavePassengerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, ShadowCardView cardView, ClearEditText etName,
      ClearEditText etIdNo, ClearEditText etPhone, ImageView imAdd, ImageView ivChildBuyTicketHint,
      View view25, View view1, LinearLayout layoutBirthDay, LinearLayout view23,
      LinearLayout view20, LinearLayout view26, LinearLayout vGuide, LinearLayout layoutIsNew,
      LinearLayout layoutIdNo, LinearLayout rootLayout, LinearLayout layoutTicketType,
      LinearLayout vGuide2, RadioButton rbAdult, RadioButton rbMale, RadioButton rbChild,
      RadioButton rbStudent, RadioButton rbDisabledArmy, RadioButton rbFemale, RadioGroup rgSex,
      RadioGroup rgPersonType, RelativeLayout startView25, TextView layoutPeopleClass,
      TextView tvIsNew, TextView tvDate, TextView tvCountry, TextView tvBirthDay,
      TextView layoutSeatClass, TextView tvName, TextView tipTripInfo, TextView layoutBottomDes,
      TextView tvDue, View tvIsNew, View view28, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.cardView = cardView;
    this.etName = etName;
    this.etIdNo = etIdNo;
    this.etPhone = etPhone;
    this.imAdd = imAdd;
    this.ivChildBuyTicketHint = ivChildBuyTicketHint;
    this.view25 = view25;
    this.view1 = view1;
    this.layoutBirthDay = layoutBirthDay;
    this.view23 = view23;
    this.view20 = view20;
    this.view26 = view26;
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
    this.startView25 = startView25;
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
    this.tvIsNew = tvIsNew;
    this.view28 = view28;
    this.viewDivider = viewDivider;
  }

  public abstract void setVm(@Nullable TransferSavePassengerViewModel vm);
}
