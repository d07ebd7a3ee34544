/*
 * Maps each named dimension resource to a static final int id; the class only carries these
 * constants and cannot be instantiated.
 */
package cn.telviza.magicbox;

public final class R$dimen {
    public static final int activity_item_content_sp = 2131165267;
    public static final int activity_item_sub_content_sp = 2131165268;
    public static final int activity_item_title_sp = 2131165269;
    public static final int dashboard_net_logger_content_sp = 2131165376;
    public static final int dashboard_performance_title_sp = 2131165377;
    public static final int dashboard_performance_value_sp = 2131165378;

    private R$dimen() {}
}
