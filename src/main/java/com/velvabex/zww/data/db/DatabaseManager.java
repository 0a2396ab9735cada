/*
 * Entry to the local database managers; their writes run on one "db" worker thread.
 */
package com.velvabex.zww.data.db;

import android.os.Handler;
import android.os.HandlerThread;

import com.velvabex.zww.data.db.manager.DbAddressManager;

/**
 * Created lazily on the first getInstance call, which also starts the "db" HandlerThread; nothing
 * here stops that thread, so it runs for the rest of the process.
 */
public class DatabaseManager {
    private static DatabaseManager sInstance;
    private final DbAddressManager mAddressManager;

    private DatabaseManager() {
        HandlerThread thread = new HandlerThread("db");
        thread.start();
        // The address manager gets a Handler on the worker's looper, so its posted writes run one
        // at a time, in posting order.
        mAddressManager = new DbAddressManager(new Handler(thread.getLooper()));
    }

    public static synchronized DatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
        }
        return sInstance;
    }

    public DbAddressManager getAddressManager() {
        return mAddressManager;
    }
}
