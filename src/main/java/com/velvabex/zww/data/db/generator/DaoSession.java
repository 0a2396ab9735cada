/*
 * greenDAO session over the app database, holding the one DAO (addresses). No identity scope:
 * every load reads fresh entities from the database.
 */
package com.velvabex.zww.data.db.generator;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final AddressEntityDao addressEntityDao;

    public DaoSession(Database db) {
        super(db);
        addressEntityDao = new AddressEntityDao(new DaoConfig(db, AddressEntityDao.class), this);
    }

    public AddressEntityDao getAddressEntityDao() {
        return addressEntityDao;
    }
}
