/*
 * Shows one row per permission item from PermissionManager, each tagged with a state of -1, 0 or
 * 1, and sends the user to a system settings screen when a row's button is tapped. onCreate builds
 * the list once. onResume recomputes every state on the same beans, so a change made in system
 * settings shows when the user returns. The settings screen is picked by device brand, and it
 * falls back to the generic app-details page and then to the main settings page if launching
 * fails.
 */
package cn.ralledor.phone.user.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseDbOnlyActivity;
import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.app.util.PermissionManager;
import cn.ralledor.phone.coach.help.utils.SpacesItemDecoration;
import cn.ralledor.phone.databinding.ActivityPermissionManagerBinding;
import cn.ralledor.phone.user.adapter.PermissionManagerAdapter;
import cn.ralledor.phone.user.bean.PermissionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理界面
 */
public class PermissionManagerActivity extends BaseDbOnlyActivity<ActivityPermissionManagerBinding> {
    /**
     * Created empty in initViews; loadPermissions fills it, so initViews must run first.
     */
    private PermissionManagerAdapter mAdapter;
    /**
     * Holds the beans built by loadPermissions; refreshPermissionStates updates these same objects
     * in place rather than rebuilding them.
     */
    private List<PermissionBean> mPermissionList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager);
        
        setTitleBarDrawables("系统权限管理", R.drawable.back_btn, 0);
        
        // Order matters: loadPermissions calls mAdapter.setList, which needs the adapter that
        // initViews creates.
        initViews();
        loadPermissions();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void setListenerAction(View v) {

    }

    private void initViews() {
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.addItemDecoration(new SpacesItemDecoration(this));

        mAdapter = new PermissionManagerAdapter(new ArrayList<>());
        mDataBinding.recyclerView.setAdapter(mAdapter);

        // 设置点击事件
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 加载权限列表
     */
    private void loadPermissions() {
        // A new list on every call, so calling this again replaces the rows rather than appending
        // to them.
        mPermissionList = new ArrayList<>();
        
        // 从 PermissionManager 获取所有权限项并转换为 PermissionBean
        List<PermissionManager.PermissionItem> permissionItems = PermissionManager.getPermissionItems();
        
        for (PermissionManager.PermissionItem item : permissionItems) {
            boolean granted = PermissionHelper.getInstance().hasPermission(item.getAndroidPermission());
            // -1 means the permission's tip has never been shown; once it has, 1 means granted and
            // 0 means denied (tip shown and not granted gives 0).
            int permissionState = -1;
            if (PermissionHelper.getInstance().isPermissionTipShown(item.getPermissionTipShown())) {
                permissionState = granted ? 1 : 0;
            }
            PermissionBean permissionBean = new PermissionBean(item, permissionState);
            mPermissionList.add(permissionBean);
        }
        
        // 更新 RecyclerView
        mAdapter.setList(mPermissionList);
    }

    /**
     * RecyclerView 项目点击回调
     */
    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Only the tvBtn child of a row reacts; clicks on other children are ignored.
        if (view.getId() == R.id.tvBtn) {
            PermissionBean permission = mAdapter.getItem(position);
            // getItem can return null for a position that is no longer in the list, so those
            // clicks are dropped.
            if (permission != null) {
                onPermissionClick(permission);
            }
        }
    }

    /**
     * 打开系统权限管理界面（统一处理方式）
     */
    private void openSystemPermissionSettings() {
        try {
            Intent intent;
            // Lower-cased so an upper-case BRAND value still matches its lower-case case label;
            // any unlisted brand takes the default branch.
            String brand = Build.BRAND.toLowerCase();
            switch (brand) {
                case "huawei":
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                    break;
                case "xiaomi":
                    intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    // Passes this app's package name so the permission editor opens on this app
                    // rather than on a general list.
                    intent.putExtra("extra_pkgname", getPackageName());
                    break;
                case "oppo":
                    intent = new Intent();
                    intent.setClassName("com.coloros.securitycenter", "com.coloros.securitycenter.permission.PermissionManagerActivity");
                    break;
                case "vivo":
                    intent = new Intent();
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    break;
                case "samsung":
                    // Samsung 设备使用默认设置页面
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    break;
                default:
                    // 默认跳转到应用详情页面
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri2 = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri2);
                    break;
            }
            // If a brand-specific component is not installed, startActivity throws and control
            // moves to the fallbacks below.
            startActivity(intent);
        } catch (Exception e) {
            // Two fallbacks: first this app's details page, then the top-level settings screen; if
            // all three fail the exception is only printed.
            e.printStackTrace();
            // 如果失败，尝试默认设置页面
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * 刷新所有权限状态
     */
    private void refreshPermissionStates() {
        // Guards calls made before loadPermissions has filled the list; there is nothing to
        // refresh then.
        if (mPermissionList == null || mPermissionList.isEmpty()) {
            return;
        }
        
        // 遍历所有权限，更新其状态
        for (PermissionBean permission : mPermissionList) {
            boolean granted = PermissionHelper.getInstance().hasPermission(permission.getAndroidPermission());
            // 计算权限状态：-1=未申请, 0=拒绝, 1=允许
            int permissionState = -1; // 默认未申请
            String permissionTipShown = permission.getPermissionTipShown();
            if (PermissionHelper.getInstance().isPermissionTipShown(permissionTipShown)) {
                permissionState = granted ? 1 : 0; // 已申请：1=允许, 0=拒绝
            }
            // Changes the bean in place; the adapter sees the new value only after the full redraw
            // below.
            permission.setPermissionEnabled(permissionState);
        }
        
        // 刷新列表
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 权限项点击事件：统一跳转到系统权限管理界面
     */
    public void onPermissionClick(PermissionBean permission) {
        // The bean is only checked for null; every row opens the same settings screen.
        if (permission == null) {
            return;
        }
        // 统一调用 openSystemPermissionSettings 方法
        openSystemPermissionSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so states changed in
        // system settings show when the user returns.
        refreshPermissionStates();
    }
}
