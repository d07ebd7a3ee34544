/*
 * A list section that shows transfer items through a RecyclerView adapter capped at maxCount rows,
 * plus a "see more" view shown when the item count exceeds that cap. The view owns one item list
 * shared with the adapter: setDataList refills it and setMaxCount changes the cap, and both then
 * reset the see-more visibility and notify the adapter. Row clicks and see-more clicks go to the
 * ItemClick listener.
 */
package cn.ralledor.phone.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.transfer.adapter.TransferListItemAdapter;
import cn.ralledor.phone.transfer.bean.TransferBean;

import java.util.ArrayList;
import java.util.List;

public class TransferListItemView extends LinearLayout {
	private RecyclerView rv_item_list;
	private View v_seemore;
	private View tv_nomore;
	private TransferListItemAdapter adapter;
	/**
	 * The default cap: with 150 items the adapter is told 100 and see-more shows, while at exactly
	 * 100 it stays hidden because the test is strictly greater than.
	 */
	private int maxCount = 100;
	private ItemClick itemClick;
	private List<TransferBean> mList = null;

	public TransferListItemView(Context context) {
		super(context);
		initView();
		initData();
	}


	/**
	 * Returns 0 while no list exists, so a refresh works before any data is set.
	 */
	private int getDataCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}

	private void initData() {
		if (mList == null) {
			mList = new ArrayList<>();
		}
		if (adapter == null) {
			adapter = new TransferListItemAdapter(mList);
		}
		rv_item_list.setAdapter(adapter);
		// The position indexes mList, the same list the adapter shows, so the bean passed on
		// matches the clicked row.
		adapter.setOnItemClickListener((adapter, view, position) -> {
			itemClick.onClick(position, mList.get(position));
		});
		v_seemore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick.onClickSeeMore();
			}
		});
	}

	private void initView() {
		ViewGroup rootView = (ViewGroup) View.inflate(getContext(), R.layout.transfer_list_item_view, this);
		rv_item_list = rootView.findViewById(R.id.rv_item_list);
		v_seemore = rootView.findViewById(R.id.v_seemore);
		tv_nomore = rootView.findViewById(R.id.tv_nomore);
	}

	/**
	 * Sets the see-more visibility from the current count and cap, then passes the cap to the
	 * adapter before redrawing.
	 */
	private void notifyDataSetChanged() {
		int dataCount = getDataCount();
		boolean showMore = dataCount > maxCount;
		v_seemore.setVisibility(showMore ? View.VISIBLE : View.GONE);

		if (adapter != null) {
			adapter.setMaxCount(maxCount);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies into the existing list when there is one, so the adapter's reference stays valid.
	 */
	public void setDataList(List<TransferBean> list) {
		if (mList == null) {
			this.mList = list;
		} else {
			this.mList.clear();
			this.mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public void setMaxCount(int count) {
		this.maxCount = count;
		notifyDataSetChanged();
	}

	public interface ItemClick {
		void onClickSeeMore();

		void onClick(int pos, TransferBean bean);
	}

	/**
	 * Both constructors inflate the layout and wire up the adapter and click handlers.
	 */
	public TransferListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData();
	}
}
