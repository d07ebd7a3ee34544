/*
 * Relays TsmService connection callbacks to a TsmClient: on connect it logs and calls
 * onServiceReady, and on disconnect it marks the client not connected.
 */
package app.tsm;

import app.log.Logger;

import app.tsmservice.TsmService;

final class TsmServiceListener implements TsmService.TsmServiceCallback {
    final TsmClient service;
    
     TsmServiceListener(TsmClient tsmClient) {
        this.service = tsmClient;
    }
    
    @Override
    public final void onConnected() {
        Logger.d("uppay", "TsmService connected.");
        this.service.onServiceReady();
    }
    
    @Override
    public final void onDisconnected() {

        this.service.setConnected(false);
    }
}
