/*
 * Callback for a successful request, receiving its result typed as T.
 */
package com.zeus.ads.network.request.listener;

public interface SuccessListener<T> {
    void onData(T data);
}
