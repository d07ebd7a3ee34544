/*
 * Binds QualityRecomendZby items into RecyclerView rows from trip_list_item_zby, showing a
 * days-and-nights mark, the goods name, getMinPrice and a Glide-loaded image with rounded top
 * corners. The list given to the constructor is the data source for both binding and getItemCount.
 * Clicks and long clicks go to an OnItemClickLitener when one has been set before binding.
 */
package cn.ralledor.phone.trip.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.trip.bean.QualityRecomendZby;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StaggeredHomeZbyAdapter extends RecyclerView.Adapter<StaggeredHomeZbyAdapter.MyViewHolder>
{
	private Context context;
	private LayoutInflater mInflater;
	private List<QualityRecomendZby> qualityRecomendZbies;
	private OnItemClickLitener mOnItemClickLitener;
	
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	public StaggeredHomeZbyAdapter(Context context, List<QualityRecomendZby> qualityRecomendZbies)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.qualityRecomendZbies = qualityRecomendZbies;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		MyViewHolder holder = new MyViewHolder(mInflater.inflate(
						R.layout.trip_list_item_zby, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position)
	{
		// Builds the mark from getLineDays and getLineNights, so 5 days and 4 nights reads "5天4晚".
		holder.tv_mark.setText(qualityRecomendZbies.get(position).getLineDays() + "天" + qualityRecomendZbies.get(position).getLineNights() + "晚");
		holder.tv_trip_hot_scenicname.setText(qualityRecomendZbies.get(position).getGoodsName());
		holder.tv_trip_hot_price.setText(String.valueOf(qualityRecomendZbies.get(position).getMinPrice()));
		
		// Uses 3 dp in pixels with the fraction dropped, e.g. 6 px at density 2.0; only the top
		// corners are rounded, and default_netnone_370x263 shows while loading and when loading
		// fails.
		int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
		try{
			Glide.with(context).load(qualityRecomendZbies.get(position).getImgUrl())
			.placeholder(R.drawable.default_netnone_370x263)
			.error(R.drawable.default_netnone_370x263)
			.transform(new MultiTransformation(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)))
			.into(holder.iv_title);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		// Handlers are attached only when a listener exists at bind time; each reads
		// getLayoutPosition when fired, so the index matches the row's current place.
		if (mOnItemClickLitener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);

				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
					// Returning false leaves the long press unconsumed by this handler.
					return false;
				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		// The row count follows the size of the list kept by reference, so changes to that list
		// need a notify call on this adapter before they are shown.
		return qualityRecomendZbies.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView iv_title;
		TextView tv_trip_hot_scenicname;
		TextView tv_trip_hot_price;
		TextView tv_mark;
		public MyViewHolder(View view)
		{
			super(view);
			tv_mark = (TextView) view.findViewById(R.id.tv_mark);
			tv_trip_hot_scenicname = (TextView) view
					.findViewById(R.id.tv_trip_hot_scenicname);
			tv_trip_hot_price = (TextView) view.findViewById(R.id.tv_trip_hot_price);
			iv_title = (ImageView) view
					.findViewById(R.id.iv_title);
		}
	}

	/**
	 * item监听器
	 */
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

}
