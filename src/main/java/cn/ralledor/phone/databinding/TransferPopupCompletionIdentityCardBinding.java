/*
 * Keeps final references to ten views and a bindable TransferCompletionCertificateViewModel. The
 * views are two BLTextView, one plain View, five TextView and two CustomCodeInputView. The
 * subclass passes the views in constructor order and implements setViewModel, while getViewModel
 * returns the protected field with no checks.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView;
import cn.ralledor.phone.transfer.viewmodel.TransferCompletionCertificateViewModel;

import com.noober.background.view.BLTextView;

/**
 * Views and variables of transfer_popup_completion_identity_card.xml; TransferPopupCompletionIdentityCardBindingImpl binds them.
 */
public abstract class TransferPopupCompletionIdentityCardBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView btSureCheckin;

  @NonNull
  public final BLTextView tvCloseCheckin;

  @NonNull
  public final View btnSubmitCheckin;

  /**
   * Three fields use underscore names, unlike the camel-case fields around them. Other code must
   * refer to them with these exact spellings.
   */
  @NonNull
  public final TextView tv_id_checkin;

  @NonNull
  public final TextView tv_title_checkin;

  @NonNull
  public final TextView tv_checkin_second;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView7;

  /**
   * cl1Layout and cl2Layout share a type. Swapping them in the constructor call would compile and
   * go unnoticed.
   */
  @NonNull
  public final CustomCodeInputView cl1Layout;

  @NonNull
  public final CustomCodeInputView cl2Layout;

  @Bindable
  protected TransferCompletionCertificateViewModel mViewModel;

  protected TransferPopupCompletionIdentityCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLTextView btSureCheckin, BLTextView tvCloseCheckin,
      View btnSubmitCheckin, TextView tv_id_checkin, TextView tv_title_checkin,
      TextView tv_checkin_second, TextView textView10, TextView textView7,
      CustomCodeInputView cl1Layout, CustomCodeInputView cl2Layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSureCheckin = btSureCheckin;
    this.tvCloseCheckin = tvCloseCheckin;
    this.btnSubmitCheckin = btnSubmitCheckin;
    this.tv_id_checkin = tv_id_checkin;
    this.tv_title_checkin = tv_title_checkin;
    this.tv_checkin_second = tv_checkin_second;
    this.textView10 = textView10;
    this.textView7 = textView7;
    this.cl1Layout = cl1Layout;
    this.cl2Layout = cl2Layout;
  }

  public abstract void setViewModel(@Nullable TransferCompletionCertificateViewModel viewModel);

  /**
   * Null is a possible result, since setViewModel accepts null and nothing here checks the field.
   */
  @Nullable
  public TransferCompletionCertificateViewModel getViewModel() {
    return mViewModel;
  }
}
