/*
 * Defines the SQLite schema, a single notification table, and builds the sessions that use it. The
 * OpenHelper subclasses open the database file and create tables the first time it is made, and
 * DevOpenHelper rebuilds them on a version change. newDevSession opens a writable database through
 * DevOpenHelper and wraps it in a DaoMaster. The DaoMaster constructor registers
 * PlatformNotificationDao, and newSession then passes the registered configuration map to
 * DaoSession, so registration must happen before any session is created.
 */
package com.gartatra.dealer.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both helper constructors and to the superclass; raising it makes the helper run
     * onUpgrade on an existing database, which with DevOpenHelper deletes every stored
     * notification.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true an already present table is left alone; with false a second create
        // fails on the existing table.
        PlatformNotificationDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PlatformNotificationDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and a new DaoMaster, and the returned session uses the
        // Session identity scope through newSession().
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return (new DaoMaster(writableDb)).newSession();
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a database missing the table does not make the upgrade fail
            // before the tables are recreated.
            dropAllTables(db, true);
            // Runs after the drop, so the plain CREATE in onCreate (ifNotExists false) finds no
            // table and succeeds.
            onCreate(db);
        }
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only when the database file has just been
            // made and holds no tables.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors share
        // one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Puts a DaoConfig for this DAO into daoConfigMap; DaoSession looks it up by class and
        // would fail on a null entry without this call.
        registerDaoClass(PlatformNotificationDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose caching, for example IdentityScopeType.None to load fresh entity
        // objects on every query.
        return new DaoSession(db, type, daoConfigMap);
    }

}
