/*
 * Abstract Handler turning update-check messages into callbacks: what 10 calls onUpdateError, 11
 * onUpdateConfirmed and 12 onUpdateAvailable, each with msg.obj cast to UpdataInfo; other codes
 * are ignored.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.UpdataInfo;

public abstract class UpdateHandler extends Handler {
    public UpdateHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 10:
                this.onUpdateError();
                break;
            case 11:
                // A failed cast or any exception from the callback itself is printed and turned
                // into onUpdateError.
                try {
                    UpdataInfo info2 = (UpdataInfo)msg.obj;
                    this.onUpdateConfirmed(info2);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onUpdateError();
                }
                break;
            case 12:
                try {
                    UpdataInfo info = (UpdataInfo)msg.obj;
                    this.onUpdateAvailable(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onUpdateError();
                }
        }

    }

    public abstract void onUpdateAvailable(UpdataInfo info);

    public abstract void onUpdateError();

    public abstract void onUpdateConfirmed(UpdataInfo info);
}
