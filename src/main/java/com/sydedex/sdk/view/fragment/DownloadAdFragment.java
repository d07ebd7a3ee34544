/*
 * Shows a list of download ads alongside coin data. onCreateView inflates the layout once, builds
 * the list and adapter, stores this fragment in the static instance field and tries loadData.
 * loadData runs once, when the view exists and the user can see it. It creates the coin service
 * objects and starts background threads for the balance and coin data. onAdLoaded and
 * onCoinUpdated post tasks to the main looper, so work finished off the UI thread can touch views.
 */
package com.sydedex.sdk.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydedex.sdk.R;
import com.sydedex.sdk.adapter.CoralAdListAdapter;
import com.sydedex.sdk.loader.AdLoader;
import com.sydedex.sdk.util.LoadingHelper;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.g0;
import com.tmsdk.module.coin.o;
import com.tmsdk.module.coin.z;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdFragment extends BaseFragment {

  public static DownloadAdFragment instance;

  ArrayList adList;

  private boolean viewCreated;
  private boolean dataLoaded;
  private CoralAdListAdapter adapter;
  private RecyclerView recyclerView;
  private ScrollView scrollView;
  LinearLayout rootLayout;
  Context context;
  private com.tmsdk.module.coin.g_2 coinManager;

  private static final String TAG = "DownloadAdFragment";
  o coinService;


  private List adItems;

  // 管理dialog
  Dialog dialog = null;
  int requestCode = 103;

  final ADDownLoad adDownloader = new ADDownLoad();
  private AdLoader adLoader;
  private LoadingHelper loadingHelper;

  /**
   * Builds a single AdID of the given type sized 1920 by 1280. It passes the download a listener
   * holding this fragment and an empty one-element array.
   */
  final void loadAd(int hasDrawType, final List positions) {
    List<AdID> adIds = new ArrayList<>();
    adIds.add(new AdID(hasDrawType, null, 1920, 1280));
    AdMetaInfo[] ad = new AdMetaInfo[1];
    adDownloader.load(g0.a(), new AdDownloadListener(this, ad), adIds);
  }

  private void showMessage(final String message) {

    // Posting to the main looper lets any thread show the toast. getActivity must be non-null when
    // this is called.
    Handler handler = new Handler(getActivity().getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
      }
    });

  }

  private void initViews() {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.coral_ad_content);
    // 初始化线性
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    adItems = new ArrayList<>();
    adapter = new CoralAdListAdapter(getActivity(), adItems);
    recyclerView.setAdapter(adapter);
    scrollView = (ScrollView) rootView.findViewById(R.id.ad_content);
    rootLayout = (LinearLayout) rootView.findViewById(R.id.root_view);

    loadingHelper =
        new LoadingHelper(getActivity());
  }

  private void loadCoinData() {
    new CoinDataThread(this).start();
  }

  private synchronized void onAdLoaded() {

    // A new main-looper Handler is made on each call, so the task runs later on the UI thread.
    Handler handler = new Handler(getActivity().getMainLooper());
    handler.post(new AdLoadedTask(this));
  }

  private synchronized void onCoinUpdated() {

    Handler handler = new Handler(getActivity().getMainLooper());
    handler.post(new CoinUpdatedTask(this));
  }

  @Override
  public void loadData() {

    // onCreateView and setUserVisibleHint can come in either order, so whichever arrives second
    // starts the load.
    if (!viewCreated || !isUserVisible) {
      return;
    }
    // dataLoaded is set once the threads start, so a later failure does not trigger another load.
    if (dataLoaded) {
      return;
    }

    coinService = (o) z.b(o.class);
    coinManager =
        new com.tmsdk.module.coin.g_2();
    updateBalance();
    loadCoinData();
    dataLoaded = true;

  }

  public ADDownLoad getAdDownloader() {

    return adDownloader;
  }

  public void updateBalance() {
    new Thread(new BalanceUpdateTask(this)).start();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The view is inflated only once, and later calls skip setup and loadData.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_down, container, false);
      context = getContext();
      instance = this;
      initViews();
      viewCreated = true;
      loadData();
    }
    // A cached view may still sit in an old parent. Detaching it avoids the IllegalStateException
    // addView throws for a child that already has a parent.
    ViewGroup rootParent = (ViewGroup) rootView.getParent();
    if (rootParent != null) {
      rootParent.removeView(rootView);
    }

    return rootView;
  }
}
