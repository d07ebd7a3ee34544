package cn.ralledor.phone.app.util;

/**
 * 图片加载完成的回调，见 {@link AsyncImageLoader.ImageCallback}。
 */
public interface ImageLoadCallback extends AsyncImageLoader.ImageCallback {
}
