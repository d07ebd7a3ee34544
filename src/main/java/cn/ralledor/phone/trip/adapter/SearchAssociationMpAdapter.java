/*
 * Lists search suggestion rows that show only each goods item's name. One text view is inflated
 * per new row, and a holder kept in the view tag lets recycled rows skip the lookup.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.trip.bean.GoodsVo;

import java.util.List;

/**
 * 搜索联想布局适配器
 *
 */
public class SearchAssociationMpAdapter extends BaseAdapter {

    private List<GoodsVo> mpGoods;
    private Context context;


    public SearchAssociationMpAdapter(Context context, List<GoodsVo> mpGoods) {
        this.mpGoods = mpGoods;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its size is read on each call.
        return mpGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return mpGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when no recycled row is offered.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_searchassociation, null);
            holder = new ViewHolder();
            holder.tv_tourismname = (TextView) convertView
                    .findViewById(R.id.tv_tourismname);//商品名
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the goods name is bound, and it is rewritten on every call so a reused row never
        // keeps an old name.
        holder.tv_tourismname.setText(mpGoods.get(position).getGoodsName());


        return convertView;
    }

    class ViewHolder {
        TextView tv_tourismname;

    }


}
