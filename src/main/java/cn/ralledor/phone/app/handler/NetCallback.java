package cn.ralledor.phone.app.handler;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * Result callback of the page servers: the server posts its parsed result to this handler, so
 * handleSuccessMessage, handleFailMessage, mHandleMessage and the dialog hooks run on the page's
 * thread (see {@link ResultHandler} for the message codes). Pages override what they need.
 */
public class NetCallback extends ResultHandler<Object> {

    @Override
    protected void handleSuccessMessage(Object obj) {
    }
}
