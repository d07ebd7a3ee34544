/*
 * Lays out vehicle types as a single-choice tab row, showing a name, a starting price and a count
 * badge for each. Each item's width is taken from a screen or given width, split so that up to
 * five items fill it exactly. Each bound row stores its holder as the view tag, and the shared
 * onClick reads that tag to update selectPositon and notify the listener. The type list is kept by
 * reference, so the owner can change it in place and then call notifyDataSetChanged.
 */
package cn.ralledor.phone.taxi.view.merchants;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DisplayUtils;

import com.jdpaysdk.author.R;

import java.util.List;

/**
 * 车辆类型列表
 * 单选
 */
public class VehicleTypeListAdapater extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /*item的点击事件*/
    private OnItemClickListener itemClickListener;

    private List<VehicleType> tagList;
    /*屏幕宽度*/
    private int mWidth;

    /*单行时 要显示的最大的个数*/
    private final int fMaxInScreen = 5;

    /*被选中的*/
    private int selectPositon = 0;

    public VehicleTypeListAdapater(Context context, OnItemClickListener listener) {
        super();
        mContext = context;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return tagList == null ? 0 : tagList.size();
    }

    /**
     * 返回当前View的类型
     *
     * @param position RecyclerListView子项的位置
     */
    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every item uses the same view type and holders can be reused for
        // any position.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Stores the holder as the row's tag so onClick can get the clicked position back from the
        // view.
        myViewHolder.itemView.setTag(myViewHolder);
        // The selected item shows its baseline and uses blue, 17sp bold text; the others hide the
        // baseline but keep its space, and use 16sp normal text.
        if (position == selectPositon) {
            myViewHolder.v_baseline.setVisibility(View.VISIBLE);
            myViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(mContext,R.color.blue));
            myViewHolder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            myViewHolder.tv_price.setTextColor(ColorUtil.getColorSafe(mContext,R.color.blue));
            myViewHolder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            myViewHolder.v_baseline.setVisibility(View.INVISIBLE);
            myViewHolder.tv_name.setTextColor(ColorUtil.getColorSafe(mContext,2131099801));
            myViewHolder.tv_price.setTextColor(ColorUtil.getColorSafe(mContext,2131099805));
            myViewHolder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            myViewHolder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

        }
        myViewHolder.tv_name.setText(tagList.get(position).getVehicleTypeName());
        // Appends the suffix 元起 to the minimum price, so a value of 12 is shown as 12元起.
        myViewHolder.tv_price.setText(tagList.get(position).getMinPrice()+"元起");
        myViewHolder.tv_num.setText(String.valueOf(tagList.get(position).getNum()));
        // The count badge appears only for a count above zero, and it uses INVISIBLE so the row
        // keeps the same size.
        if(tagList.get(position).num>0){
            myViewHolder.tv_num.setVisibility(View.VISIBLE);
        }else {
            myViewHolder.tv_num.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v.getTag() == null) return;
        if (!(v.getTag() instanceof VehicleTypeListAdapater.MyViewHolder)) return;
        // Without a listener the click returns here, before selectOne, so the highlighted item
        // does not change either.
        if (itemClickListener == null) return;
        VehicleTypeListAdapater.MyViewHolder holder = (VehicleTypeListAdapater.MyViewHolder) v.getTag();
        // Uses the layout position, which is where the row currently sits on screen.
        selectOne(holder.getLayoutPosition());
        itemClickListener.onItemClick(holder.getLayoutPosition());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VehicleTypeListAdapater.MyViewHolder holder = new VehicleTypeListAdapater.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_vehicle_type_list_adapater, parent, false));
        // A single click handler, the adapter itself, serves every row.
        holder.itemView.setOnClickListener(this);
        if (mWidth <= 0) {
            //得到屏幕的宽度
            DisplayMetrics dm = new DisplayMetrics();
            DisplayUtils.getDisplay(mContext).getMetrics(dm);
            mWidth = dm.widthPixels;
        }

        int mItemWidth = 0;
        // RecyclerView only creates holders when getItemCount is above zero, so the list here is
        // non-empty and the division is safe. For example, with a width of 1000 px, 4 types get
        // 250 px each and 8 types get 200 px each, which makes the row scroll.
        if (tagList.size() <= fMaxInScreen) {
            mItemWidth = mWidth / tagList.size();
        } else {
            mItemWidth = mWidth / fMaxInScreen;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = mItemWidth;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    public void selectOne(int position){
        selectPositon=position;
        // Redraws every item, because both the old and the new selected item change their look.
        notifyDataSetChanged();
    }

    public void setData(List<VehicleType> tagList) {
        // Keeps the caller's list itself rather than a copy.
        this.tagList = tagList;
        notifyDataSetChanged();
    }

    public void setWidth(int width) {
        // Must be called before the first holder is created, because after that the cached width
        // is no longer recalculated.
        mWidth = width;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_num;
        TextView tv_price;
        View v_item;
        View v_baseline;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            v_item = itemView.findViewById(R.id.v_item);
            v_baseline = itemView.findViewById(R.id.v_baseline);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
