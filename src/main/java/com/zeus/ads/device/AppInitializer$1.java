package com.zeus.ads.device;

import com.zeus.ads.network.request.listener.SuccessListener;

import java.io.File;

public final class AppInitializer$1 implements SuccessListener<byte[]> {
    final File val$file;

    public AppInitializer$1(File file) {
        this.val$file = file;
    }

    /**
     * Writes each successful response body into the file captured at construction.
     */
    @Override
    public final void onData(byte[] response) {
        FileUtils.writeBytes(this.val$file, response, false);
    }
}
