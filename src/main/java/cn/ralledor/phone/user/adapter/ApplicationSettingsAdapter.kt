/*
 * Binds each AppSettingBean in the supplied list to one row inflated from
 * item_application_settings, handing the whole bean to that row's data binding.
 */
package cn.ralledor.phone.user.adapter

import cn.ralledor.phone.R
import cn.ralledor.phone.databinding.ItemApplicationSettingsBinding
import cn.ralledor.phone.user.bean.AppSettingBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ApplicationSettingsAdapter(mData: MutableList<AppSettingBean>)
    : BaseQuickAdapter<AppSettingBean, BaseDataBindingHolder<ItemApplicationSettingsBinding>>(R.layout.item_application_settings,mData) {
    override fun convert(holder: BaseDataBindingHolder<ItemApplicationSettingsBinding>, item: AppSettingBean) {
        // dataBinding is nullable, so a row without a binding is left unbound and does not fail.
        holder.dataBinding?.apply {
            setAppSetting(item)
        }
    }
}
