package cn.ralledor.phone.app.a;

import cn.ralledor.phone.app.config.PreferenceHandle;

/**
 * 应用的本地配置，见 {@link PreferenceHandle}。
 */
public interface l extends PreferenceHandle {
}
