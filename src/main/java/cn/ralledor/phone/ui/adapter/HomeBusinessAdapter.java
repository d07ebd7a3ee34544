/*
 * Shows HomeImageData entries in a RecyclerView, each row holding a Glide-loaded image, a name and
 * a tap target. A caller builds the adapter with a Context and then hands it data through setList.
 * Binding reads that list by position, and a tap opens the entry's jumpUrl through PageJumper. One
 * ScaleTouchListener instance is shared by the rows.
 */
package cn.ralledor.phone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import app.text.ScaleTouchListener;
import cn.ralledor.phone.app.tool.PageJumper;
import cn.ralledor.phone.common.bean.HomeImageData;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 *
 * 类描述：首页总入口
 *
 */
public class HomeBusinessAdapter extends RecyclerView.Adapter<HomeBusinessAdapter.MyViewHolder>{
	private Context mContext;
	private List<HomeImageData>  mList;
	/**
	 * A single instance is attached to each bound row's container rather than one instance per
	 * row.
	 */
	private ScaleTouchListener scaleTouchListener = new ScaleTouchListener();


	public HomeBusinessAdapter(Context context){
		this.mContext = context;
	}

	/**
	 * Null or empty lists are ignored, so the previous list and its rows stay on screen. A
	 * non-empty list replaces the stored reference and redraws every row.
	 */
	public void setList(List<HomeImageData> list) {
		if(list!=null && list.size()>0) {
			this.mList = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_business_item, null, false);
		MyViewHolder holder = new MyViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
		// The size check guards against a position beyond the current list. A null entry returns
		// early and leaves the recycled holder's previous image, text and listeners in place.
		if(mList != null && mList.size() > position) {
            final HomeImageData data = mList.get(position);
            if(data == null){
                return;
            }
			// The entry's local drawable from getPictureRes serves as both placeholder and error
			// image, so a missing or failing imgUrl falls back to it.
			Glide.with(mContext).load(data.imgUrl)
					.placeholder(data.getPictureRes())
					.error(data.getPictureRes())
					.into(myViewHolder.iv_business_pic);

			myViewHolder.tv_business_name.setText(data.name);
            // A new listener is set on each bind and captures this row's data, so a recycled
            // holder opens its current entry. A null or empty jumpUrl makes the tap do nothing.
            myViewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(data.jumpUrl)){
                        return;
                    }
                    PageJumper.jump(mContext, data.jumpUrl);
                }
            });

            myViewHolder.ll_all.setOnTouchListener(scaleTouchListener);
		}
	}


	@Override
	public int getItemCount() {
		// Stays zero until setList receives a non-empty list.
		return  mList == null ? 0 : mList.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		LinearLayout ll_all;
		ImageView iv_business_pic;
		TextView tv_business_name;

    public MyViewHolder(View itemView) {
      super(itemView);
		ll_all =  (LinearLayout) itemView.findViewById(R.id.ll_all);
		iv_business_pic = itemView.findViewById(R.id.iv_business_pic);
		tv_business_name = itemView.findViewById(R.id.tv_business_name);
	  }
	}

}
