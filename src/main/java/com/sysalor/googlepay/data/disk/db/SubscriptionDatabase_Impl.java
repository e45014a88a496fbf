/*
 * Implements the Room database for one table, `subscriptions`. createOpenHelper builds the helper
 * whose callback creates, validates and drops that table. getSubscriptionStatusDao lazily builds a
 * single DAO bound to this database. On each open, onOpen stores the live connection in mDatabase
 * and starts the invalidation tracker before user callbacks run. No auto-migrations,
 * auto-migration specs or type converters are supplied.
 */
package com.sysalor.googlepay.data.disk.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.SubscriptionDao;
import dao.SubscriptionDao_Impl;

public final class SubscriptionDatabase_Impl extends SubscriptionDatabase {

    public static final int INITIAL_VALUE = 0;
    /**
     * Holds the single DAO instance. It is volatile so that a thread reading it outside the lock
     * in getSubscriptionStatusDao sees a fully constructed object.
     */
    public volatile SubscriptionDao_Impl _subscriptionDao;

    @Override
    public final SubscriptionDao getSubscriptionStatusDao() {
        // Double-checked locking. The fast path returns the cached DAO without locking. The second
        // null check inside synchronized stops two threads that both saw null from each creating a
        // DAO.
        if (this._subscriptionDao != null) {
            return this._subscriptionDao;
        }
        synchronized (this) {
            if (this._subscriptionDao == null) {
                this._subscriptionDao = new SubscriptionDao_Impl(this);
            }
            return this._subscriptionDao;
        }
    }

    @Override
    public final void clearAllTables() {
        // Room's check throws if this runs on the main thread, unless the builder allowed
        // main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();
        try {
            // The delete commits atomically. setTransactionSuccessful is reached only if the
            // DELETE does not throw; otherwise endTransaction rolls the delete back.
            this.beginTransaction();
            _db.execSQL("DELETE FROM `subscriptions`");
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
            // These steps run in finally, so they run even when the delete failed. A full WAL
            // checkpoint moves logged pages into the main file, and VACUUM then compacts it.
            // VACUUM is skipped while any transaction is still open, since SQLite refuses to
            // VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!(_db.inTransaction())) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only
        // `subscriptions` is tracked.
        final HashMap < String, String > _shadowTablesMap = new HashMap < String, String > (0);
        HashMap < String, Set < String >> _viewTables = new HashMap < String, Set < String >> (0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 1. The first hash passed after it must equal
        // the one createAllTables writes into room_master_table, and RoomOpenHelper compares them
        // to detect a schema changed without a migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL. AUTOINCREMENT stops SQLite from reusing a deleted
                // primaryKey value. Any change here must be matched in onValidateSchema and in the
                // identity hash, or existing files fail validation on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT NOT NULL, `productType` INTEGER NOT NULL, `orderId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `vipStatus` INTEGER NOT NULL, `notificationType` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row at id 42, so recreating the table
                // overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e7ee70acd0db63697197017b18cb4d3')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                // Runs when a destructive migration drops the schema. After the drop, each
                // registered callback gets onDestructiveMigration. A null list means no callbacks
                // were registered.
                List <? extends RoomDatabase.Callback > _callbacks = SubscriptionDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        SubscriptionDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                List <? extends RoomDatabase.Callback > _callbacks = SubscriptionDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        SubscriptionDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The order matters: the connection is stored first, then invalidation tracking is
                // set up on it, and user callbacks are notified last, so they see a prepared
                // database.
                SubscriptionDatabase_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                final List <? extends RoomDatabase.Callback > _callbacks = SubscriptionDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        SubscriptionDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's FTS content-sync triggers before any migration step touches the
                // schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {}

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes the expected schema. Each Column gives its name, its type and whether
                // it is NOT NULL. Next comes its primary-key position, which is 1 only for
                // primaryKey and 0 for the others. Last comes its default value, and no column has
                // one. TableInfo.read loads the real table, and equals compares the two. On a
                // mismatch, the result carries both descriptions, and Room refuses to open the
                // database.
                final HashMap < String, TableInfo.Column > _columnsSubscriptions = new HashMap < String, TableInfo.Column > (8);
                _columnsSubscriptions.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("productType", new TableInfo.Column("productType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("vipStatus", new TableInfo.Column("vipStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSubscriptions.put("notificationType", new TableInfo.Column("notificationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet < TableInfo.ForeignKey > _foreignKeysSubscriptions = new HashSet < TableInfo.ForeignKey > (0);
                final HashSet < TableInfo.Index > _indicesSubscriptions = new HashSet < TableInfo.Index > (0);
                final TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                final TableInfo _existingSubscriptions = TableInfo.read(_db, "subscriptions");
                if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                    return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.sysalor.googlepay.data.SubscriptionStatus).\n" + " Expected:\n" + _infoSubscriptions + "\n" + " Found:\n" + _existingSubscriptions);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5e7ee70acd0db63697197017b18cb4d3", "0a29245f0bcbb2d37fabc1772cffd7f1");
        // Passes the context and file name from DatabaseConfiguration, with the callback. The
        // factory chosen on the builder decides which concrete helper is built.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List < Migration > getAutoMigrations(@NonNull Map < Class <? extends AutoMigrationSpec> , AutoMigrationSpec > autoMigrationSpecs) {
        // Returns an empty, fixed-size list because there are no auto-migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set < Class <? extends AutoMigrationSpec >> getRequiredAutoMigrationSpecs() {
        // Returns an empty set because no AutoMigrationSpec classes are required.
        final HashSet <  Class <? extends AutoMigrationSpec >> _autoMigrationSpecs = new HashSet <  Class <? extends AutoMigrationSpec >> ();
        return _autoMigrationSpecs;
    }

    @Override
    public final Map < Class <?> , List < Class <?> >> getRequiredTypeConverters() {
        final HashMap < Class <?> , List < Class <?> >> _typeConvertersMap = new HashMap < Class <?> , List < Class <?> >> ();
        // Registers the DAO with an empty converter list, so Room has no type converters to
        // provide for it.
        _typeConvertersMap.put(SubscriptionDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
