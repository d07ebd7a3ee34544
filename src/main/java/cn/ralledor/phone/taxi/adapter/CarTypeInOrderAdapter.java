/*
 * Binds a list of vehicle types into rows, each showing the merchant's small image and a bold
 * label of merchant name followed by vehicle type name.
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.bean.WaitCarBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class CarTypeInOrderAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    List<WaitCarBean.VehicleTypeVOsBean> datas;
    private Context context;

    public CarTypeInOrderAdapter(@Nullable Context context, List<WaitCarBean.VehicleTypeVOsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        WaitCarBean.VehicleTypeVOsBean data = datas.get(position);
        // A failed image load shows the default owner drawable instead.
        Glide.with(context).load(data.merchantLittleImg).error(R.drawable.empty_default_owner)
                .into(holder1.iv_icon);

        // The two names are joined with no separator between them.
        holder1.tv_type_name.setText(StringUtils.nonNull(data.merchantName + data.vehicleTypeName));
        holder1.tv_type_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the row XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_type_in_order, null);
        return new MyViewHolder(view);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for visible rows to change.
     */
    public void setData(List<WaitCarBean.VehicleTypeVOsBean>  list) {
        this.datas = list;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_type_name;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);

        }
    }
}
