/*
 * Holds one static TipDialog that any page can set and read.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.coach.order.view.TipDialog;

/**
 * 页面之间共用的一个提示框。
 */
public class DialogHolder {

    public static TipDialog tipDialog;
}
