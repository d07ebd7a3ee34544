/*
 * Binds a list of hot goods beans to list rows through an Android adapter, showing only the first
 * ten items. getView reuses rows through a ViewHolder kept as the row's tag, fills the text fields
 * with fallbacks for empty values, then passes the image URL to loadImage. loadImage tags the
 * image view with the URL before an asynchronous load, and the callback draws only while that tag
 * still matches. The list reference is shared by every method and is replaced through setEntity.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.trip.bean.RecommentResult.DataBean.HotGoodListBean;

import java.util.List;

public class TripAdapter extends BaseAdapter {
    private List<HotGoodListBean> tripList;
    private Context mContext = null;
    /**
     * One loader instance serves every row of this adapter.
     */
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

    public TripAdapter(Context mContext, List<HotGoodListBean> tripList) {
        this.mContext = mContext;
        this.tripList = tripList;
    }

    /**
     * Shows another list; call notifyDataSetChanged to redraw.
     */
    public void setEntity(List<HotGoodListBean> tripList) {
        this.tripList = tripList;
    }

    // At most 10 items are shown
    public int getCount() {
        // A null list yields an empty list view instead of an exception; for example, 15 items
        // return 10 and 3 items return 3.
        if (tripList == null) {
            return 0;
        } else if (tripList.size() >= 10) {
            return 10;
        } else {
            return tripList.size();
        }
    }

    /**
     * The framework asks only for positions below getCount, so this stays within the first ten
     * items, but it assumes the list is not null.
     */
    public Object getItem(int position) {
        return tripList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to slots, not items, and change meaning
        // after setEntity.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HotGoodListBean commonSpecial = tripList.get(position);
        String distance = commonSpecial.getDistance();
        // An empty scenic level is replaced by a fixed placeholder text before binding, and that
        // text is shown in the grade field.
        String rate = commonSpecial.getScenicLevel();
        distance = StringUtils.isEmpty(distance) ? "距离未知" : distance;
        rate = StringUtils.isEmpty(rate) ? "暂无评级" : rate;
        ViewHolder holder;
        // With no view to recycle, the layout is inflated and each child is looked up once into a
        // ViewHolder stored as the tag; a recycled view reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.trip_list_item_new, null);
            holder = new ViewHolder();
            holder.iv_title = (RoundImageView) convertView.findViewById(R.id.iv_title);
            holder.tv_trip_hot_scenicname = (TextView) convertView.findViewById(R.id.tv_trip_hot_scenicname);
            holder.tv_trip_hot_gradename = (TextView) convertView.findViewById(R.id.tv_trip_hot_gradename);
            holder.tv_trip_hot_ali = (TextView) convertView.findViewById(R.id.tv_trip_hot_ali);
            holder.tv_trip_hot_price = (TextView) convertView.findViewById(R.id.tv_trip_hot_price);
            holder.tv_trip_rate = (TextView) convertView.findViewById(R.id.tv_trip_rate);
            holder.tv_trip_scenicCity = (TextView) convertView.findViewById(R.id.tv_trip_scenicCity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_trip_hot_scenicname.setText(StringUtils.emptyIfNull(commonSpecial.getGoodsName()));
        holder.tv_trip_hot_gradename.setText(StringUtils.emptyIfNull(rate));
        holder.tv_trip_rate.setText("满意度：" + StringUtils.valueOrEmpty(commonSpecial.rate));
        holder.tv_trip_scenicCity.setText("所在地：" + StringUtils.valueOrEmpty(commonSpecial.getScenicCity()));
        StringUtils.isEmpty(distance);
        holder.tv_trip_hot_ali.setText(StringUtils.emptyIfNull(commonSpecial.getALiData()));
        holder.tv_trip_hot_price.setText(StringUtils.emptyIfNull(String.valueOf(commonSpecial.getMinPrice())));
        // The tag must be set before loadImage, because the load callback compares it with the
        // loaded URL to tell whether this view still shows the same item.
        holder.iv_title.setTag(commonSpecial.getImgUrl());
        loadImage(commonSpecial.getImgUrl(), holder.iv_title);
        return convertView;
    }

    class ViewHolder {
        RoundImageView iv_title;
        TextView tv_trip_hot_scenicname;
        TextView tv_trip_hot_gradename;
        TextView tv_trip_hot_ali;
        TextView tv_trip_hot_price;
        TextView tv_trip_rate;
        TextView tv_trip_scenicCity;
    }

    private void loadImage(String url, final ImageView img) {
        if (img == null)
            return;
        // An empty URL shows the default drawable at once without loading, which also replaces any
        // picture left by a recycled row.
        if (StringUtils.isEmpty(url)) {
            img.setImageResource(R.drawable.default_netnone_160x160);
            return;
        }
        asyncImageLoader.load(url, new AsyncImageLoader.ImageLoadListener() {

            public void imageLoaded(final Bitmap bitmap, String url) {
                try {
                    // Skip if the view has been recycled for another item
                    if (StringUtils.emptyIfNull(url).equals(img.getTag())) {
                        // A null bitmap falls back to the same default drawable used for empty
                        // URLs.
                        if (bitmap != null) {
                            img.setImageBitmap(bitmap);
                        } else {
                            img.setImageResource(R.drawable.default_netnone_160x160);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while drawing is printed and not rethrown.
                    e.printStackTrace();
                }
            }
        });
    }

}
