/*
 * A RecyclerView adapter that lists payment gateways with an icon, a name and a selection marker.
 * The adapter acts as the click listener for every row's marker. A click stores the tapped
 * position in select, redraws all rows so only that one shows the selected background, then tells
 * ClickInter. The list must be supplied through setGateVos before the adapter is attached.
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.bean.GatewayVo;

import java.util.List;

public class NetcarPayAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context context;
    /**
     * Stays null until setGateVos is called; getItemCount dereferences it.
     */
    List<GatewayVo> gatewayVos;
    /**
     * Defaults to 0, so the first gateway is shown as selected until the user taps another.
     */
    int select;
    ClickInter clickInter;
    public  NetcarPayAdapter(@Nullable Context context, @Nullable ClickInter clickInter){
        this.context=context;
        this.clickInter=clickInter;
    }

    @Override
    public int getItemCount() {
        return  gatewayVos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1=(MyViewHolder)holder;
        // The bound position is stored on the marker so the shared onClick can tell which row was
        // tapped.
        holder1.iv_select.setTag(position);
        holder1.tv_payname.setText(gatewayVos.get(position).paytradenameval);
        // Only the row equal to select gets scck_bg; every other row gets scck_bg2.
        if(select==position){
            holder1.iv_select.setBackground(ContextCompat.getDrawable(context, R.mipmap.scck_bg));
        }else{
            holder1.iv_select.setBackground(ContextCompat.getDrawable(context, R.mipmap.scck_bg2));
        }
        //6 微信、1 支付宝
        if(gatewayVos.get(position).paytradename.equals("6")){
            holder1.iv_payimage.setImageResource(R.mipmap.ico_wchat);
        }else if(gatewayVos.get(position).paytradename.equals("1")){
            holder1.iv_payimage.setImageResource(R.mipmap.ico_zfb);
        }
    }

    @Override
    public void onClick(View v) {
        // For example, tapping the marker of row 2 sets select to 2, and the full redraw gives row
        // 2 scck_bg and the old row scck_bg2. Only after that is clickInter told.
        if(v.getId()==R.id.iv_select){
            select=(Integer) v.getTag();
            notifyDataSetChanged();
            clickInter.select(select);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so layout params from the item root are not
        // applied against the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pay,null);
        MyViewHolder yearholder=new MyViewHolder(inflate);
        // One adapter instance listens for all rows; the tag set in onBindViewHolder is what tells
        // the rows apart.
        yearholder.iv_select.setOnClickListener(this);
        return yearholder;
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_payimage;
        TextView tv_payname;
        ImageView iv_select;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_payimage=itemView.findViewById(R.id.iv_payimage);
            iv_select=itemView.findViewById(R.id.iv_select);
            tv_payname=itemView.findViewById(R.id.tv_payname);
        }
    }
    /**
     * Replaces the list reference without calling notifyDataSetChanged, so a caller that swaps
     * data after attaching must refresh the adapter.
     */
    public void  setGateVos(List<GatewayVo> gatewayVos){
        this.gatewayVos=gatewayVos;
    };
    public interface  ClickInter{
        void select(int position);
    }
}
