package cn.ralledor.phone.app.config;

public interface PreferenceHandle extends cn.ralledor.phone.app.config.AppConfig {
}
