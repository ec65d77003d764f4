/*
 * String key/value contract over named tables, implemented by CacheDatabase and used by
 * AbstractConfig.
 */
package com.zeus.ads.storage;

public interface KeyValueStore {
    void createTable(String tableName);
    int delete(String tableName, String key);
    void insert(String tableName, String key, String value);
    String query(String tableName, String key);
}
