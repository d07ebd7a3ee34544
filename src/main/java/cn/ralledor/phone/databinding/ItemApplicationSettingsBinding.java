/*
 * Abstract data-binding base for one settings row, which holds a bindable AppSettingBean that
 * subclasses set through setAppSetting.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.user.bean.AppSettingBean;

/**
 * 应用设置界面 item
 */
public abstract class ItemApplicationSettingsBinding extends ViewDataBinding {
    @Bindable
    protected AppSettingBean mAppSetting;

    protected ItemApplicationSettingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Subclasses store the bean here; null is an accepted value.
     */
    public abstract void setAppSetting(@Nullable AppSettingBean appSetting);
}
