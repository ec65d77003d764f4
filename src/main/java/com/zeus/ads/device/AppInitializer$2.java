package com.zeus.ads.device;

import com.zeus.ads.network.request.RequestError;
import com.zeus.ads.network.request.listener.ErrorListener;

public final class AppInitializer$2 implements ErrorListener {
    /**
     * Ignores every request error; nothing is reported or retried here.
     */
    @Override
    public final void onError(RequestError error) {
    }
}
