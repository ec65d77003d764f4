/*
 * Sets up two model singletons from an Android context and provides two request listeners. The
 * first listener writes a successful byte response to a given file, and the second discards
 * request errors.
 */
package com.zeus.ads.device;

import android.content.Context;

import com.zeus.ads.model.OptimizeConfig;
import com.zeus.ads.model.UserInfo;
import com.zeus.ads.network.request.RequestError;
import com.zeus.ads.network.request.listener.ErrorListener;
import com.zeus.ads.network.request.listener.SuccessListener;

import java.io.File;

/**
 * @title AppInitializer
 */
public final class AppInitializer {

    public static void initialize(Context context) {
        // OptimizeConfig is set up before UserInfo, and both get the same context.
        OptimizeConfig.OptimizeConfigHolder.getInstance().init(context);
        UserInfo.UserInfoHolder.getInstance().init(context);
    }

    public static final class WriteToFileListener implements SuccessListener<byte[]> {
        final File file;

        public WriteToFileListener(File file) {
            this.file = file;
        }

        @Override
        public final void onData(byte[] response) {
            // The file is fixed at construction. Each response is handed to FileUtils.writeBytes
            // with the flag false.
            FileUtils.writeBytes(this.file, response, false);
        }
    }

    public static final class IgnoreErrorListener implements ErrorListener {
        /**
         * Errors are dropped with no logging, retry or rethrow.
         */
        @Override
        public final void onError(RequestError error) {
        }
    }
}
