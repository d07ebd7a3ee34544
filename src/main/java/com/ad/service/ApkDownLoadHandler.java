/*
 * Dispatches download events posted to this Handler to four abstract callbacks that a subclass
 * implements, picking the callback by msg.what and casting msg.obj to the type that event carries.
 * It is meant as an alternative to the broadcast-based ApkDownLoadReceiver. Any exception thrown
 * while dispatching is printed and then reported through downloadFail.
 */
package com.ad.service;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 如果不方便使用ApkDownLoadReceiver可以考虑用此类进行监听
 */
public abstract class ApkDownLoadHandler extends Handler {

    public final static int DOWNLOAD_START = 1;
    public final static int DOWNLOAD_FAIL = 2;
    public final static int DOWNLOAD_SUCCESS = 3;
    public final static int DOWNLOAD_PROGRESS = 4;

    @Override
    public void handleMessage(Message msg) {
        try {
            // Codes other than the four constants are ignored silently.
            switch (msg.what) {
                case DOWNLOAD_START:
                    downloadStart((String) msg.obj);
                    break;
                case DOWNLOAD_FAIL:
                    downloadFail((Exception) msg.obj);
                    break;
                case DOWNLOAD_SUCCESS:
                    downloadSuccess((File) msg.obj);
                    break;
                case DOWNLOAD_PROGRESS:
                    // The cast unboxes msg.obj as an Integer, so a missing or wrongly typed obj
                    // throws here and ends up in downloadFail instead.
                    downloadProgress((int) msg.obj);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadFail(e);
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
    protected abstract void downloadProgress(int progress);

    /**
     * 下载失败回调
     *
     * @param exception 异常信息
     */
    protected abstract void downloadFail(Exception exception);

    /**
     * 下载成功回调
     *
     * @param file 下载的文件
     */
    protected abstract void downloadSuccess(File file);


}
