// Stand-in for the screen-lock library's screen event source: one Observable per process that
// listens for screen off, screen on and user present, and passes each intent action to its
// observers.
package com.messenger.screenlocklibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

public class ScreenLockObservable extends Observable {

    private static ScreenLockObservable instance;

    public static synchronized ScreenLockObservable getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenLockObservable(context.getApplicationContext());
        }
        return instance;
    }

    private ScreenLockObservable(Context appContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setChanged();
                notifyObservers(intent.getAction());
            }
        }, filter);
    }
}
