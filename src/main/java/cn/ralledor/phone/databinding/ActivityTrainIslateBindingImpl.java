/*
 * Fills the ActivityTrainIslateBinding view fields from an inflated root: mapBindings finds ten
 * views by id in slots 1 to 10 and the root layout in slot 0, and the private constructor casts
 * each slot into its field. The layout binds no data, so the dirty-flag methods only track whether
 * the single full-invalidation bit is pending, and executeBindings just clears it.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.ralledor.phone.R;

public class ActivityTrainIslateBindingImpl extends ActivityTrainIslateBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Each entry maps a view id to its slot in the bindings array; slot 0, the root layout, has no
    // entry here.
    sViewsWithIds.put(2131296919, 1);
    sViewsWithIds.put(2131298232, 2);
    sViewsWithIds.put(R.id.et_input, 3);
    sViewsWithIds.put(2131299355, 4);
    sViewsWithIds.put(2131298286, 5);
    sViewsWithIds.put(R.id.tv_subtitle, 6);
    sViewsWithIds.put(2131296435, 7);
    sViewsWithIds.put(R.id.history_tab_view, 8);
    sViewsWithIds.put(2131297952, 9);
    sViewsWithIds.put(R.id.number_keyboard, 10);
  }

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityTrainIslateBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root plus the ten views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityTrainIslateBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 means no observable slots are registered; the casts that follow hand slots 7, 3, 8, 1, 0,
    // 9, 2, 5, 6, 4 and 10 to the base class fields in declaration order.
    super(
        bindingComponent,
        root,
        0
        , (android.widget.Button) bindings[7]
        , (android.widget.EditText) bindings[3]
        , (cn.ralledor.phone.common.view.HistoryDataTabView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (cn.ralledor.phone.app.view.ShadowCardView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (cn.ralledor.phone.train.train2021.view.numberkey.NumberKey) bindings[10]
    );
    // Only the root view has its tag cleared, since it is the only view found without an id entry.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit is enough because there are no variables or observables to track separately.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // this layout declares no variables
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags alone ends the pending state; there are no values to write to views.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No sources are registered, so no field change is reported.
    return false;
  }

}
