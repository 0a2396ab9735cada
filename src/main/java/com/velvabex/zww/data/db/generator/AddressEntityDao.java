/*
 * greenDAO DAO of the ADDRESS_ENTITY table, written by hand in the form the greenDAO generator
 * produces. Property ordinals are the column positions used by bindValues and readEntity.
 */
package com.velvabex.zww.data.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvabex.zww.data.db.entity.AddressEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type Long matches AddressEntity.addressId, the primary-key property.
 */
public class AddressEntityDao extends AbstractDao<AddressEntity, Long> {
    public static final String TABLENAME = "ADDRESS_ENTITY";

    public static class Properties {
        /**
         * Each ordinal is the cursor offset used by readEntity and one less than the bind index in
         * bindValues. For example, Mobile is ordinal 2, bind index 3 and read at offset + 2.
         * Changing a column's place means changing all three together.
         */
        public static final Property AddressId = new Property(0, Long.class, "addressId", true, "ADDRESS_ID");
        public static final Property Consignee = new Property(1, String.class, "consignee", false, "CONSIGNEE");
        public static final Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public static final Property Province = new Property(3, int.class, "province", false, "PROVINCE");
        public static final Property City = new Property(4, int.class, "city", false, "CITY");
        public static final Property District = new Property(5, int.class, "district", false, "DISTRICT");
        public static final Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public static final Property IsDefault = new Property(7, int.class, "isDefault", false, "IS_DEFAULT");
    }

    public AddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * DbHelper passes false from onCreate, which runs only for a new database. With true, the
     * statement does nothing when the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // In SQLite, an INTEGER PRIMARY KEY column is an alias for the rowid, so a row inserted
        // with this column left NULL gets a generated id.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ADDRESS_ENTITY\" ("
                + "\"ADDRESS_ID\" INTEGER PRIMARY KEY, \"CONSIGNEE\" TEXT, \"MOBILE\" TEXT,"
                + " \"PROVINCE\" INTEGER NOT NULL, \"CITY\" INTEGER NOT NULL, \"DISTRICT\" INTEGER NOT NULL,"
                + " \"ADDRESS\" TEXT, \"IS_DEFAULT\" INTEGER NOT NULL)");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AddressEntity entity) {
        // The compiled statement can be reused across rows, so the old bindings are cleared first.
        // Otherwise a null field skipped below would keep the previous row's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // Leaving a null key unbound inserts NULL, so SQLite picks the id that
        // updateKeyAfterInsert then stores in the entity.
        if (entity.getAddressId() != null) {
            stmt.bindLong(1, entity.getAddressId());
        }
        bindText(stmt, 2, entity.getConsignee());
        bindText(stmt, 3, entity.getMobile());
        // The int fields are always bound, which satisfies the NOT NULL integer columns.
        stmt.bindLong(4, entity.getProvince());
        stmt.bindLong(5, entity.getCity());
        stmt.bindLong(6, entity.getDistrict());
        bindText(stmt, 7, entity.getAddress());
        stmt.bindLong(8, entity.getIsDefault());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AddressEntity entity) {
        // The platform SQLiteStatement is wrapped and sent through the same binder, so both
        // statement types bind columns identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because getLong on a NULL column returns 0, which would pass
        // for a real id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected AddressEntity readEntity(Cursor cursor, int offset) {
        AddressEntity entity = new AddressEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AddressEntity entity, int offset) {
        // The fields are read at offset + 0 to offset + 7, in column order, so this entity can
        // start anywhere in a wider cursor row.
        entity.setAddressId(readKey(cursor, offset));
        entity.setConsignee(cursor.getString(offset + 1));
        entity.setMobile(cursor.getString(offset + 2));
        entity.setProvince(cursor.getInt(offset + 3));
        entity.setCity(cursor.getInt(offset + 4));
        entity.setDistrict(cursor.getInt(offset + 5));
        entity.setAddress(cursor.getString(offset + 6));
        entity.setIsDefault(cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(AddressEntity entity, long rowId) {
        // After an insert, the row id becomes the entity's key, so a later update or replace of
        // this entity hits the same row.
        entity.setAddressId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AddressEntity entity) {
        // Returns null for a null entity, while hasKey below reads the entity without a null
        // check.
        return entity != null ? entity.getAddressId() : null;
    }

    @Override
    protected boolean hasKey(AddressEntity entity) {
        return entity.getAddressId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base DAO run update and other key-based writes on these entities.
        return true;
    }
}
