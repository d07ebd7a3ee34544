package cn.ralledor.phone.tortavik.appointment.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 列表行的图片加载：由页面实现，适配器在有图片地址时调用。
 */
public interface ImageLoader {

    /**
     * 加载 url 的图片到 imageView；已缓存的图片直接返回，否则返回 null，加载完成后再设置到视图上
     *
     * @param position 行号，用于丢弃已被复用的行的迟到结果
     */
    Bitmap imageLoader(int position, ImageView imageView, String url);
}
