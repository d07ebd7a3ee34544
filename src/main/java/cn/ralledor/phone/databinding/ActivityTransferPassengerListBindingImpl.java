/*
 * Binds TransferPassengerListViewModel to the passenger list layout. setViewModel and observable
 * callbacks set bits in dirtyFlags and request a rebind, then executeBindings reads the model and
 * updates only the views whose masks match. pageForOrder (slot 0) drives the button's visibility,
 * headerText (slot 1) fills titleText, and fromOrder, a plain getter, drives constraintLayout's
 * visibility. Clicks on contentLayout go through ActionClickListener into
 * _internalCallbackOnClick, which calls addPassenger on the current model.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.transfer.viewmodel.TransferPassengerListViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

import listeners.ActionClickListener;

public class ActivityTransferPassengerListBindingImpl extends ActivityTransferPassengerListBinding implements ActionClickListener.ActionHandler {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray idIndexMap;

  static {
    includedLayouts = null;
    // Maps layout ids to slots that mapBindings fills. Slots 0 to 4 have no entry here and are
    // located by tag, so the constructor clears those views' tags.
    idIndexMap = new android.util.SparseIntArray();
    idIndexMap.put(R.id.imageView, 5);
    idIndexMap.put(R.id.amountText, 6);
    idIndexMap.put(R.id.linearLayout, 7);
    idIndexMap.put(R.id.statusText, 8);
    idIndexMap.put(R.id.blLinearLayout, 9);
    idIndexMap.put(R.id.dividerView, 10);
    idIndexMap.put(R.id.bottomLayout, 11);
    idIndexMap.put(R.id.refreshLayout, 12);
    idIndexMap.put(R.id.recyclerView, 13);
  }

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  @NonNull
  private final android.widget.LinearLayout contentLayout;

  /**
   * Pending work bits are 0x1 for a pageForOrder change, 0x2 for a headerText change, 0x4 for a
   * replaced model and 0x8 for full invalidation; 0x10 to 0x80 are set only inside
   * executeBindings. The field is accessed under synchronized(this) because callbacks may arrive
   * off the rebind thread.
   */
  private long dirtyFlags = -1L;

  @Nullable
  private final View.OnClickListener clickListener;

  public ActivityTransferPassengerListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, idIndexMap));
  }

  private ActivityTransferPassengerListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 2 reserves the two observable slots registered in executeBindings; the slot
    // numbers used here must match idIndexMap.
    super(bindingComponent, root, 2, (BLButton) bindings[3], (BLConstraintLayout) bindings[1], (ImageView) bindings[5], (LinearLayout) bindings[7], (BLLinearLayout) bindings[9], (LinearLayout) bindings[11], (SwipeRefreshLayout) bindings[12], (RecyclerView) bindings[13], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[8], (View) bindings[10]);
    this.button.setTag(null);
    this.constraintLayout.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[4];
    this.contentLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Id 1 comes back as the index in _internalCallbackOnClick; the listener is built before
    // invalidateAll so the first pass can attach it.
    clickListener = new ActionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone is enough because every mask tested in executeBindings (0xd, 0xe, 0xc, 0x8)
      // includes it, so all views rebind.
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 2 is the viewModel variable's binding id; other ids return false, and a value of another
    // type throws ClassCastException.
    if (2 == variableId) {
      setViewModel((cn.ralledor.phone.transfer.viewmodel.TransferPassengerListViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TransferPassengerListViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Example: 0x4 & 0xd, 0x4 & 0xe and 0x4 & 0xc are all non-zero, so every model-derived view
      // refreshes, while 0x4 & 0x8 is zero and the listener is not reattached.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int index, android.view.View view) {
    // localize variables for thread safety
    TransferPassengerListViewModel viewModel = this.viewModel;
    // With no model bound the click is dropped; the index is not checked because only one listener
    // exists.
    if ((null != viewModel) ) {
       viewModel.addPassenger();
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids match the updateRegistration calls; returning true tells ViewDataBinding a rebind
    // is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPageForOrder((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelHeaderText((androidx.databinding.ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPageForOrder(androidx.databinding.ObservableBoolean ViewModelPageForOrder, int fieldId) {
    // fieldId 0 is what a whole-value set on the observable reports; any other property id is
    // ignored.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHeaderText(androidx.databinding.ObservableField<java.lang.String> ViewModelHeaderText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
      // schedules another pass rather than being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelHeaderTextGet = null;
    int viewModelPageForOrderViewVISIBLEViewGONE = 0;
    boolean viewModelPageForOrderGet = false;
    int viewModelFromOrderViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableBoolean viewModelPageForOrder = null;
    cn.ralledor.phone.transfer.viewmodel.TransferPassengerListViewModel viewModel = this.viewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelHeaderText = null;
    boolean viewModelFromOrderGet = false;

    if ((dirtyFlags & 0xfL) != 0) {

        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageForOrder
                    viewModelPageForOrder = viewModel.getPageForOrder();
                }
                // Re-registering on each pass follows a replaced model's observable and drops the
                // old one; a null model leaves slot 0 unregistered and the button GONE.
                updateRegistration(0, viewModelPageForOrder);


                if (viewModelPageForOrder != null) {
                    // read viewModel.pageForOrder.get()
                    viewModelPageForOrderGet = viewModelPageForOrder.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelPageForOrderGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.pageForOrder.get() ? View.VISIBLE : View.GONE
                viewModelPageForOrderViewVISIBLEViewGONE = ((viewModelPageForOrderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.headerText
                    viewModelHeaderText = viewModel.getHeaderText();
                }
                updateRegistration(1, viewModelHeaderText);


                if (viewModelHeaderText != null) {
                    // read viewModel.headerText.get()
                    viewModelHeaderTextGet = viewModelHeaderText.get();
                }
        }
        // fromOrder is not observed, so this runs only on 0x4 or 0x8; a later change appears only
        // after setViewModel or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fromOrder
                    viewModelFromOrderGet = viewModel.getFromOrder();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelFromOrderGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.fromOrder ? View.VISIBLE : View.GONE
                viewModelFromOrderViewVISIBLEViewGONE = ((viewModelFromOrderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        this.button.setVisibility(viewModelPageForOrderViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        this.constraintLayout.setVisibility(viewModelFromOrderViewVISIBLEViewGONE);
    }
    // Attached only on full invalidation; it needs no refresh because the callback reads the
    // current model at click time.
    if ((dirtyFlags & 0x8L) != 0) {

        this.contentLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelHeaderTextGet);
    }
  }
}
