/*
 * Binds each station result to a row. The constructor hands layout, data, holder class and click
 * listener to the base adapter, and setItemView fills the short name and address.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationFragment;

import java.util.List;

/**
 * 车站查询结果：每行显示车站简称和地址。
 */
public class StationAdapter extends MyBaseAdapter<StationFragment.ViewHolder, Citys> {

    public StationAdapter(Context context, int layout, List<Citys> data,
                          Class<StationFragment.ViewHolder> holderClass, View.OnClickListener listener) {
        super(context, layout, data, holderClass, listener);
    }

    @Override
    protected void setItemView(StationFragment.ViewHolder holder, Citys bean, int position) {
        // Null name or address fields are turned into empty text before reaching the views.
        holder.tv_busshortname.setText(StringUtils.nullToEmpty(bean.busshortname));
        holder.tv_address.setText(StringUtils.nullToEmpty(bean.address));
    }
}
