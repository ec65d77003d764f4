/*
 * Writes a byte array to a file in one call, either truncating it or appending to it, and passes
 * any I/O failure to ErrorReporter instead of throwing.
 */
package com.zeus.ads.device;

import com.zeus.ads.error.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     * Writes the bytes into the file, after its content when append is set, else in its place.
     */
    public static void writeBytes(File file, byte[] bytes, boolean append) {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
        } catch (IOException e) {
            // A failure to open or write the file is logged and swallowed, so the caller gets no
            // signal that it happened.
            ErrorReporter.getInstance().report(e);
        }
    }
}
