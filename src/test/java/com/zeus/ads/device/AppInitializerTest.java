/*
 * Robolectric tests for the ad SDK's start-up and storage. They cover the tables created when the
 * application starts, AbstractConfig's typed key-value reads and writes, its refusal to work
 * before initialisation, and the two request listeners nested in AppInitializer. Every test runs
 * against the one Application Robolectric provides, with setup taken from AppTestBase.
 */
package com.zeus.ads.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.ads.model.OptimizeConfig;
import com.zeus.ads.model.UserInfo;
import com.zeus.ads.network.request.RequestError;
import com.zeus.ads.storage.CacheDatabase;
import com.zeus.ads.webview.AbstractConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import messenger.facebook.messenger.messanger.messager.mesenger.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppInitializerTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    // The application's start gave both holders their own table in CacheDatabase.
    @Test
    public void startCreatesConfigTables() {
        SQLiteDatabase db = CacheDatabase.getInstance(app).getReadableDatabase();
        // The query asks sqlite_master for exactly these two names, so a count of 2 proves that
        // both tables exist, whatever else the database holds.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?)",
                new String[]{"optimize_config", "user_info"})) {
            assertEquals(2, c.getCount());
        }
        OptimizeConfig config = OptimizeConfig.OptimizeConfigHolder.getInstance();
        UserInfo user = UserInfo.UserInfoHolder.getInstance();
        // Both configs use the same key, so reading back distinct values proves each holder writes
        // to its own table rather than to a shared one.
        config.putString("k", "config");
        user.putString("k", "user");
        assertEquals("config", config.getString("k"));
        assertEquals("user", user.getString("k"));
    }

    // Typed values per key, the last put wins, defaults for missing and unparsable values.
    @Test
    public void configPutsAndReadsTypedValues() {
        OptimizeConfig config = OptimizeConfig.OptimizeConfigHolder.getInstance();
        config.putObject("int", 1);
        // The second put replaces the first, so getInt must read 42, not 1.
        config.putObject("int", 42);
        // 1L << 40 is 1099511627776, which is beyond int range; it exercises the long path here,
        // and further down it checks getInt on a value too large for an int.
        config.putObject("long", 1L << 40);
        config.putObject("bool", true);
        config.putString("text", "abc");
        assertEquals(42, config.getInt("int", -1));
        assertEquals(1L << 40, config.getLong("long", -1));
        assertTrue(config.getBoolean("bool", false));
        assertEquals("abc", config.getString("text"));

        // getString takes no default and gives the empty string for a missing key, while the typed
        // getters return the default the caller passes.
        assertEquals("", config.getString("missing"));
        assertEquals(7, config.getInt("missing", 7));
        assertEquals(7L, config.getLong("missing", 7L));
        assertTrue(config.getBoolean("missing", true));
        // "abc" cannot be parsed as a number, so both numeric reads must return the default.
        assertEquals(5, config.getInt("text", 5));
        assertEquals(5L, config.getLong("text", 5L));
        // The stored long is beyond int range, and getInt must return the default -1 rather than a
        // truncated value.
        assertEquals(-1, config.getInt("long", -1));
        // Unparsable text reads as false, not as the default true, so getBoolean behaves
        // differently from the numeric getters.
        assertFalse(config.getBoolean("text", true));

        // Removing one key leaves the others intact: int falls back to 9, while long still holds
        // its value.
        config.remove("int");
        assertEquals(9, config.getInt("int", 9));
        assertEquals(1L << 40, config.getLong("long", -1));
    }

    // A config never initialised refuses every read and write.
    @Test
    public void uninitialisedConfigThrows() {
        // An anonymous subclass that is never initialised, so every call below must throw
        // IllegalArgumentException.
        AbstractConfig config = new AbstractConfig() {
            @Override
            public String getTableName() {
                return "never_made";
            }
        };
        Runnable[] calls = {() -> config.getString("k"), () -> config.getInt("k", 0),
                () -> config.putString("k", "v"), () -> config.putObject("k", 1), () -> config.remove("k")};
        // Each call is tried on its own, so a call that throws cannot hide another that quietly
        // succeeds. fail() throws AssertionError, which this catch does not swallow.
        for (Runnable call : calls) {
            try {
                call.run();
                fail("expected IllegalArgumentException");
            } catch (IllegalArgumentException expected) {
                // the rule holds
            }
        }
    }

    // onData writes the body in place of the earlier content; a bad path and errors do not throw.
    @Test
    public void listenersWriteBodyAndIgnoreErrors() throws Exception {
        File file = new File(app.getFilesDir(), "body.bin");
        // The longer earlier content makes truncation visible: if the listener appended, or
        // overwrote only the first bytes, the read-back would not equal "fresh".
        Files.write(file.toPath(), "an earlier, longer content".getBytes(StandardCharsets.UTF_8));
        AppInitializer.WriteToFileListener listener = new AppInitializer.WriteToFileListener(file);
        listener.onData("fresh".getBytes(StandardCharsets.UTF_8));
        assertEquals("fresh", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // A second call replaces the content again, so the listener opens the file without append
        // every time.
        listener.onData("second".getBytes(StandardCharsets.UTF_8));
        assertEquals("second", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The parent directories do not exist; onData must swallow the failure, and no file may
        // appear.
        File unreachable = new File(new File(app.getFilesDir(), "no/such/dir"), "body.bin");
        new AppInitializer.WriteToFileListener(unreachable).onData(new byte[]{1});
        assertFalse(unreachable.exists());

        // Both a real error and null must be accepted without throwing.
        new AppInitializer.IgnoreErrorListener().onError(new RequestError());
        new AppInitializer.IgnoreErrorListener().onError(null);
    }
}
