/*
 * Receives a downloaded route image and, if the bitmap exists and the target row view is still
 * alive, stores it on the fragment and displays it.
 */
package cn.ralledor.phone.specialline.ticket.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralledor.phone.app.util.AsyncImageLoader;

import java.lang.ref.WeakReference;

/**
 * 线路图片下载完成：行还在时把图片放上去。
 */
class ImageLoadCallback implements AsyncImageLoader.ImageCallback {

	private final HomeFragment fragment;
	/**
	 * Held weakly, so a pending download does not keep a discarded view in memory.
	 */
	private final WeakReference<ImageView> imageView;

	ImageLoadCallback(HomeFragment fragment, WeakReference<ImageView> imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView view = imageView.get();
		if (bitmap == null || view == null) {
			return;
		}
		fragment.bitmap = bitmap;
		view.setImageBitmap(bitmap);
	}
}
