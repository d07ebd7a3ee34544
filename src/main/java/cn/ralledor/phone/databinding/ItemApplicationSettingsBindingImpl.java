/*
 * Shows one AppSettingBean as a key/value row, writing its key and value fields into two TextViews
 * under a LinearLayout. mDirtyFlags is the shared state and is guarded by synchronized(this): bit
 * 0x1 means the bean changed and 0x2 means everything must be redrawn. setAppSetting and
 * invalidateAll set their bit and request a rebind. executeBindings then takes and clears the
 * flags and pushes the bean's strings into the views. The constructor calls invalidateAll, so the
 * first pass always runs, even before any bean is set.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemApplicationSettingsBindingImpl extends ItemApplicationSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView keyView;
    @NonNull
    private final android.widget.TextView valueView;

    private long mDirtyFlags = -1L;
    public ItemApplicationSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root for 3 bound views and returns them in an array whose slots 0,
        // 1 and 2 are the root, key and value views that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemApplicationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags placed on the views for binding lookup are cleared once the views have been taken
        // from the array.
        this.rootLayout.setTag(null);
        this.keyView = (android.widget.TextView) bindings[1];
        this.keyView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[2];
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x2 still falls inside the 0x3 mask checked in
                // executeBindings, so both TextViews are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, the same id passed to notifyPropertyChanged; any other id
        // returns false rather than throwing.
        if (1 == variableId) {
            // The cast throws ClassCastException if a non-AppSettingBean object is passed for id
            // 1.
            setAppSetting((cn.ralledor.phone.user.bean.AppSettingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppSetting(@Nullable cn.ralledor.phone.user.bean.AppSettingBean AppSetting) {
        this.mAppSetting = AppSetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind; only
        // setAppSetting and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a setAppSetting call made during binding
            // sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String valueClient = null;
        cn.ralledor.phone.user.bean.AppSettingBean appSetting = mAppSetting;
        java.lang.String keyClient = null;

        // Example: after setAppSetting with key "a" and value "b", the flags are 0x1, and 0x1 &
        // 0x3 = 1 is non-zero, so keyView shows "a" and valueView shows "b".
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, so both TextViews are set to null text.
                if (appSetting != null) {
                    // read AppSetting.value
                    valueClient = appSetting.value;
                    // read AppSetting.key
                    keyClient = appSetting.key;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyView, keyClient);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, valueClient);
        }
    }
}
