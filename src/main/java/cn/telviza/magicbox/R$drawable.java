/*
 * Gives the single drawable resource a fixed int id.
 */
package cn.telviza.magicbox;

public final class R$drawable {
    public static final int shape_dialog_common_bg = 2131231946;

    private R$drawable() {}
}
