// Stand-in for the screen-lock library's lock screen service: it shows no lock screen, and only
// keeps the screen event source listening while it runs.
package com.messenger.screenlocklibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.messenger.screenlocklibrary.receiver.ScreenLockObservable;

public class LockScreenService extends Service {

    private ScreenLockObservable screenEvents;

    @Override
    public void onCreate() {
        super.onCreate();
        screenEvents = ScreenLockObservable.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
