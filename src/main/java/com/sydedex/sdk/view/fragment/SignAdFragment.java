/*
 * Shows a list of retained ads fetched by type. onCreateView inflates the layout once and builds
 * the list with its adapter and item listener. loadData then fetches the list for type 0 once,
 * when the view exists and the user can see it, and passes a non-empty result to the adapter.
 */
package com.sydedex.sdk.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;
import com.sydedex.sdk.adapter.RetainAdListAdapter;
import com.sydedex.sdk.util.DebugLog;
import com.tmsdk.module.coin.k_2;

import java.util.ArrayList;
import java.util.List;

public class SignAdFragment extends BaseFragment {
  private boolean viewCreated;
  private boolean dataLoaded;

  private int type = 0;
  List adList;


  private RecyclerView recyclerView;
  private RetainAdListAdapter adapter;

  /**
   * Returns null when the fetch throws, after printing the stack trace, so callers must handle
   * null as well as an empty list.
   */
  private List fetchRetainList(int type) {
    List retainModels = null;
    try {
      retainModels = k_2.a(type);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return retainModels;
  }
  private void initViews() {
    recyclerView = rootView.findViewById(R.id.retain_ad_content);
    // 初始化线性
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // adList has not been assigned yet on first creation. Items reach the adapter later through
    // setItems in loadData.
    adapter = new RetainAdListAdapter(getActivity(), adList);
    recyclerView.setAdapter(adapter);
    adapter.setListener(new RetainItemListener(this));
  }

  @Override
  public void loadData() {
    // 条件判断 isViewCreate 与 dataLoaded
    if(!viewCreated || !isUserVisible) {
      return;
    }
    if(dataLoaded) {
      return;
    }
    adList = new ArrayList();
    List listRetainModel = this.fetchRetainList(this.type);
    adList = listRetainModel;
      // A null or empty result leaves the adapter untouched. dataLoaded is still set, so later
      // visibility changes do not retry.
      if(listRetainModel != null && listRetainModel.size() >0) {
        DebugLog.log("listRetainModel: " + adList.toString());
        adapter.setItems(adList);
      }
    dataLoaded = true;
  }

  @Override
  @Nullable public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if(rootView == null){
      rootView = inflater.inflate(R.layout.fragment_sign, container, false);
      initViews();
      viewCreated = true;
      loadData();
    }
    // Detaches the cached root from any old parent before returning it, since a view can have only
    // one parent.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {

      parent.removeView(rootView);
    }
    return rootView;
  }
}
