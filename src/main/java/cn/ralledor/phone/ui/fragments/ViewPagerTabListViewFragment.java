/*
 * Inflates the recycler_view layout and sets its ObservableRecyclerView to a vertical linear
 * layout with the vertical scrollbar hidden.
 */
package cn.ralledor.phone.ui.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ObservableRecyclerView;

public class ViewPagerTabListViewFragment extends Fragment {
	public String TAG = "ViewPagerTabListViewFragment";
	ObservableRecyclerView recyclerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.recycler_view, container, false);
		recyclerView = (ObservableRecyclerView) v.findViewById(R.id.rvRecyclerView);

		setupRecyclerView();
		return v;
	}

	/**
	 * Called from onCreateView once recyclerView is found, so the manager is attached before the
	 * view is returned.
	 */
	private void setupRecyclerView() {
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		recyclerView.setVerticalScrollBarEnabled(false);
	}
}
