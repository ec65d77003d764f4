package com.zeus.ads.network.request;

/**
 * A failed request, as handed to an ErrorListener.
 */
public class RequestError {
}
