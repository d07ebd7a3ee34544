/*
 * Immutable holder of a failure's description text, fixed at construction.
 */
package cn.ralledor.phone.app.net;

/**
 * 请求失败的说明。
 */
public class NovaResponseInfo {

    private final String description;

    public NovaResponseInfo(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
