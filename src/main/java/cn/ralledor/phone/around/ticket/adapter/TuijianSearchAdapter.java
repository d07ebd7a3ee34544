/*
 * Fills search-result rows from AroundGoods: name, minimum price, a sold count formatted from a
 * string resource, and an image. Images resolve through a soft-reference map keyed by path, then
 * AsyncImageLoader, whose callback applies and caches a bitmap only while the ImageView's tag
 * still equals its URL. getView sets that tag on every bind, so a recycled row ignores images
 * meant for the item it showed before.
 */
package cn.ralledor.phone.around.ticket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.ticket.bean.AroundGoods;
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuijianSearchAdapter extends BaseAdapter {
	// 缓存中的图
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Context context;
	private List<AroundGoods> data;
	private ImageLoader imageloader;
	private AsyncImageLoader asyncImageLoader;

	public TuijianSearchAdapter(Context context, List<AroundGoods> data) {
		this.context = context;
		this.data = data;
		asyncImageLoader = new AsyncImageLoader();
		imageloader = new ImageLoader() {
			@Override
			public Bitmap imageLoader(int position, final ImageView imageView,
					String imgpath) {
				Bitmap bmallow = null;
				if (imageCache != null) {
					SoftReference softRef = imageCache.get(imgpath);
					if (softRef != null) {
						// get() returns null once the collector has cleared the soft reference,
						// and the path is fetched again.
						bmallow = (Bitmap) softRef.get();
						if (bmallow != null) {
							imageView.setImageBitmap(bmallow);
							return bmallow;
						}
					}
				}

				// 浅拷贝使用可变的imageView不太好， 这里imageView会一起变化
				Bitmap cachedImage = asyncImageLoader.loadImage(imgpath,
						new AsyncImageLoader.ImageLoadedCallback() {
							public void imageLoaded(Bitmap imageBitmap,
									String imageUrl) {
								// A URL that no longer matches the tag comes from an earlier
								// binding of a recycled row, so the bitmap is dropped.
								if (StringUtils.nullToEmpty(imageUrl).equals(
										imageView.getTag())) {
									if (imageBitmap != null) {
										imageView.setImageBitmap(imageBitmap);
										if (imageCache != null) {
											SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
													imageBitmap);
											imageCache.put(imageUrl, softRef);
											imageView.setImageBitmap(imageBitmap);
										}
									} else {
										// A null bitmap from the loader falls back to the bundled
										// default image.
										Bitmap bitmap = BitmapFactory
												.decodeResource(context
														.getResources(),
														R.drawable.default_netnone_160x160);
										imageView.setImageBitmap(bitmap);
									}
								}
							}
						});
				// Showing the default image at once keeps a reused row from displaying the
				// previous item's picture while its own loads.
				if (cachedImage == null) {
					imageView.setImageResource(R.drawable.default_netnone_160x160);
				}
				return cachedImage;
			}
		};
	}

	@Override
	public int getCount() {
		// Null data counts as an empty list.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes data directly, so position must be within the list.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		View view;
		// Views are inflated only for new rows; recycled ones reuse the ViewHold stored in their
		// tag.
		if (convertView == null) {
			viewHold = new ViewHold();
			View root = View.inflate(context,
					R.layout.item_around_tuijian_search, null);
			viewHold.img_icon = (ImageView) root.findViewById(R.id.img_icon);
			viewHold.tv_title = (TextView) root.findViewById(R.id.tv_title);
			viewHold.tv_price = (TextView) root.findViewById(R.id.tv_price);
			viewHold.tv_sold = (TextView) root.findViewById(R.id.tv_sold);
			root.setTag(viewHold);
			view = root;
		} else {
			viewHold = (ViewHold) convertView.getTag();
			view = convertView;
		}
		AroundGoods bean = data.get(position);
		viewHold.tv_title.setText(StringUtils.nullToEmpty(bean.getGoodsName()));
		viewHold.tv_price.setText(StringUtils.nullToEmpty(bean.getMinPrice()));
		// getString with arguments formats the tv_listsearch_sold resource with soldNum as its
		// single argument.
		viewHold.tv_sold.setText(context.getResources().getString(
				R.string.tv_listsearch_sold,
				StringUtils.nullToEmpty(bean.soldNum)));
		// Set before loading because the callback matches against this tag.
		viewHold.img_icon.setTag(StringUtils.nullToEmpty(bean.goodsImage));
		imageloader.imageLoader(position, viewHold.img_icon,
				StringUtils.nullToEmpty(bean.goodsImage));
		return view;
	}

	/**
	 * Holds the four child views looked up once per inflated row.
	 */
	class ViewHold {
		public ImageView img_icon;
		public TextView tv_title;
		public TextView tv_price;
		public TextView tv_sold;
	}
}
