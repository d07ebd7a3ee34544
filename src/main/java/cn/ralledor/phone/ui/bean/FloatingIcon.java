/*
 * Describes a floating icon: its image, its tap target, an optional popup in FloatwindowsBean, and
 * a success flag and message. getDynamicIcon turns the stored icon value into a full address.
 * onClick chooses the tap target: WxShareUtils.launchMiniProgram when originalid is set, otherwise
 * WebBrowseActivity with siteUrl joined to dynamicIconLink.
 */
package cn.ralledor.phone.ui.bean;

import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

import app.config.ApiEndpoints;

import app.share.WxShareUtils;

public class FloatingIcon {
    public String originalid;//原始id
    public String path;//路径

    /**
     * Picks a form by prefix. Null or empty gives "". A value starting with "http", which also
     * covers "https", is returned as it is. "/img/a.png" becomes baseUrl + "/img/a.png", and
     * "a.png" becomes siteUrl + "a.png".
     */
    public String getDynamicIcon() {
        if (StringUtils.isEmpty(dynamicIcon)) {
            return "";
        } else {
            if (dynamicIcon.startsWith("http")) { // 完整图片地址
                return dynamicIcon;
            } else if (dynamicIcon.startsWith("/")) { // 相对路径
                return ApiEndpoints.baseUrl + dynamicIcon;
            } else { // 图片名称
                return ApiEndpoints.siteUrl + dynamicIcon;
            }
        }
    }

    public String getDynamicIconLink() {
        return dynamicIconLink;
    }

    public FloatwindowsBean getFloatwindows() {
        return floatwindows;
    }


    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    private String dynamicIcon;//动态图标
    private String dynamicIconLink;//动态图标跳转链接

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setDynamicIconLink(String dynamicIconLink) {
        this.dynamicIconLink = dynamicIconLink;
    }

    public void setFloatwindows(FloatwindowsBean floatwindows) {
        this.floatwindows = floatwindows;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private String message;
    private boolean success;


    private FloatwindowsBean floatwindows;

    /**
     * Holds popup content and its link; nothing in this file reads them.
     */
    public static class FloatwindowsBean {
        private String tankhtml;//弹框的内容
        private String tankLink;//弹框跳转的H5

        public String getTankLink() {
            return tankLink;
        }

        public String getTankhtml() {
            return tankhtml;
        }

        public void setTankLink(String tankLink) {
            this.tankLink = tankLink;
        }

        public void setTankhtml(String tankhtml) {
            this.tankhtml = tankhtml;
        }
    }

    /**
     * A null context returns at once. When both are set, originalid wins over dynamicIconLink, and
     * path is passed on as it is.
     */
    public void onClick(Context context) {
        if (context == null) return;
        // originalid与dynamicIconLink都为空时不处理
        if (StringUtils.isEmpty(originalid) && StringUtils.isEmpty(dynamicIconLink)) {
            return;
        } else if (StringUtils.isNotEmpty(originalid)) {// originalid非空，启动小程序
            WxShareUtils.launchMiniProgram(context,originalid,path);
        } else {
            Intent intent = new Intent(context, WebBrowseActivity.class);
            // The link is always appended to siteUrl with no prefix check, unlike getDynamicIcon.
            intent.putExtra("url", ApiEndpoints.siteUrl + dynamicIconLink);
            context.startActivity(intent);
        }
    }
}
