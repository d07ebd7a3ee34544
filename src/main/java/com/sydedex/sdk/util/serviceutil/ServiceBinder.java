package com.sydedex.sdk.util.serviceutil;

import android.os.Binder;

/**
 * What a bound client gets from MyAppService: the service itself.
 */
public class ServiceBinder extends Binder {
    private final MyAppService service;

    public ServiceBinder(MyAppService service) {
        this.service = service;
    }

    public MyAppService getService() {
        return service;
    }
}
