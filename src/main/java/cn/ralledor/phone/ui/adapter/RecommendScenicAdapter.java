/*
 * Shows recommended ticket products as shadowed cards with an image, name and minimum price. The
 * caller sets or replaces the list through setList, and each card tap is reported to an optional
 * OnItemClickListener with the row index and its product. One shared AlphaTouchListener is
 * attached to every card for the touch feedback.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.common.bean.TicketProduct;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.text.AlphaTouchListener;

/**
 * 推荐景点列表适配器
 */
public class RecommendScenicAdapter extends RecyclerView.Adapter<RecommendScenicAdapter.MyViewHolder> {
    private Context mContext;
    private List<TicketProduct> mList;
    /**
     * A single instance serves every holder, so it must not keep state tied to one row.
     */
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();
    private OnItemClickListener mOnItemClickListener;

    public RecommendScenicAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // With no list set the adapter shows zero rows.
        if(mList == null){
            return 0;
        }
        return mList.size();
    }


    public void setList(List<TicketProduct> list) {
        // The whole list is redrawn; the reference is kept, not copied here.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TicketProduct bean);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;
        TextView tv_name;
        TextView tv_price;
        ShadowCardView ll_all;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_all = itemView.findViewById(R.id.ll_all);
            iv_picture = itemView.findViewById(R.id.iv_picture);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            // Attached once per holder, when it is created, so binding does not add it again.
            ll_all.setOnTouchListener(alphaTouchListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Without a context the image is not loaded, and the view keeps whatever it showed before.
        if (mContext != null) {
            Glide.with(mContext).load(mList.get(i).imgUrl)
                    .placeholder(R.drawable.nicediv_land_background_default_2_1)
                    .error(R.drawable.nicediv_land_background_default_2_1)
                    .transform(new MultiTransformation(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.TOP))).into(myViewHolder.iv_picture);
        }
        myViewHolder.tv_name.setText(mList.get(i).goodsName);
        myViewHolder.tv_price.setText(mList.get(i).minPrice);
        myViewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so it can be set after the rows are bound.
                if (mOnItemClickListener != null) {
                    // The index is the one captured at bind time, and the product is read from the
                    // current list when the tap happens.
                    mOnItemClickListener.onItemClick(i, mList.get(i));
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View addressview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_scenic, null, false);
        return new MyViewHolder(addressview);
    }



}
