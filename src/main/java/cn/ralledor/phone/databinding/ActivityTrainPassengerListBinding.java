/*
 * Declares the views of the train passenger list layout and the bindable
 * TrainPassengerListViewModel slot, named mVm. The constructor passes the binding component, root
 * and local field count to ViewDataBinding and stores the six views. setVm is abstract, and getVm
 * returns mVm, which is null until a subclass assigns it.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.ralledor.phone.train.train2021.viewModel.TrainPassengerListViewModel;

/**
 * Views and variables of activity_train_passenger_list.xml; ActivityTrainPassengerListBindingImpl binds them.
 */
public abstract class ActivityTrainPassengerListBinding extends ViewDataBinding {
  @NonNull
  public final Button btEnsure;

  @NonNull
  public final Button btGoHome;

  @NonNull
  public final RecyclerView rvPassenger;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAddPassenger;

  @NonNull
  public final TextView tvAgreement;

  @Bindable
  protected TrainPassengerListViewModel mVm;

  /**
   * ActivityTrainPassengerListBindingImpl supplies these views by bindings-array position, for
   * example bindings[7] as btEnsure and bindings[2] as tvAddPassenger, so this parameter order
   * must stay in step with it.
   */
  protected ActivityTrainPassengerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btEnsure, Button btGoHome, RecyclerView rvPassenger,
      SwipeRefreshLayout swipeRefresh, TextView tvAddPassenger, TextView tvAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btEnsure = btEnsure;
    this.btGoHome = btGoHome;
    this.rvPassenger = rvPassenger;
    this.swipeRefresh = swipeRefresh;
    this.tvAddPassenger = tvAddPassenger;
    this.tvAgreement = tvAgreement;
  }

  public abstract void setVm(@Nullable TrainPassengerListViewModel vm);

    @Nullable
    public TrainPassengerListViewModel getVm() {
        return mVm;
    }
}
