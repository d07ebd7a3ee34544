package cn.ralledor.phone.trip.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.trip.bean.TicketProduct;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * items is the same list object as the activity's scenicList. Changes made there show only after
 * notifyDataSetChanged.
 */
class TripSearchListActivity$MyAdapter extends BaseAdapter {
        private List<TicketProduct> items;
        private final Context context;

        public TripSearchListActivity$MyAdapter(final TripSearchListActivity activity, final Context context, final List items) {
            super();
            this.activity = activity;
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            TripSearchListActivity$MyAdapter$ViewHolder holder;

            // Only new rows inflate and look up views; recycled rows reuse the holder from their
            // tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_scenic_search_item, null);

                holder = new TripSearchListActivity$MyAdapter$ViewHolder(this);
                convertView.setTag(holder);

                holder.iv_title = (RoundImageView) convertView.findViewById(R.id.iv_trip_item_title);
                holder.scenicname = (TextView) convertView.findViewById(R.id.tv_trip_scenicname);
                holder.gradename = (TextView) convertView.findViewById(R.id.tv_trip_gradename);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_trip_price);
                holder.text_ali = (TextView) convertView.findViewById(R.id.tv_trip_ali);
                holder.tv_trip_rate = (TextView) convertView.findViewById(R.id.tv_trip_rate);
                holder.tv_trip_scenicCity = (TextView) convertView.findViewById(R.id.tv_trip_scenicCity);
            } else {
                holder = (TripSearchListActivity$MyAdapter$ViewHolder) convertView.getTag();
            }

            // Only the first row gets a 10dp top gap. Padding is reset in the other branch because
            // a recycled view may have held position 0.
            if (position == 0) {
                convertView.setPadding(0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics()),
                        0, 0);
            } else {
                convertView.setPadding(0, 0, 0, 0);
            }

            holder.scenicname.setText(items.get(position).goodsName);
            holder.gradename.setText(items.get(position).scenicLevel);
            holder.tv_price.setText(items.get(position).minPrice);
            holder.text_ali.setText(items.get(position).aLiData);
            // rate and scenicCity pass through nullToEmpty, so a missing value shows only the
            // prefix.
            holder.tv_trip_rate.setText("满意度：" + StringUtils.nullToEmpty(items.get(position).rate));
            holder.tv_trip_scenicCity.setText("所在地：" + StringUtils.nullToEmpty(items.get(position).scenicCity));

            final String imgUrl = items.get(position).imgUrl;
            // Tags the image view with the URL of the row it now shows.
            holder.iv_title.setTag(imgUrl);
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_loading_photo)
                    .showImageForEmptyUri(R.drawable.icon_loading_photo)
                    .showImageOnFail(R.drawable.icon_loading_photo)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(imgUrl, holder.iv_title, options);
            return convertView;
        }

        final TripSearchListActivity activity;
}
