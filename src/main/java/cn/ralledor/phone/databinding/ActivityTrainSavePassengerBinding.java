/*
 * Exposes the views of the save-passenger form, together with a TrainSavePassengerViewModel. These
 * include the name, card-number and phone inputs, the sex and person-type radio groups, the
 * birthday, country and valid-date rows, and the check-status texts. Each view is handed once to
 * the protected constructor and stored in a final field. setViewModel is abstract and left to the
 * subclass, while getViewModel reads the protected mViewModel field, so a model becomes visible
 * through the getter only once the subclass stores it there.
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
import cn.ralledor.phone.train.train2021.viewModel.TrainSavePassengerViewModel;

/**
 * Views and variables of activity_train_save_passenger.xml; ActivityTrainSavePassengerBindingImpl binds them.
 */
public abstract class ActivityTrainSavePassengerBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ShadowCardView shadowCardView;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etCardNo;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ImageView passengerIcon;

  @NonNull
  public final ImageView ivChildBuyTicketHint;

  /**
   * readOnlyBottomView and readOnlyRowA are plain View fields, so anything beyond View methods
   * needs a cast.
   */
  @NonNull
  public final View readOnlyBottomView;

  @NonNull
  public final View readOnlyRowA;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final LinearLayout checkMsgView;

  @NonNull
  public final LinearLayout validDateLayout;

  /**
   * countryDivider is a LinearLayout while validDateDivider below is a plain View, so the two
   * dividers can only be handled together through the View type.
   */
  @NonNull
  public final LinearLayout countryDivider;

  @NonNull
  public final LinearLayout view03dc;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout view046d;

  @NonNull
  public final LinearLayout view0482;

  /**
   * The six radio buttons are declared interleaved rather than grouped. This class records no link
   * between them and rgSex or rgPersonType; it only holds each reference.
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
  public final RelativeLayout birthdayRuleView;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView validDateView;

  @NonNull
  public final TextView checkRemakeView;

  @NonNull
  public final TextView identityTypeView;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView tvCheckText;

  @NonNull
  public final TextView countryNameView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView view0a22;

  @NonNull
  public final TextView checkStatusView;

  @NonNull
  public final View view0cd7;

  @NonNull
  public final View validDateDivider;

  @NonNull
  public final View extraInfoView;

  /**
   * Backing field for getViewModel. It is protected so the subclass setter can write it, and it is
   * null until then.
   */
  @Bindable
  protected TrainSavePassengerViewModel mViewModel;

  /**
   * Parameters are positional and their order interleaves related views, for example rbAdult,
   * rbMale, rbChild. A caller must follow this exact sequence, since swapping two arguments of the
   * same type compiles and silently binds the wrong view. _localFieldCount passes straight to
   * ViewDataBinding.
   */
  protected ActivityTrainSavePassengerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, ShadowCardView shadowCardView,
      ClearEditText etName, ClearEditText etCardNo, ClearEditText etPhone, ImageView passengerIcon,
      ImageView ivChildBuyTicketHint, View readOnlyBottomView, View readOnlyRowA,
      LinearLayout extraLayout, LinearLayout checkMsgView, LinearLayout validDateLayout,
      LinearLayout countryDivider, LinearLayout view03dc, LinearLayout countryLayout,
      LinearLayout birthdayLayout, LinearLayout layoutContent, LinearLayout view046d,
      LinearLayout view0482, RadioButton rbAdult, RadioButton rbMale, RadioButton rbChild,
      RadioButton rbStudent, RadioButton rbDisabledArmy, RadioButton rbFemale, RadioGroup rgSex,
      RadioGroup rgPersonType, RelativeLayout birthdayRuleView, TextView tvAnnouncement,
      TextView validDateView, TextView checkRemakeView, TextView identityTypeView,
      TextView birthdayText, TextView tvCheckText, TextView countryNameView, TextView tvHint,
      TextView view0a22, TextView checkStatusView, View view0cd7, View validDateDivider,
      View extraInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.shadowCardView = shadowCardView;
    this.etName = etName;
    this.etCardNo = etCardNo;
    this.etPhone = etPhone;
    this.passengerIcon = passengerIcon;
    this.ivChildBuyTicketHint = ivChildBuyTicketHint;
    this.readOnlyBottomView = readOnlyBottomView;
    this.readOnlyRowA = readOnlyRowA;
    this.extraLayout = extraLayout;
    this.checkMsgView = checkMsgView;
    this.validDateLayout = validDateLayout;
    this.countryDivider = countryDivider;
    this.view03dc = view03dc;
    this.countryLayout = countryLayout;
    this.birthdayLayout = birthdayLayout;
    this.layoutContent = layoutContent;
    this.view046d = view046d;
    this.view0482 = view0482;
    this.rbAdult = rbAdult;
    this.rbMale = rbMale;
    this.rbChild = rbChild;
    this.rbStudent = rbStudent;
    this.rbDisabledArmy = rbDisabledArmy;
    this.rbFemale = rbFemale;
    this.rgSex = rgSex;
    this.rgPersonType = rgPersonType;
    this.birthdayRuleView = birthdayRuleView;
    this.tvAnnouncement = tvAnnouncement;
    this.validDateView = validDateView;
    this.checkRemakeView = checkRemakeView;
    this.identityTypeView = identityTypeView;
    this.birthdayText = birthdayText;
    this.tvCheckText = tvCheckText;
    this.countryNameView = countryNameView;
    this.tvHint = tvHint;
    this.view0a22 = view0a22;
    this.checkStatusView = checkStatusView;
    this.view0cd7 = view0cd7;
    this.validDateDivider = validDateDivider;
    this.extraInfoView = extraInfoView;
  }

  /**
   * Abstract and accepts null. The subclass decides how the value reaches mViewModel.
   */
  public abstract void setViewModel(@Nullable TrainSavePassengerViewModel viewModel);

    /**
     * Returns mViewModel as is, which is null before any model is stored.
     */
    @Nullable
    public TrainSavePassengerViewModel getViewModel() {
        return mViewModel;
    }
}
