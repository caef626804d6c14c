/*
 * Runs each queued intent on the IntentService worker thread, where the only work is starting
 * AllTaskService.
 */
package com.quatania.callforward.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * The work done at boot: starts AllTaskService again.
 */
public class MyJobIntentService extends IntentService {

    public MyJobIntentService() {
        super("MyJobIntentService");
    }

    public static void enqueueWork(Context context, Intent work) {
        // setClass retargets the caller's intent to this service; any action or extras it carries
        // travel along but are not used.
        context.startService(work.setClass(context, MyJobIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startService(new Intent(this, AllTaskService.class));
    }
}
