/*
 * Gives the one string resource, app_name, a fixed int id.
 */
package cn.telviza.magicbox;

public final class R$string {
    public static final int app_name = 2131755333;

    private R$string() {}
}
