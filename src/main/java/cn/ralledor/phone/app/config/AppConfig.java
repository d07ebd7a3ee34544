package cn.ralledor.phone.app.config;

public interface AppConfig {
}
