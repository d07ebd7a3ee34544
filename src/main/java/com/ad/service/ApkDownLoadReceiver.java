/*
 * Receives the broadcasts ApkDownLoadService sends and turns each into one of four abstract
 * callbacks, chosen by comparing the intent action with the action constants. The extras are read
 * with the SENDDATA_* keys the service writes them under. Every callback except downloadStart also
 * gets the source URL, so one receiver can tell parallel downloads apart. A subclass has to
 * register for these actions to receive anything.
 */
package com.ad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ApkDownLoadReceiver extends BroadcastReceiver {

    public final static String DOWNLOAD_START = "DOWNLOAD_START";
    public final static String DOWNLOAD_FAIL = "DOWNLOAD_FAIL";
    public final static String DOWNLOAD_SUCCESS = "DOWNLOAD_SUCCESS";
    public final static String DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action matches nothing and is ignored rather
        // than throwing.
        if (DOWNLOAD_START.equals(intent.getAction())) {
            downloadStart(intent.getStringExtra(ApkDownLoadService.SENDDATA_URL));

        } else if (DOWNLOAD_FAIL.equals(intent.getAction())) {
            // The exception travels as a Serializable extra, so it is null if the sender put none.
            downloadFail((Exception) intent.getSerializableExtra(ApkDownLoadService.SENDDATA_FAIL), intent.getStringExtra(ApkDownLoadService.SENDDATA_URL));

        } else if (DOWNLOAD_SUCCESS.equals(intent.getAction())) {
            downloadSuccess(intent.getStringExtra(ApkDownLoadService.SENDDATA_FILEPATH), intent.getStringExtra(ApkDownLoadService.SENDDATA_URL));

        } else if (DOWNLOAD_PROGRESS.equals(intent.getAction())) {
            // A missing progress extra is reported as -1, outside the 0–100 range the service
            // sends.
            downloadProgress(intent.getIntExtra(ApkDownLoadService.SENDDATA_PROGRESS, -1), intent.getStringExtra(ApkDownLoadService.SENDDATA_URL));
        }
    }

    /**
     * 下载开始回调
     *
     * @param url 请求路径
     */
    protected abstract void downloadStart(String url);

    /**
     * 下载进度回调
     *
     * @param progress 下载进度
     */
    protected abstract void downloadProgress(int progress, String url);

    /**
     * 下载失败回调
     *
     * @param exception 异常信息
     */
    protected abstract void downloadFail(Exception exception, String url);

    /**
     * 下载成功回调
     *
     * @param localPath 下载的文件
     */
    protected abstract void downloadSuccess(String localPath, String url);

}
