/*
 * Handler callback that calls the host's dispatch listener, if one is set, when a message with
 * code 3000 arrives.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import app.listener.DispatchListener;

final class HandlerCallback implements Handler.Callback {
    final HandlerHost host;

    HandlerCallback(HandlerHost handlerHost) {
        this.host = handlerHost;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 3000) {
            DispatchListener dispatchListener = host.listener;
            if (dispatchListener != null) {
                dispatchListener.dispatch();
            }
        }
        // Returning false lets the Handler still run its own handleMessage for every message, this
        // one included.
        return false;
    }
}
