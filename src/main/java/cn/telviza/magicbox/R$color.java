/*
 * Maps each named color resource to an int constant for use wherever a color id is expected; the
 * fields are static and final, so every value is fixed.
 */
package cn.telviza.magicbox;

public final class R$color {
    public static final int black = 2131099709;
    public static final int dashboard_bg = 2131099812;
    public static final int dashboard_net_logger_content = 2131099813;
    public static final int dashboard_performance_cpu_value = 2131099814;
    public static final int dashboard_performance_fps_value = 2131099815;
    public static final int dashboard_performance_mem_value = 2131099816;
    public static final int dashboard_performance_title = 2131099817;
    public static final int green = 2131099895;
    public static final int grey = 2131099897;
    public static final int white = 2131100255;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$color() {}
}
