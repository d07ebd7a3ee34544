/*
 * Binds merchants to rows with a name, a price, a thumbnail loaded by Glide and a selected or
 * unselected icon, and tracks which rows are selected. The selection lives in selectMap, keyed by
 * row position rather than by merchant, and each bind copies that state into the Merchant's
 * checked flag. Tapping a row toggles its entry, redraws every row, and reports the full list of
 * selected merchants through OnItemClickListener. setData and setSelectOne do not refresh the
 * list, so the caller must call notifyDataSetChanged afterwards.
 */
package cn.ralledor.phone.taxi.view.merchants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家列表
 * */
public class MerchantListAdapater extends RecyclerView.Adapter{
    private Context context;
    /**
     * 点击事件
     * */
    private OnItemClickListener itemClickListener;
    /**
     * 是否单选
     * */
    private boolean isOnleyOneSelect = false;
    /**
     * 选中状态
     * */
    private Map<Integer,Boolean> selectMap=new HashMap<>();

    /**
     * 数据
     * */
    List<Merchant> dataList=new ArrayList<>();

    public MerchantListAdapater(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Collects the merchants whose positions are true in selectMap; because it walks a HashMap,
     * the result is not guaranteed to be in row order, and a key past the end of dataList would
     * throw.
     */
    public List<Merchant> getChoiceBeans(){
        List<Merchant> list=new ArrayList<>();
        if(dataList!=null&&dataList.size()>0&&selectMap!=null&&selectMap.size()>0){
            for (Integer key : selectMap.keySet()){
                if(selectMap.get(key)!=null&&selectMap.get(key)){
                    list.add(dataList.get(key));
                }
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    /**
     * 选中的行
     * */
    public List<Integer> getSelect(){
        List<Integer> list=new ArrayList<>();
        for (Integer key : selectMap.keySet()){
            if(selectMap.get(key)!=null&&selectMap.get(key)){
                list.add(key);
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder= (MyViewHolder) holder;
        // Rebinding refreshes both the icon and the model's checked flag, so the flag only
        // reflects selectMap for rows that have been bound.
        Boolean aBoolean=selectMap.get(position);
        if(aBoolean!=null&&aBoolean){
            viewHolder.iv_state.setImageResource(R.mipmap.cjt2_merchant_selected);
            dataList.get(position).setChecked(true);

        }else {
            viewHolder.iv_state.setImageResource(R.mipmap.cjt2_merchant_noselected);
            dataList.get(position).setChecked(false);

        }
        // The captured position is the one from this bind; since every tap ends in
        // notifyDataSetChanged, all rows are rebound and the captured values stay current.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old state is read before any clearing, so in single-select mode tapping the
                // selected row clears the map and then stores false, leaving nothing selected,
                // while tapping row 2 when row 0 is selected leaves only row 2 selected.
                Boolean aBoolean=selectMap.get(position);
                if(isOnleyOneSelect){
                    selectMap.clear();
                }
                if(aBoolean!=null&&aBoolean){
                    selectMap.put(position,false);
                }else {
                    selectMap.put(position,true);
                }
                // Redraws every row so that rows cleared in single-select mode also lose their
                // selected icon.
                notifyDataSetChanged();
                if(itemClickListener!=null)itemClickListener.onChoiceChange(position,getChoiceBeans());
            }
        });
        viewHolder.v_price_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)itemClickListener.onInfoClick(position,dataList.get(position));
            }
        });
        viewHolder.tv_name.setText(dataList.get(position).getMerchantName());
        viewHolder.tv_price.setText(dataList.get(position).getPrice());
        Glide.with(context).load(dataList.get(position).getMerchantLittleImg()).into(viewHolder.iv_icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(context,parent);
        return holder;
    }

    /**
     * 重置
     * */
    public void resetting(){
        selectMap.clear();
        // In single-select mode a reset falls back to the first row being selected; in
        // multi-select mode it leaves nothing selected.
        if(isOnleyOneSelect) selectMap.put(0,true);
        notifyDataSetChanged();
    }

    public void setData(List<Merchant> data) {
        this.dataList = data;
    }
    public void setSelectOne(int position) {
        // Marks a row as selected without redrawing, so the change only shows after the next
        // refresh.
        if(isOnleyOneSelect) selectMap.clear();
        selectMap.put(position,true);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon;
        TextView tv_name;
        TextView tv_price;
        ImageView iv_state;
        View v_price_info;
        public MyViewHolder(Context context,ViewGroup parent) {
            // Inflates the row against the parent for its layout params but does not attach it,
            // since RecyclerView adds the view itself.
            super(LayoutInflater.from(context).inflate(R.layout.cjt2_merchant_layout_item, parent,false));
            itemView.requestLayout();
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_state = itemView.findViewById(R.id.iv_state);
            v_price_info = itemView.findViewById(R.id.v_price_info);
        }
    }

    public interface OnItemClickListener{
        /**
         * 选择变化
         * */
        void onChoiceChange(int position,List<Merchant> selectList);

        /**
         * 商家详情
         * */
        void onInfoClick(int position,Merchant bean);

    }
}
