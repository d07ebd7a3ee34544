/*
 * Keeps the views of the train registration form, together with a TrainRegisterViewModel. The
 * views range from the name, phone and card-number inputs to the sex radio controls and the
 * passenger list. The protected constructor receives each view once and stores it in a final
 * field, so the set of views is fixed for the life of the binding. The model is exchanged through
 * setModel, which a subclass implements, and getModel, which returns whatever mViewModel currently
 * holds.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel;

import com.noober.background.view.BLConstraintLayout;

/**
 * Views and variables of activity_train_register.xml; ActivityTrainRegisterBindingImpl binds them.
 */
public abstract class ActivityTrainRegisterBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout view0135;

  @NonNull
  public final ConstraintLayout layBirthDate;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etCardNumber;

  /**
   * layVocationSwitch through view032e are declared as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View layVocationSwitch;

  @NonNull
  public final View laySwitch;

  @NonNull
  public final View view0327;

  @NonNull
  public final View view0328;

  @NonNull
  public final View layNationality;

  @NonNull
  public final View layVocation;

  @NonNull
  public final View view032d;

  @NonNull
  public final View view032e;

  @NonNull
  public final LinearLayout llVocationSwitch;

  @NonNull
  public final LinearLayout view0380;

  @NonNull
  public final LinearLayout view0381;

  /**
   * clRootView is declared as a LinearLayout, so code handling it gets the LinearLayout API.
   */
  @NonNull
  public final LinearLayout clRootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout llNationality;

  @NonNull
  public final LinearLayout view041d;

  @NonNull
  public final LinearLayout llVocation;

  @NonNull
  public final ConstraintLayout view05cc;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final TextView view06fe;

  @NonNull
  public final TextView view077b;

  @NonNull
  public final TextView tvPassengerVocationSwitch;

  @NonNull
  public final TextView opVocationSwitch;

  @NonNull
  public final TextView tvVocation;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView view0bc4;

  /**
   * Backing field for getModel. It is protected so the subclass can assign it, and it stays null
   * until the subclass does.
   */
  @Bindable
  protected TrainRegisterViewModel mViewModel;

  /**
   * All views arrive positionally. Runs of same-typed parameters, such as the eight View and eight
   * LinearLayout ones, would accept a swapped pair without a compile error. Adding a view means
   * adding a new field, a new parameter here and a matching argument wherever this constructor is
   * called.
   */
  protected ActivityTrainRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLConstraintLayout view0135, ConstraintLayout layBirthDate, ClearEditText etName,
      ClearEditText etPhone, ClearEditText etCardNumber, View layVocationSwitch, View laySwitch,
      View view0327, View view0328, View layNationality, View layVocation, View view032d,
      View view032e, LinearLayout llVocationSwitch, LinearLayout view0380, LinearLayout view0381,
      LinearLayout clRootView, LinearLayout layoutContent, LinearLayout llNationality,
      LinearLayout view041d, LinearLayout llVocation, ConstraintLayout view05cc,
      RadioButton rbFemale, RadioButton rbMale, RadioGroup rgSex, RecyclerView rvPassengers,
      TextView view06fe, TextView view077b, TextView tvPassengerVocationSwitch,
      TextView opVocationSwitch, TextView tvVocation, TextView tvBirthDate, TextView view0bc4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view0135 = view0135;
    this.layBirthDate = layBirthDate;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etCardNumber = etCardNumber;
    this.layVocationSwitch = layVocationSwitch;
    this.laySwitch = laySwitch;
    this.view0327 = view0327;
    this.view0328 = view0328;
    this.layNationality = layNationality;
    this.layVocation = layVocation;
    this.view032d = view032d;
    this.view032e = view032e;
    this.llVocationSwitch = llVocationSwitch;
    this.view0380 = view0380;
    this.view0381 = view0381;
    this.clRootView = clRootView;
    this.layoutContent = layoutContent;
    this.llNationality = llNationality;
    this.view041d = view041d;
    this.llVocation = llVocation;
    this.view05cc = view05cc;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgSex = rgSex;
    this.rvPassengers = rvPassengers;
    this.view06fe = view06fe;
    this.view077b = view077b;
    this.tvPassengerVocationSwitch = tvPassengerVocationSwitch;
    this.opVocationSwitch = opVocationSwitch;
    this.tvVocation = tvVocation;
    this.tvBirthDate = tvBirthDate;
    this.view0bc4 = view0bc4;
  }

  /**
   * Named setModel rather than setViewModel, so callers must use this name. Null is an allowed
   * argument.
   */
  public abstract void setModel(@Nullable TrainRegisterViewModel model);

  /**
   * Reads mViewModel directly, so it returns null until a model has been assigned.
   */
  @Nullable
  public TrainRegisterViewModel getModel() {
    return mViewModel;
  }
}
