/*
 * Shows each PermissionBean as one list row with its name, description and a coloured
 * enabled-state label. BaseQuickAdapter inflates the row layout and calls convert to fill it, and
 * taps on the row container come back as child clicks.
 */
package cn.ralledor.phone.user.adapter;

import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.user.bean.PermissionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PermissionManagerAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

    /**
     * Hands the row layout and the backing list to BaseQuickAdapter, which then serves that list
     * as the adapter's data.
     */
    public PermissionManagerAdapter(List<PermissionBean> data) {
        super(R.layout.item_permission_manager_layout, data);
        // Registering this id routes taps on the row container to the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.item_permission_manager_rl);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionBean item) {
        helper.setText(R.id.permissionName, item.getPermissionName());
        helper.setText(R.id.permissionDescription, item.getPermissionDescription());
        TextView permissionEnabled = helper.getView(R.id.permissionEnabled);
        // Reads the tri-state from PermissionBean: -1 gives dark grey "未询问", 1 gives green "开启",
        // and every other value, 0 included, gives red "关闭"; the colours are opaque ARGB values.
        if (item.isPermissionEnabled() == -1) {
            permissionEnabled.setText("未询问");
            permissionEnabled.setTextColor(0xFF333333);
        } else if (item.isPermissionEnabled() == 1){
            permissionEnabled.setText("开启");
            permissionEnabled.setTextColor(0xFF4CAF50);
        } else {
            permissionEnabled.setText("关闭");
            permissionEnabled.setTextColor(0xFFF44336);
        }
    }
}
