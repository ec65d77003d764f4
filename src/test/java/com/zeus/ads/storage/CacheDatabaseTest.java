/*
 * Robolectric tests for CacheDatabase through its KeyValueStore interface. They check that one
 * instance is shared, that a lookup returns the newest row for a key, that delete reports a count,
 * and that a table which does not exist is tolerated.
 */
package com.zeus.ads.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import messenger.facebook.messenger.messanger.messager.mesenger.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CacheDatabaseTest extends AppTestBase {

    // query gives the last value of a key, "" when missing; delete removes all rows of the key.
    @Test
    public void keyValueStoreKeepsLastValueAndDeletesAllRows() {
        KeyValueStore store = CacheDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The same object comes back on a second call, so tables and rows persist across callers.
        assertSame(store, CacheDatabase.getInstance(RuntimeEnvironment.getApplication()));
        store.createTable("t");
        // Two inserts for one key keep both rows; query returns the later one, and delete later
        // reports 2.
        store.insert("t", "k", "first");
        store.insert("t", "k", "second");
        store.insert("t", "other", "x");
        assertEquals("second", store.query("t", "k"));
        assertEquals("", store.query("t", "missing"));

        // Creating an existing table again keeps its rows.
        store.createTable("t");
        assertEquals("second", store.query("t", "k"));

        assertEquals(2, store.delete("t", "k"));
        assertEquals("", store.query("t", "k"));
        assertEquals("x", store.query("t", "other"));
        // Deleting a key that is already removed reports 0 rows, which differs from the -1 for a
        // missing table.
        assertEquals(0, store.delete("t", "k"));
    }

    // A table that was never created reads as "" and deletes as -1, without throwing.
    @Test
    public void missingTableIsHandled() {
        KeyValueStore store = CacheDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Inserting into a missing table must not throw.
        store.insert("absent", "k", "v");
        assertEquals("", store.query("absent", "k"));
        assertEquals(-1, store.delete("absent", "k"));
    }
}
