package cn.ralledor.phone.app.config;

/**
 * 应用的本地配置，见 {@link AppConfig}。
 */
public interface PreferenceHandle extends AppConfig {
}
