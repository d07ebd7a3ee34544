/*
 * Declares a ViewDataBinding base class that exposes one non-null RecyclerView field. Its
 * constructor passes the component, root view and local field count to the superclass before
 * storing the list.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityApplicationSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityApplicationSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
