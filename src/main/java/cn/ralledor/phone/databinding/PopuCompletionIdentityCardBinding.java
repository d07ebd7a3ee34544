/*
 * Abstract data binding for a layout of one button, two images, seven text views and a
 * CustomCodeInputView, together with a bindable TrainCompletionCertificateViewModel. The subclass
 * passes the eleven views to the constructor and implements setVm. getVm reads back the protected
 * mViewModel field.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView;
import cn.ralledor.phone.train.train2021.viewModel.TrainCompletionCertificateViewModel;

/**
 * Views and variables of popu_completion_identity_card.xml; PopuCompletionIdentityCardBindingImpl binds them.
 */
public abstract class PopuCompletionIdentityCardBinding extends ViewDataBinding {
  @NonNull
  public final Button view00ca;

  @NonNull
  public final ImageView view02ad;

  @NonNull
  public final ImageView view02ef;

  @NonNull
  public final TextView tvIdentityCardPrefix;

  @NonNull
  public final TextView tvIdentityCardSuffix;

  @NonNull
  public final TextView passengerPerTypeTv1;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView passengerNameTv12;

  @NonNull
  public final TextView view0b66;

  @NonNull
  public final TextView view0b67;

  /**
   * The field is typed as the app's CustomCodeInputView, so callers can use its own methods
   * without casting.
   */
  @NonNull
  public final CustomCodeInputView view0cfe;

  @Bindable
  protected TrainCompletionCertificateViewModel mViewModel;

  protected PopuCompletionIdentityCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button view00ca, ImageView view02ad, ImageView view02ef,
      TextView tvIdentityCardPrefix, TextView tvIdentityCardSuffix, TextView passengerPerTypeTv1,
      TextView tvLabelTwo, TextView passengerNameTv12, TextView view0b66, TextView view0b67,
      CustomCodeInputView view0cfe) {
    // ViewDataBinding receives the component, root and local field count first, as Java requires.
    // Only then are the eleven view fields stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.view00ca = view00ca;
    this.view02ad = view02ad;
    this.view02ef = view02ef;
    this.tvIdentityCardPrefix = tvIdentityCardPrefix;
    this.tvIdentityCardSuffix = tvIdentityCardSuffix;
    this.passengerPerTypeTv1 = passengerPerTypeTv1;
    this.tvLabelTwo = tvLabelTwo;
    this.passengerNameTv12 = passengerNameTv12;
    this.view0b66 = view0b66;
    this.view0b67 = view0b67;
    this.view0cfe = view0cfe;
  }

  public abstract void setVm(@Nullable TrainCompletionCertificateViewModel vm);

    @Nullable
    public TrainCompletionCertificateViewModel getVm() {
        return mViewModel;
    }
}
