/*
 * Maps each view id used in the layouts to a fixed int constant for looking views up. The names
 * pair up per metric: cpu, fps and mem each have a cb_, a cv_, an ll_..._root and a tv_current_
 * id. The four rb_net_simulation_ ids form one set, and several ids belong to the file explorer
 * and dialogs.
 */
package cn.telviza.magicbox;

public final class R$id {
    /**
     * cb_cpu, cb_fps, cb_mem and cb_net_log hold adjacent values, but ids in other groups sit far
     * apart, so code must refer to each id by field name rather than computing one from another.
     */
    public static final int cb_cpu = 2131296522;
    public static final int cb_fps = 2131296523;
    public static final int cb_mem = 2131296524;
    public static final int cb_net_log = 2131296525;
    public static final int cv_cpu = 2131296598;
    public static final int cv_fps = 2131296599;
    public static final int cv_mem = 2131296600;
    public static final int gv_tools = 2131296775;
    public static final int ib_back = 2131296787;
    public static final int iv_app_icon = 2131296925;
    public static final int iv_image = 2131296970;
    public static final int iv_item_icon = 2131296971;
    public static final int iv_loading = 2131296975;
    public static final int ll_cpu_root = 2131297177;
    public static final int ll_fps_root = 2131297222;
    public static final int ll_mem_root = 2131297264;
    public static final int ll_root = 2131297338;
    public static final int lv_content = 2131297438;
    public static final int lv_files = 2131297442;
    public static final int rb_net_simulation_block = 2131297796;
    public static final int rb_net_simulation_close = 2131297797;
    public static final int rb_net_simulation_timeout = 2131297798;
    public static final int rb_net_simulation_week = 2131297799;
    public static final int sv_net_logger = 2131298121;
    public static final int tv_back_to_parent = 2131298497;
    public static final int tv_content = 2131298617;
    public static final int tv_current_cpu = 2131298634;
    public static final int tv_current_fps = 2131298635;
    public static final int tv_current_mem = 2131298636;
    public static final int tv_current_path = 2131298637;
    public static final int tv_dismiss = 2131298687;
    public static final int tv_export = 2131298715;
    public static final int tv_item_name = 2131298778;
    public static final int tv_name = 2131298825;
    public static final int tv_net_logger = 2131298835;
    public static final int tv_text = 2131299172;
    public static final int tv_title = 2131299200;
    public static final int tv_tool_name = 2131299206;
    public static final int tv_value = 2131299277;

    /**
     * With the constructor private, only the static fields can be used.
     */
    private R$id() {}
}
