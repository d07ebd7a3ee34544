/*
 * Background service that downloads an APK from the URL passed in its start intent, saves it to
 * app storage and can then launch the system installer. Each start command begins its own OkHttp
 * file download, and the callbacks on that request do the reporting. When the caller asks for a
 * receiver, the start, whole-percent progress, failure and success events go out as broadcasts
 * using the ApkDownLoadReceiver action strings and the SENDDATA_* extra keys. progressMap stores
 * the last percent broadcast for each request id so that the same value is not sent twice.
 */
package com.ad.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.LogUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 下载软件
 */
public class ApkDownLoadService extends Service {

    public static final String SENDDATA_PROGRESS = "progress";
    public static final String SENDDATA_URL = "url";
    public static final String SENDDATA_FILEPATH = "filePath";
    public static final String SENDDATA_FAIL = "fail";
    public static final String DATA_AUTOINSTALL = "mAutoInstall";
    public static final String DATA_NEEDRECEIVER = "mNeedReceiver";

    private final String TAG = "ApkDownLoadService";
    /**
     * Keys are request ids converted to strings, and values are the last percent broadcast for
     * that id; entries are only added or overwritten.
     */
    private Map<String, Integer> progressMap = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        try {
            // On a sticky restart Android can deliver a null intent, and the resulting exception
            // is caught and printed here.
            startDownload(intent.getStringExtra(SENDDATA_URL), intent.getBooleanExtra(DATA_AUTOINSTALL, false), intent.getBooleanExtra(DATA_NEEDRECEIVER, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    private void autoInstall(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority has to match a FileProvider declared in the manifest, otherwise
                // getUriForFile throws and the caller catches it.
                uri = FileProvider.getUriForFile(ApkDownLoadService.this, CommonUtils.getFileProviderAuthority(), file);
                //给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * 根据请求路径下载应用
     */
    private void startDownload(final String url, final boolean autoInstall, final boolean needReceiver) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String saveDir = CommonUtils.getStoragePath(getApplicationContext());
        // The name comes from the URL's hash, so the same URL always writes to the same file, and
        // the name can start with a minus sign, e.g. "-1234.apk".
        String fileName = url.hashCode() + ".apk";
        OkHttpUtils
                .get()//
                .url(url)//
                .addHeader("Accept-Encoding", "*")
                .addHeader("Connection", "close")
                .build()//
                .execute(new FileCallBack(saveDir, fileName)//
                {
                    @Override
                    public void onBefore(Request request, int id) {
                        LogUtils.logDebug(TAG, "start: " + url);
                        // Broadcasts carry only an action, so any receiver registered for that
                        // action gets them.
                        if (needReceiver) {
                            Intent intent = new Intent();
                            intent.putExtra(SENDDATA_URL, url);
                            intent.setAction(ApkDownLoadReceiver.DOWNLOAD_START);
                            sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (needReceiver) {
                            // The library reports a fraction from 0 to 1, scaled here to an
                            // integer percent; 0.456 becomes 45.
                            int progressInt = (int) (progress * 100);
                            if (progressMap == null) {
                                progressMap = new HashMap<>();
                            }
                            int prorgress = (progressMap.get(String.valueOf(id)) != null) ? progressMap.get(String.valueOf(id)) : 0;
                            // An event goes out only when the whole percent changes, so the many
                            // callbacks within one percent produce a single broadcast, and 0 is
                            // never broadcast because the stored default is also 0.
                            if (prorgress != progressInt) {
                                LogUtils.logDebug(TAG, progressInt + " : " + url);
                                progressMap.put(String.valueOf(id), progressInt);

                                Intent intent = new Intent();
                                intent.putExtra(SENDDATA_URL, url);
                                intent.putExtra(SENDDATA_PROGRESS, progressInt);
                                intent.setAction(ApkDownLoadReceiver.DOWNLOAD_PROGRESS);
                                sendBroadcast(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logDebug(TAG, e.getMessage() + " :" + url);
                        if (needReceiver) {
                            Intent intent = new Intent();
                            intent.putExtra(SENDDATA_URL, url);
                            // The exception is sent as a Serializable extra, and
                            // ApkDownLoadReceiver casts it back.
                            intent.putExtra(SENDDATA_FAIL, e);
                            intent.setAction(ApkDownLoadReceiver.DOWNLOAD_FAIL);
                            sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LogUtils.logDebug(TAG, "success ： " + url);
                        if (needReceiver) {
                            Intent intent = new Intent();
                            intent.putExtra(SENDDATA_URL, url);
                            intent.putExtra(SENDDATA_FILEPATH, response.getPath().toString());
                            intent.setAction(ApkDownLoadReceiver.DOWNLOAD_SUCCESS);
                            sendBroadcast(intent);
                        }

                        // The install starts after the success broadcast, and any failure here is
                        // only printed, so listeners have already been told the download
                        // succeeded.
                        if (autoInstall) {
                            try {
                                autoInstall(response);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
