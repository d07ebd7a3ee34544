/*
 * Sets coinManager and coinHelper on creation, then starts two worker jobs that both receive this
 * activity: CoralVideoLoadTask on a plain Thread and a CoralVideoThread. The accessors expose the
 * ad list and coinManager to those helpers. The synchronized posting methods run notify and
 * refresh tasks later on the main looper. loadRewardVideo requests one reward video through a
 * listener that holds the issuing RewardVideo.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.ArrayList;
import java.util.List;

public class HippoCoralVideo extends Activity{

    Context hostContext;
    ArrayList adList;
    com.tmsdk.module.coin.o coinManager;
    Dialog dialog = null;

    private com.tmsdk.module.coin.g_2 coinHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        coinManager = (com.tmsdk.module.coin.o) com.tmsdk.module.coin.z.b(com.tmsdk.module.coin.o.class);
        coinHelper = new com.tmsdk.module.coin.g_2();
        loadInBackground();
        startBackgroundTask();
    }

    private void startBackgroundTask(){
        new CoralVideoThread(this).start();
    }

    /**
     * Returns null rather than an empty list, so callers only need a null test; the result is also
     * null when the list was never set.
     */
    public ArrayList getAdList(){
        if(adList!=null&&adList.size()>0)
            return adList;
        else
            return null;
    }

    public com.tmsdk.module.coin.o getCoinManager(){
        if(coinManager!=null)
            return coinManager;
        else
            return null;
    }

    /**
     * Each call starts a new thread running CoralVideoLoadTask with this activity.
     */
    public void loadInBackground(){
        //runs in a worker thread
        new Thread(new CoralVideoLoadTask(HippoCoralVideo.this)).start();

    }

    //runs on the main thread
    private synchronized void notifyOnMainThread(){
        // Creates a new main-looper Handler on every call; post returns at once and the task runs
        // later on the main thread.
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new CoralVideoNotifyTask(HippoCoralVideo.this));
    }

    //runs on the main thread
    private synchronized void refreshOnMainThread(){
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new CoralVideoRefreshTask(HippoCoralVideo.this));
    }

    /**
     * The load uses hostContext, which onCreate sets, so this must run after onCreate. The
     * listener gets the same RewardVideo instance that issued the load.
     */
    final void loadRewardVideo(int w, List adList){
        RewardVideo rewardVideo = new RewardVideo();
        List<AdID> AdIDList = new ArrayList<>();
        AdIDList.add(new AdID(w, 968, 300));
        rewardVideo.load(new CoralRewardVideoListener(HippoCoralVideo.this, rewardVideo), hostContext, new AdID(w, null, 968,300));
    }

}
