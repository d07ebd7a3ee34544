package com.bririvan.sdk.c;

/**
 * Where a click on an ad fell (pixels) and the screen size (dp), as click reports carry them.
 */
public class ClickInfo {
    public int widthDp;
    public int heightDp;
    public float downX = -999;
    public float downY = -999;
    public float upX = -999;
    public float upY = -999;
}
