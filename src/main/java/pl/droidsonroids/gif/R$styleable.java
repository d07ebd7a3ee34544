/*
 * Groups the R$attr identifiers into one array per view, with index constants giving each
 * attribute's position within its array.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
    private R$styleable() {}

    /**
     * Each index constant must match the element order of its array below, or the wrong attribute
     * is read.
     */
    public static final int GifTextureView_gifSource = 0;

    public static final int GifTextureView_isOpaque = 1;

    public static final int GifView_freezesAnimation = 0;

    public static final int GifView_loopCount = 1;

    public static final int[] GifTextureView = {
        2130969069, // gifSource
        2130969121, // isOpaque
    };

    public static final int[] GifView = {
        2130969066, // freezesAnimation
        2130969257, // loopCount
    };
}
