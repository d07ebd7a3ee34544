/*
 * Immutable pair of a save location and the Handler meant for progress messages, both set at
 * construction.
 */
package cn.ralledor.phone.app.service;

import android.os.Handler;

/**
 * 安装包下载：保存位置和接收进度消息的 Handler。
 */
public class DownloadService {

    private final String savePath;
    private final Handler handler;

    public DownloadService(String savePath, Handler handler) {
        this.savePath = savePath;
        this.handler = handler;
    }
}
