/*
 * Serializable bean of version details. Its fields are read through getters, except the public
 * minimum system level.
 */
package cn.ralledor.phone.app.bean;

import java.io.Serializable;

/**
 * 版本信息：最新版本号、安装包地址、更新说明、强制更新的版本，以及可以更新的最低系统版本。
 */
public class UpdataInfo implements Serializable {

    private String version;
    private String url;
    private String description;
    /** Versions below this one must update. */
    private String importanttip;
    /**
     * Public and without a getter, unlike the other fields; as an int it reads 0 unless set.
     */
    public int minupdatesdkversion;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getImportanttip() {
        return importanttip;
    }
}
