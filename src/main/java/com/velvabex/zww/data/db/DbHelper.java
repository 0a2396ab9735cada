/*
 * Opens the app's SQLite database "zww.db" (creating the address table on first use) on first
 * request and keeps its DaoSession. Without an application context there is no session.
 */
package com.velvabex.zww.data.db;

import android.content.Context;

import com.velvabex.zww.MyApplication;
import com.velvabex.zww.data.db.generator.AddressEntityDao;
import com.velvabex.zww.data.db.generator.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DbHelper {
    private static DbHelper sInstance;
    private DaoSession mDaoSession;

    public static synchronized DbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DbHelper();
        }
        return sInstance;
    }

    public synchronized DaoSession getDaoSession() {
        Context context = MyApplication.getContext();
        if (mDaoSession == null && context != null) {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "zww.db", 1) {
                @Override
                public void onCreate(Database db) {
                    AddressEntityDao.createTable(db, false);
                }
            };
            mDaoSession = new DaoSession(helper.getWritableDb());
        }
        return mDaoSession;
    }
}
