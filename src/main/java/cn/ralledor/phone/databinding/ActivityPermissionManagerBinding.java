/*
 * Abstract data-binding base that exposes one RecyclerView from its layout; the constructor hands
 * the binding component, root view and local field count to ViewDataBinding, then keeps the
 * RecyclerView.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPermissionManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityPermissionManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
