/*
 * Callback for a failed request, receiving the RequestError that describes it.
 */
package com.zeus.ads.network.request.listener;

import com.zeus.ads.network.request.RequestError;

public interface ErrorListener {
    void onError(RequestError error);
}
