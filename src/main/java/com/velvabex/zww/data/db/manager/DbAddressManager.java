/*
 * Mirrors the user's address list into a local greenDAO table. Writes are posted to the supplied
 * Handler, so they run one after another on that Handler's looper thread, while query reads
 * synchronously on the caller's thread. Each operation looks up the DaoSession when it runs and
 * does nothing if there is none yet.
 */
package com.velvabex.zww.data.db.manager;

import android.os.Handler;

import com.velvabex.zwsrv.app.model.UserAddress;
import com.velvabex.zww.data.db.DbHelper;
import com.velvabex.zww.data.db.entity.AddressEntity;
import com.velvabex.zww.data.db.generator.AddressEntityDao;
import com.velvabex.zww.data.db.generator.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DbAddressManager {
    /**
     * Runs every write task in posting order on its looper, so a full refresh and later
     * single-address writes cannot interleave.
     */
    private Handler mHandler;

    public DbAddressManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * Replaces the whole cached table: deleteAll and insertOrReplaceInTx run inside one posted
     * task, so no other queued write lands between them. A null or empty list returns before
     * posting and keeps the old rows. Entities are converted on the caller's thread, before
     * posting.
     */
    public void refresh(List<UserAddress> userAddressList) {
        if (userAddressList == null || userAddressList.size() == 0) return;
        final List<AddressEntity> dbList = new ArrayList<>();
        for (UserAddress userAddress : userAddressList) {
            dbList.add(userAddress.toEntity());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession == null) return;
                daoSession.getAddressEntityDao().deleteAll();
                daoSession.getAddressEntityDao().insertOrReplaceInTx(dbList);
            }
        });
    }

    /**
     * Upserts a single address with insertOrReplace, which matches on the entity key; unlike the
     * list version, every other row stays.
     */
    public void refresh(UserAddress userAddress) {
        if (userAddress == null ) return;
        AddressEntity addressEntity = userAddress.toEntity();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession == null) return;
                daoSession.getAddressEntityDao().insertOrReplaceInTx(addressEntity);
            }
        });
    }

    /**
     * Bulk-deletes every row whose AddressId equals id; entities already loaded in the DAO's
     * identity scope are not detached.
     */
    public void delete(long id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession == null) return;
                daoSession.getAddressEntityDao().queryBuilder()
                        .where(AddressEntityDao.Properties.AddressId.eq(id))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        });
    }

    /**
     * Returns null, not an empty list, when there is no session or no rows. Rows with AddressId 0
     * are skipped, so a table holding only such rows yields an empty list.
     */
    public List<UserAddress> query() {
        List<UserAddress> result = null;
        DaoSession daoSession = DbHelper.getInstance().getDaoSession();
        if (daoSession == null) return result;
        List<AddressEntity> list = daoSession.getAddressEntityDao().loadAll();
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            for (AddressEntity info: list) {
                if (info.getAddressId() != 0) {
                    result.add(new UserAddress(info));
                }
            }
        }
        return result;
    }
}
