// Stand-in for ImageFrame of the Baidu face SDK: one camera frame and its size.
package com.baidu.aip;

public class ImageFrame {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
