/*
 * Lifecycle contract shared by these presenters, mirroring a view's creation, becoming visible and
 * destruction.
 */
package cn.ralledor.phone.taxi.tortavik.present;

import android.content.Context;

public interface IBasePrsent {

    /**
     * view视图创建
     *
     * @param context
     */
    public void onCreate(Context context);

    /**
     * 视图可见
     */
    public void onResume();

    /**
     * 视图销毁
     */
    public void onDestory();
}
