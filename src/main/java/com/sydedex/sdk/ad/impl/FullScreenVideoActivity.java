/*
 * Screen that loads a full-screen video ad and shows progress messages in a text view.
 */
package com.sydedex.sdk.ad.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sydedex.sdk.R;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFullScreenVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdID;

public class FullScreenVideoActivity extends Activity {

    private TextView logTv;
    int adid=-1;

    /**
     * Appends `text` plus a newline to what the log view already shows, so `logTv` must be
     * assigned before the first call.
     */
    void appendLog(String text){
        String logs="";
        if(logTv.getText()!=null){
            logs = logTv.getText().toString();
        }
        logs+=text+"\n";
        logTv.setText(logs);
    }


    ADFullScreenVideo mADFullScreenVideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_full_screen);
        logTv = (TextView)findViewById(R.id.log_tv);
        // The ad id comes from the `INTENT_AD_ID` extra, and the literal here is used when the
        // extra is absent.
        adid = getIntent().getIntExtra("INTENT_AD_ID", 99502948);
        mADFullScreenVideo = new ADFullScreenVideo();
        AdID ad=new AdID(adid,968,300);
        // Loading is asynchronous; `FullScreenVideoListener` receives this activity so it can
        // report results back to it.
        mADFullScreenVideo.load(new FullScreenVideoListener(this),ad);
        appendLog("start loading...");
    }
}
