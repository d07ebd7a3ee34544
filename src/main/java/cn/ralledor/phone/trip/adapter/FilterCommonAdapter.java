/*
 * Adapts a list of goods items to list rows. Each row shows a name, a price and a rounded image
 * loaded with Glide. The business code picks the layout. Code 1 shows a tag, a departure city with
 * days and nights, and an optional satisfaction rate. Code 4 shows a different tag, a city, a
 * scenic level, a rate and a distance. Rows are recycled through a holder kept in the view tag, so
 * each field is set or hidden on every bind.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.trip.bean.GoodsVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FilterCommonAdapter extends BaseAdapter {

    /**
     * Read by position for the count, the items and every row's contents.
     */
    private List<GoodsVo> goodsVos;
    private Context context;

    public FilterCommonAdapter(Context context, List<GoodsVo> goodsVos) {
        this.goodsVos = goodsVos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return goodsVos.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order, not the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.tourist_common_list_item, null);
            holder = new ViewHolder();
            holder.tv_trip_hot_scenicname = (TextView) convertView
                    .findViewById(R.id.tv_trip_hot_scenicname);//商品名
            holder.iv_title = (ImageView) convertView
                    .findViewById(R.id.iv_title);//大图
            holder.img_titlemark = (ImageView) convertView
                    .findViewById(R.id.img_titlemark);//标签图片
            holder.tv_trip_distcity = (TextView) convertView
                    .findViewById(R.id.tv_trip_distcity);//距离城市
            holder.tv_scenicLevel = (TextView) convertView
                    .findViewById(R.id.tv_scenicLevel);//景点级别
            holder.tv_trip_rate = (TextView) convertView
                    .findViewById(R.id.tv_trip_rate);//评分
            holder.tv_trip_scenicCity = (TextView) convertView
                    .findViewById(R.id.tv_trip_scenicCity);
            holder.tv_trip_hot_price = (TextView) convertView
                    .findViewById(R.id.tv_trip_hot_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_trip_hot_scenicname.setText(goodsVos.get(position).getGoodsName());




        // For code 1, the city and level views are removed with GONE. The rate view shows the
        // departure line, e.g. source city X, 3 days and 2 nights gives 出发地:X  (3天2晚).
        if("1".equals(goodsVos.get(position).getBusiness()) ){
            holder.img_titlemark.setImageResource(R.drawable.tourist_tag_around);
            holder.tv_trip_distcity.setVisibility(View.GONE);
            holder.tv_scenicLevel.setVisibility(View.GONE);
            holder.tv_trip_rate.setText("出发地:"+goodsVos.get(position).getSrcCity()+"  ("+goodsVos.get(position).getLineDays()+"天"
                    +goodsVos.get(position).getLineNights()+"晚)");
            holder.tv_trip_rate.setVisibility(View.VISIBLE);
            // An empty rate or the placeholder -- hides the satisfaction text but keeps its space
            // (INVISIBLE). A rate of 4.8 shows 4.8满意度.
            if (StringUtils.isNotEmpty(goodsVos.get(position).getRate())&&!"--".equals(goodsVos.get(position).getRate()) ) {

                holder.tv_trip_scenicCity.setText(goodsVos.get(position).getRate() + "满意度");
                holder.tv_trip_scenicCity.setVisibility(View.VISIBLE);
            } else {
                holder.tv_trip_scenicCity.setVisibility(View.INVISIBLE);


            }
        }
        // Code 4 sets the city and level views VISIBLE again, since a recycled row may have had
        // them set GONE by code 1.
        if("4".equals(goodsVos.get(position).getBusiness()) ){

            holder.tv_trip_distcity.setVisibility(View.VISIBLE);
            holder.tv_scenicLevel.setVisibility(View.VISIBLE);
            holder.img_titlemark.setImageResource(R.drawable.tourist_tag_mp);
            holder.tv_trip_distcity.setText(goodsVos.get(position).getScenicCity());
            // A level reading 无评级 is treated like an empty one: the view is hidden but still takes
            // space.
            if (StringUtils.isNotEmpty(goodsVos.get(position).getScenicLevel())&&!"无评级".equals(goodsVos.get(position).getScenicLevel()) ) {
                holder.tv_scenicLevel.setText(goodsVos.get(position).getScenicLevel());
            }else {
                holder.tv_scenicLevel.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isNotEmpty(goodsVos.get(position).getRate())&&!"--".equals(goodsVos.get(position).getRate()) ) {
                holder.tv_trip_rate.setText(goodsVos.get(position).getRate()+"满意度");
                holder.tv_trip_rate.setVisibility(View.VISIBLE);

            }
            else {
                holder.tv_trip_rate.setVisibility(View.INVISIBLE);


            }

            // A distance of 12 shows 距离约12公里. An empty distance or -- hides it.
            if (StringUtils.isNotEmpty(goodsVos.get(position).getDistance())&&!"--".equals(goodsVos.get(position).getDistance()) ) {
                holder.tv_trip_scenicCity.setText("距离约" + goodsVos.get(position).getDistance() + "公里");
                holder.tv_trip_scenicCity.setVisibility(View.VISIBLE);

            } else {
                holder.tv_trip_scenicCity.setVisibility(View.INVISIBLE);


            }
        }




        holder.tv_trip_hot_price.setText(goodsVos.get(position).getMinPrice());
        // 显示图片(glide加载)

        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,context.getResources().getDisplayMetrics());

        // Any exception from starting the image load is printed and the row is still returned.
        try {

            Glide.with(context)
                    .load(goodsVos.get(position).getImgUrl())
                    .placeholder(R.drawable.default_netnone_270x180)
                    .error(R.drawable.default_netnone_270x180)//默认图
                    .transform(new MultiTransformation<>(new RoundedCornersTransformation(radius,0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(holder.iv_title);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    class ViewHolder {
        TextView tv_trip_hot_scenicname;
        ImageView iv_title;
        ImageView img_titlemark;
        TextView tv_trip_distcity;
        TextView tv_scenicLevel;
        TextView tv_trip_rate;
        TextView tv_trip_scenicCity;
        TextView tv_trip_hot_price;
    }

}
