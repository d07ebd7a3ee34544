/*
 * A tab strip built on a RecyclerView whose adapter tracks chosen positions. The tab data lives in
 * one list shared with the adapter: setDataList refills it and marks a chosen position,
 * setSelected only moves the choice, and a tab click is forwarded to the listener given to
 * setItemClick.
 */
package cn.ralledor.phone.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.transfer.adapter.TransferTabAdapter;
import cn.ralledor.phone.transfer.bean.TransferTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：滑动tab
 */
public class SlideTabView extends LinearLayout {
	private RecyclerView rv_tabs;
	private ItemClick itemClick;
	private TransferTabAdapter tabAdapter;
	/**
	 * Created in initView and handed to the adapter, so later updates change its contents rather
	 * than the reference.
	 */
	List<TransferTypeBean> dataList = null;

	public SlideTabView(Context context) {
		super(context);
	}

	private void initView() {
		ViewGroup rootView = (ViewGroup) View.inflate(getContext(), R.layout.transfer_list_view, this);
		rv_tabs = rootView.findViewById(R.id.rv_tabs);

		if (dataList == null) {
			dataList = new ArrayList<>();
		}
		if (tabAdapter == null) {
			tabAdapter = new TransferTabAdapter(dataList);
		}
		rv_tabs.setAdapter(tabAdapter);
		// The lambda reads itemClick when a tab is clicked, so the listener can be set after
		// construction as long as it is set before the first click.
		tabAdapter.setClick(bean -> {
			itemClick.onClick(bean);
		});
	}

	/**
	 * When dataList already exists, the new items are copied into the list the adapter holds; when
	 * it is null, the passed list itself is kept. Old choices are then cleared and only current is
	 * marked chosen.
	 */
	public void setDataList(List<TransferTypeBean> list, int current) {

		if (dataList == null) {
			this.dataList = list;
		} else {
			this.dataList.clear();
			this.dataList.addAll(list);
		}
		// The adapter is used through its ChoiceRecycleAdapter type here, which is where
		// clearChoice and addChoice come from.
		ChoiceRecycleAdapter tabAdapter = this.tabAdapter;
		if (tabAdapter != null) {
			tabAdapter.clearChoice();
			this.tabAdapter.addChoice(current);
		}
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	/**
	 * Clearing before adding leaves exactly one chosen position, e.g. going from tab 0 to tab 2
	 * unmarks 0 and marks 2.
	 */
	public void setSelected(int position) {
		ChoiceRecycleAdapter tabAdapter = this.tabAdapter;
		if (tabAdapter != null) {
			tabAdapter.clearChoice();
			this.tabAdapter.addChoice(position);
		}
	}

	public interface ItemClick {
		void onClick(TransferTypeBean bean);
	}

	public SlideTabView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
}
