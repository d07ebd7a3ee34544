/*
 * Stores one process-wide Application in a static field for later retrieval.
 */
package com.didichuxing.middle_server.service;

import android.app.Application;

public class MiddleService {
    static Application applicationCatch;

    public static Application getApplication() {
        // Null until setApplication is called.
        return MiddleService.applicationCatch;
    }

    public static void setApplication(Application application) {
        MiddleService.applicationCatch = application;
    }
}
