/*
 * Maps PlatformNotification objects to one SQLite table whose only column is the text primary key.
 * createTable and dropTable are called from DaoMaster's schema methods. The bindValues overloads
 * write an entity's id into insert and update statements, and the readKey and readEntity methods
 * rebuild ids and objects from query cursors at a column offset. The key is the notification id
 * itself, so inserts keep the caller's value rather than using SQLite's row id.
 */
package com.gartatra.dealer.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlatformNotificationDao extends AbstractDao<PlatformNotification, String> {

    public static final String TABLENAME = "PLATFORM_NOTIFICATION";

    /**
     * Properties of entity PlatformNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the offset + 0 column reads below, and true marks this property as the
         * primary key stored in NOTIFICATION_ID.
         */
        public final static Property NotificationId = new Property(0, String.class, "notificationId", true, "NOTIFICATION_ID");
    }


    public PlatformNotificationDao(DaoConfig config) {
        super(config);
    }
    
    public PlatformNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Yields either "CREATE TABLE IF NOT EXISTS ..." or "CREATE TABLE ..." with the quoted
        // table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM_NOTIFICATION\" (" +
                "\"NOTIFICATION_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: notificationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformNotification entity) {
        stmt.clearBindings();
 
        String notificationId = entity.getNotificationId();
        // A null id is left unbound after clearBindings, so it reaches SQLite as NULL and the NOT
        // NULL key constraint rejects the row.
        if (notificationId != null) {
            stmt.bindString(1, notificationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformNotification entity) {
        stmt.clearBindings();
 
        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(1, notificationId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is nonzero when
        // the row is read as part of a wider join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlatformNotification readEntity(Cursor cursor, int offset) {
        PlatformNotification entity = new PlatformNotification(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // notificationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlatformNotification entity, int offset) {
        entity.setNotificationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PlatformNotification entity, long rowId) {
        // rowId is ignored because the primary key is the string id the caller already set on the
        // entity.
        return entity.getNotificationId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PlatformNotification entity) {
        if(entity != null) {
            return entity.getNotificationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlatformNotification entity) {
        // Unlike getKey this does not check for a null entity, so passing null throws.
        return entity.getNotificationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
