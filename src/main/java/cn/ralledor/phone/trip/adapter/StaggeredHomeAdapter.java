/*
 * Binds a list of LocalHot items into RecyclerView rows inflated from item_locationhot. Each row
 * shows the goods name, a price picked by goods type, a Glide-loaded thumbnail with rounded top
 * corners and a grade badge picked by getLocalposition. The list passed to the constructor is kept
 * by reference and read at bind time, and its size gives getItemCount. Clicks and long clicks are
 * passed on through OnItemClickLitener.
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
import cn.ralledor.phone.trip.bean.LocalHot;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StaggeredHomeAdapter extends RecyclerView.Adapter<StaggeredHomeAdapter.MyViewHolder>
{
	private Context context;
	private LayoutInflater mInflater;
	private List<LocalHot> localHots;
	/**
	 * Null until setOnItemClickLitener is called; onBindViewHolder attaches click handlers only
	 * when it is set, so a listener set later reaches only rows bound after that.
	 */
	private OnItemClickLitener mOnItemClickLitener;
	
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	public StaggeredHomeAdapter(Context context, List<LocalHot> localHots)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.localHots = localHots;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		MyViewHolder holder = new MyViewHolder(mInflater.inflate(
						R.layout.item_locationhot, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position)
	{
		holder.tv_trip_hot_scenicname.setText(localHots.get(position).getGoodsName());
		
		// Goods types "1", "2", "7" and "8" show getZby_minPrice and type "4" shows
		// getMp_minPrice; for any other type the price text is not written here.
		if("1".equals(localHots.get(position).getGoodsType())||"2".equals(localHots.get(position).getGoodsType())||"7".equals(localHots.get(position).getGoodsType())||"8".equals(localHots.get(position).getGoodsType())){
			holder.tv_trip_hot_price.setText(String.valueOf(localHots.get(position).getZby_minPrice()));
		}
		if("4".equals(localHots.get(position).getGoodsType())){
			holder.tv_trip_hot_price.setText(String.valueOf(localHots.get(position).getMp_minPrice()));
		}
		
		// Converts 3 dp to pixels for the corner radius, with the cast dropping any fraction; at a
		// density of 2.0 this gives 6 px.
		int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
		// A margin of 0 with CornerType.TOP rounds only the top two corners; a failed load shows
		// default_netnone_270x180, and the catch only prints exceptions thrown while the request
		// is built.
		try{
			Glide.with(context).load(localHots.get(position).getImgUrl())
			.placeholder(R.drawable.default_netnone_270x180)
			.error(R.drawable.default_netnone_270x180)
			.transform(new MultiTransformation(new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)))
			.into(holder.riv_thumbnail);
		}catch (Exception e){
			e.printStackTrace();
		}
		
		int localposition = localHots.get(position).getLocalposition();
		// Values 0, 1 and 2 show the grade1, grade2 and grade3 badges; any other value hides the
		// badge with GONE so it takes no space.
		switch (localposition)
		{
		case 0:
			holder.img_grade.setVisibility(View.VISIBLE);
			holder.img_grade.setImageResource(R.drawable.grade1);
			break;
		case 1:
			holder.img_grade.setVisibility(View.VISIBLE);
			holder.img_grade.setImageResource(R.drawable.grade2);
			break;
		case 2:
			holder.img_grade.setVisibility(View.VISIBLE);
			holder.img_grade.setImageResource(R.drawable.grade3);
			break;
		default:
			holder.img_grade.setVisibility(View.GONE);
			break;
		}
		
		if (mOnItemClickLitener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reads the holder's layout position when the click happens rather than the
					// bound position, so the reported index follows the row if items have moved
					// since binding.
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
		return localHots.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		ImageView riv_thumbnail;
		ImageView img_grade;
		TextView tv_trip_hot_scenicname;
		TextView tv_trip_hot_price;
		public MyViewHolder(View view)
		{
			super(view);
			tv_trip_hot_scenicname = (TextView) view
					.findViewById(R.id.tv_trip_hot_scenicname);
			tv_trip_hot_price = (TextView) view.findViewById(R.id.tv_trip_hot_price);
			riv_thumbnail = (ImageView) view
					.findViewById(R.id.riv_thumbnail);
			img_grade = (ImageView) view.findViewById(R.id.img_grade);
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
