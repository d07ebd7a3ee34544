/*
 * Integer resource identifiers for four gif view attributes; R$styleable repeats the same values
 * in its arrays.
 */
package pl.droidsonroids.gif;

public final class R$attr {
    private R$attr() {}

    public static final int freezesAnimation = 2130969066;

    public static final int gifSource = 2130969069;

    public static final int isOpaque = 2130969121;

    public static final int loopCount = 2130969257;
}
