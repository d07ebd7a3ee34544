/*
 * Maps each layout resource name to a fixed int id for use where a layout is inflated, covering
 * the file explorer and magic box screens, their list items and two dialogs; the private
 * constructor blocks outside instantiation.
 */
package cn.telviza.magicbox;

public final class R$layout {
    public static final int activity_file_content = 2131492928;
    public static final int activity_file_explorer = 2131492929;
    public static final int activity_file_explorer_item = 2131492930;
    public static final int activity_include_title = 2131492934;
    public static final int activity_magic_box = 2131492939;
    public static final int activity_magic_box_app_info = 2131492940;
    public static final int activity_magic_box_device_info = 2131492941;
    public static final int activity_magic_box_device_info_item = 2131492942;
    public static final int activity_magic_box_tools_item = 2131492943;
    public static final int dialog_dashboard = 2131493159;
    public static final int dialog_file_clicked = 2131493162;

    private R$layout() {}
}
