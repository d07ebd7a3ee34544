/*
 * Shows a list of OperatRoute items in a RecyclerView, one row per route labelled with its start
 * and end names, and reports taps by position. The caller passes in the list and may register a
 * listener. The adapter reads the list live on every count and bind, so callers must notify it
 * after changing the list.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.bean.OperatRoute;

import java.util.List;

public class NearLinesAdapter extends RecyclerView.Adapter{
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, not copied; must not be null, since getItemCount reads its size.
	 */
	private List<OperatRoute> mList;
	private OnItemClickListener onItemClickListener;
	private Context context;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener =onItemClickListener;
	}

	public interface OnItemClickListener{
		public void setOnItemClickListener(int position);
	}


	public NearLinesAdapter(Context context, List<OperatRoute> mList) {
		this.context = context;
		this.mList = mList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		return new ViewHolder(layoutInflater.inflate(R.layout.item_select_near_line,parent,false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		ViewHolder euHolder = (ViewHolder) holder;
		// Captured so the click handler reports the position this row was bound with.
		final int p = position;
		final OperatRoute route = mList.get(p);
		String startname = route.startname;
		String reachname = route.reachname;
		// For a route from A to B the label reads A-B.
		euHolder.tv_line_name.setText(startname+"-"+reachname);

		euHolder.ll_select_line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps before a listener is set are ignored.
				if (onItemClickListener != null) {
					onItemClickListener.setOnItemClickListener(p);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class ViewHolder extends  RecyclerView.ViewHolder{
		private TextView tv_line_name;
		private LinearLayout ll_select_line;
		public ViewHolder(View view){
			super(view);
			tv_line_name = (TextView) view.findViewById(R.id.tv_line_name);
			ll_select_line = (LinearLayout) view.findViewById(R.id.ll_select_line);
		}
	}

}
