/*
 * Maps the five mipmap image resources to fixed int ids; the private constructor keeps it a holder
 * of constants only.
 */
package cn.telviza.magicbox;

public final class R$mipmap {
    public static final int activity_file_content_loading = 2131558400;
    public static final int activity_file_explorer_back_parent = 2131558401;
    public static final int activity_file_explorer_file = 2131558402;
    public static final int activity_file_explorer_folder = 2131558403;
    public static final int activity_title_back = 2131558404;

    private R$mipmap() {}
}
