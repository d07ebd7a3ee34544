/*
 * Abstract data-binding base for a class-list screen. It holds final references to the layout's
 * confirm and cancel buttons, the list, the title and two layouts, plus the bindable view model,
 * and leaves setViewModel to a subclass.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.train.train2021.viewModel.TrainGrabClassListViewModel;

import com.noober.background.view.BLButton;

public abstract class ActivityTrainGrabClasslistBinding extends ViewDataBinding {

  @NonNull
  public final BLButton confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView classRecyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stays null until a view model is stored; getViewModel returns it as is.
   */
  @Bindable
  protected TrainGrabClassListViewModel mViewModel;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * Stores the views handed in by a subclass. _localFieldCount goes to ViewDataBinding and sets
   * how many observable slots the binding may register.
   */
  protected ActivityTrainGrabClasslistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton confirmButton, Button cancelButton,
      RecyclerView classRecyclerView, TextView titleTextView, RelativeLayout rootLayout,
      LinearLayoutCompat contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.classRecyclerView = classRecyclerView;
    this.titleTextView = titleTextView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
  }

  public abstract void setViewModel(@Nullable TrainGrabClassListViewModel viewModel);

    @Nullable
    public TrainGrabClassListViewModel getViewModel() {
        return mViewModel;
    }
}
