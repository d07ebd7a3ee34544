/*
 * Inflates a banner item layout as an ImageView and passes the given URL to the shared
 * ImageLoader, which fills the view after it is returned.
 */
package cn.ralledor.phone.trip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cn.ralledor.phone.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 创建ImageView视图的工厂类
 */
public class ViewFactory {

	/**
	 * 创建ImageView视图
	 */
	public static ImageView getImageView(Context context, String imageUrl) {
		// A null root leaves the view unattached and without parent layout params, so the caller
		// adds it to a container, and the layout root must be an ImageView for the cast to
		// succeed.
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner_content_item, null);
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
		return imageView;
	}
}
