/*
 * Lists coach stations and opens the detail screen for the one tapped. onCreate takes the station
 * list that the host activity holds as transfer data. onCreateActivityFinish relies on that list
 * already being set, then shows the count and binds the list to a StationAdapter. A tap stores the
 * chosen Citys back as transfer data, then replaces this fragment with StationDetailsFragment,
 * which reads it from there.
 */
package cn.ralledor.phone.coach.ticket.view;

import cn.ralledor.phone.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.coach.ticket.adapter.StationAdapter;
import cn.ralledor.phone.coach.ticket.bean.Citys;

import java.util.ArrayList;

public class StationFragment extends BaseFragment {
	private ListView lv_data;
	/**
	 * Set in onCreate from the host's transfer data and left unset if the host is neither base
	 * activity type.
	 */
	private ArrayList<Citys> citys;// 数据源
	private TextView tv_num;
	StationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_station, null);
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activity instanceof BaseTranslucentActivity) {
			citys = (ArrayList<Citys>) ((BaseTranslucentActivity) activity).getTransferData();
		} else if (activity instanceof BaseActivity) {
			citys = (ArrayList<Citys>) ((BaseActivity) activity).getTransferData();
		}
	}

	@Override
	protected void onCreateActivityFinish() {
		activity.setTitle("客运站列表");
		// The count is the size of the transferred list, so a list of 12 stations reports 12.
		tv_num.setText("查询到" + citys.size() + "个车站");
		// The adapter is given the same list object that was read in onCreate.
		adapter = new StationAdapter(activity, R.layout.item_station,
				citys, ViewHolder.class, null);
		lv_data.setAdapter(adapter);
		lv_data.setOnItemClickListener(listener);
	}

	/**
	 * 车站列表项点击事件
	 * 
	 */
	private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Citys citys = adapter.getItem(position);
			// The station must be stored before the replace, because StationDetailsFragment looks
			// it up when its own setup runs.
			if (activity instanceof BaseTranslucentActivity) {
				((BaseTranslucentActivity) activity).setTransferData(citys, 0);
			} else if (activity instanceof BaseActivity) {
				((BaseActivity) activity).setTransferData(citys, 0);
			}
			// Replaces this list with the detail screen, using the two animation resources for the
			// transition.
			replaceFragment(new StationDetailsFragment(), true,
					R.anim.anim_old_0006, R.anim.anim_old_0007);
		}

	};

	/**
	 * 车站列表一行，字段名与列表项布局中的控件 id 相同。
	 */
	public static class ViewHolder {
		public TextView tv_busshortname;
		public TextView tv_address;
	}
}
