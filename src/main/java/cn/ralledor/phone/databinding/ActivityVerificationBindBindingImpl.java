/*
 * Supplies a binding for a layout with no variables or observables. The constructor locates the
 * four views by id through idIndexMap and the root through slot 0, then runs one rebind. Flag
 * handling follows ViewDataBinding's contract even though executeBindings has nothing to push to
 * the views.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.ralledor.phone.R;

public class ActivityVerificationBindBindingImpl extends ActivityVerificationBindBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final android.util.SparseIntArray idIndexMap;

  static {
    includedLayouts = null;
    idIndexMap = new android.util.SparseIntArray();
    idIndexMap.put(R.id.linearLayout, 1);
    idIndexMap.put(R.id.editText, 2);
    idIndexMap.put(R.id.imageView, 3);
    idIndexMap.put(R.id.button, 4);
  }

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ActivityVerificationBindBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Allocates five slots: the root at slot 0 plus the four ids mapped to slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, idIndexMap));
  }

  private ActivityVerificationBindBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount is 0 because no observables are registered, which is why onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0, (android.widget.Button) bindings[4], (android.widget.EditText) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is all a pass does, which makes hasPendingBindings report false
    // afterwards.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
