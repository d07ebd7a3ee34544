/*
 * Base binding for a layout with a nested scroll view, a container, three recycler views and a
 * switch, each held in a final field, plus the model in mViewModel. Subclasses pass the views in
 * through the constructor and supply setViewModel, and getViewModel reads the field back.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel;

public abstract class ActivityTrainGrabAddoptionsBinding extends ViewDataBinding {

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final Switch switchToggle;

  @Bindable
  protected TrainGrabRecommendViewModel mViewModel;

  protected ActivityTrainGrabAddoptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView scrollView, LinearLayout container,
      RecyclerView recommendList, RecyclerView historyList, RecyclerView optionList,
      Switch switchToggle) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.container = container;
    this.recommendList = recommendList;
    this.historyList = historyList;
    this.optionList = optionList;
    this.switchToggle = switchToggle;
  }

  /**
   * Subclasses keep the model in mViewModel. A null model is allowed, as the annotation marks it
   * nullable.
   */
  public abstract void setViewModel(@Nullable TrainGrabRecommendViewModel viewModel);

    @Nullable
    public TrainGrabRecommendViewModel getViewModel() {
        // Null until a subclass stores a model.
        return mViewModel;
    }
}
