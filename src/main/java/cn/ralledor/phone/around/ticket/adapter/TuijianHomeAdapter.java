/*
 * Binds recommended AroundGoods into list rows that show an image, title, departure and trip
 * length, rating and price. getView inflates a row once and keeps its views in a ViewHold tag. It
 * rebinds every field on each call, because rows are recycled. The data list is held by reference,
 * and a null list reports zero rows.
 */
package cn.ralledor.phone.around.ticket.adapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.ticket.bean.AroundGoods;

import com.bumptech.glide.Glide;

import java.util.List;

public class TuijianHomeAdapter extends BaseAdapter {
    private List<AroundGoods> data;
    private Context context;

    public TuijianHomeAdapter(Context context, List<AroundGoods> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.item_around_tuijian_home, null);
            viewHold.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHold.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHold.tv_trip_depart = (TextView) convertView.findViewById(R.id.tv_trip_depart);
            viewHold.tv_trip_rate = (TextView) convertView.findViewById(R.id.tv_trip_rate);
            viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHold.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The divider is hidden only on the first row. Both branches are needed, because a
        // recycled row may still carry the other visibility.
        if (position == 0) {
            viewHold.view_line.setVisibility(View.GONE);
        } else {
            viewHold.view_line.setVisibility(View.VISIBLE);
        }

        AroundGoods bean = data.get(position);
        viewHold.tv_title.setText(StringUtils.nonNull(bean.getGoodsName()));
        // Raw strings are joined without formatting. For example, srcCity X, lineDays 3 and
        // lineNights 2 give 出发地:X (3天2晚).
        viewHold.tv_trip_depart.setText("出发地:" + bean.getSrcCity() + " (" + bean.getLineDays() + "天" + bean.getLineNights() + "晚)");
        viewHold.tv_trip_rate.setText(bean.getRate() + "分");
        viewHold.tv_price.setText(StringUtils.nonNull(bean.getMinPrice()));

        //图片
        String url = StringUtils.nonNull(bean.goodsImage);
        // Converts 3dp to pixels for the corner radius. At density 2.0 that is 6px; at 2.75 the
        // 8.25 result is truncated to 8.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        // Glide shows the default drawable while the image loads and again if the load fails. The
        // catch only covers exceptions thrown while the request is built, such as Glide.with
        // rejecting a destroyed activity context; the row is still returned.
        try {
            Glide.with(context).load(url).placeholder(R.drawable.default_netnone_270x180).error(R.drawable.default_netnone_270x180)
                    .transform(new RoundedCornersTransformation(px, 0, RoundedCornersTransformation.CornerType.ALL)).into(viewHold.img_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Stored in each row's tag so that reuse skips the view lookups.
     */
    class ViewHold {
        public ImageView img_icon;
        public TextView tv_title;
        public TextView tv_trip_depart;
        public TextView tv_trip_rate;
        public TextView tv_price;
        private View view_line;
    }

}
