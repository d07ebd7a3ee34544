/*
 * Holds the views of the station screen, together with a TrainStationScreenViewModel. These are a
 * search field, an empty-state layout, a swipe-refresh container, a station list, several header
 * texts and a NumberKey keyboard. Views are fixed at construction in final fields. The model goes
 * through the abstract setViewModel and is read back from mViewModel by getViewModel.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.ralledor.phone.train.train2021.view.numberkey.NumberKey;
import cn.ralledor.phone.train.train2021.viewModel.TrainStationScreenViewModel;

/**
 * Views and variables of activity_train_station_screen.xml; ActivityTrainStationScreenBindingImpl binds them.
 */
public abstract class ActivityTrainStationScreenBinding extends ViewDataBinding {
  /**
   * etStationSearch is a standard EditText and keyboardView is the app's own NumberKey type. This
   * class does not connect the two.
   */
  @NonNull
  public final EditText etStationSearch;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView view04d8;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvStations;

  @NonNull
  public final TextView tvArrive;

  @NonNull
  public final TextView tvDepart;

  @NonNull
  public final TextView tvTitleStation;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvDepartReachWay;

  @NonNull
  public final TextView tvLocationStation;

  @NonNull
  public final TextView tvTitleGate;

  @NonNull
  public final NumberKey keyboardView;

  /**
   * Starts null. getViewModel returns it unchanged, so it holds a model only after the subclass
   * assigns one.
   */
  @Bindable
  protected TrainStationScreenViewModel mViewModel;

  /**
   * Eight of the positional parameters are TextView, so order mistakes among them are not caught
   * by the compiler.
   */
  protected ActivityTrainStationScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etStationSearch, LinearLayout layoutEmpty, TextView view04d8,
      SwipeRefreshLayout swipeRefresh, RecyclerView rvStations, TextView tvArrive,
      TextView tvDepart, TextView tvTitleStation, TextView tvTitleTime, TextView tvDepartReachWay,
      TextView tvLocationStation, TextView tvTitleGate, NumberKey keyboardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etStationSearch = etStationSearch;
    this.layoutEmpty = layoutEmpty;
    this.view04d8 = view04d8;
    this.swipeRefresh = swipeRefresh;
    this.rvStations = rvStations;
    this.tvArrive = tvArrive;
    this.tvDepart = tvDepart;
    this.tvTitleStation = tvTitleStation;
    this.tvTitleTime = tvTitleTime;
    this.tvDepartReachWay = tvDepartReachWay;
    this.tvLocationStation = tvLocationStation;
    this.tvTitleGate = tvTitleGate;
    this.keyboardView = keyboardView;
  }

  /**
   * Accepts null; the body is implemented by the subclass.
   */
  public abstract void setViewModel(@Nullable TrainStationScreenViewModel viewModel);

    @Nullable
    public TrainStationScreenViewModel getViewModel() {
        return mViewModel;
    }
}
