/*
 * Pairs a carousel ImageView with its Description. Both references are set once in the constructor
 * and have no setters, so what a page shows and opens is fixed when it is created.
 */
package cn.ralledor.phone.bean;

import android.widget.ImageView;

import cn.ralledor.phone.coach.festicity.bean.Description;

/**
 * 轮播图的一页：图片视图和点击后打开的内容。description 为 null 时该页不可点击。
 */
public class LunBo {

    private ImageView imageView;
    private Description description;

    public LunBo(ImageView imageView, Description description) {
        this.imageView = imageView;
        this.description = description;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Description getDescription() {
        return description;
    }
}
