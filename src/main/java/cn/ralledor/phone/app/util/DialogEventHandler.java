/*
 * Abstract Handler routing messages by what: 1 calls dialogShow, 2 calls dialogDissmiss, each with
 * msg.obj cast to String; other codes are ignored.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Message;

public abstract class DialogEventHandler extends Handler {
   public static final int dialogShow=1;
    public static final int dialogDissmiss=2;
    public DialogEventHandler() {
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case dialogShow:
                // msg.obj must be a String or null, or the cast throws.
                this.dialogShow((String)msg.obj);
                break;
            case dialogDissmiss:
                this.dialogDissmiss((String)msg.obj);
                break;
        }
    }

    protected abstract void dialogDissmiss(String title);

    protected abstract void dialogShow(String title);
}
