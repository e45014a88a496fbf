/*
 * Builds and opens the SQLite schema for AppDatabase and hands out its DAOs. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates the tables, stamps the identity hash, and checks
 * columns after migrations. It also fans out create, open and destructive-migration events to
 * registered callbacks. The TABLES list drives drops, clearing and invalidation tracking, so it
 * must name the same tables as CREATE_TABLES and the _expected rows. Each DAO is created lazily
 * once per database instance.
 */
package com.sysalor.aichat.mvvm.model.db;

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

import app.data.room.FreePlanDao;
import app.data.room.FreePlanDaoImpl;
import app.data.room.MessageDao;
import app.data.room.MessageDaoImpl;
import app.data.room.UsageRecordDao;
import app.data.room.UsageRecordDaoImpl;
import dao.ExpertDao;
import dao.ExpertDao_Impl;

/**
 * Room database at schema version 2 with the app_data_info, free_plan_info, message and
 * usage_record tables, written by hand like SubscriptionDatabase_Impl. Room.databaseBuilder finds
 * it by the AppDatabase_Impl name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /** MD5 of the four CREATE TABLE statements below; change it with any schema change. */
    private static final String IDENTITY_HASH = "fcaf0d47cd65cc11f941509658c448cb";

    /**
     * Run in this order by createAllTables. Changing any statement also means updating the
     * _expected rows below, TABLES when a table is added or removed, and IDENTITY_HASH.
     */
    private static final String[] CREATE_TABLES = {
        "CREATE TABLE IF NOT EXISTS `app_data_info` (`date` TEXT NOT NULL, `launch_count` INTEGER NOT NULL, `splash_ad_count` INTEGER NOT NULL, `reward_ad_count` INTEGER NOT NULL, `banner_ad_count` INTEGER NOT NULL, `native_ad_count` INTEGER NOT NULL, `interstitial_count` INTEGER NOT NULL, `rewarded_interstitial_count` INTEGER NOT NULL, `exit_chat_count` INTEGER NOT NULL, `remove_ad_dialog_count` INTEGER NOT NULL, `one_time_by_export_count` INTEGER NOT NULL, `reward_after_feedback_count` INTEGER NOT NULL, `reward_after_save_count` INTEGER NOT NULL, `reward_after_share_count` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `opinion_collection_count` INTEGER NOT NULL, PRIMARY KEY(`date`))",
        "CREATE TABLE IF NOT EXISTS `free_plan_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `free_count` INTEGER NOT NULL, `excitation_number` INTEGER NOT NULL, `excitation_has_notify_users` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, `is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `expert_id` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `from_type` INTEGER NOT NULL, `msg_content` TEXT NOT NULL, `msg_type` INTEGER NOT NULL, `msg_file_path` TEXT NOT NULL, `msg_duration` REAL NOT NULL, `msg_status` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `usage_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_time` INTEGER NOT NULL)"
    };

    /**
     * Shared by dropAllTables, clearAllTables and the invalidation tracker; a table missing here
     * is never dropped, cleared or observed.
     */
    private static final String[] TABLES = {"app_data_info", "free_plan_info", "message", "usage_record"};

    /**
     * Volatile so the double-checked creation in the getters publishes a fully built DAO to other
     * threads.
     */
    public volatile ExpertDao _expertDao;

    public volatile FreePlanDao _freePlanDao;

    public volatile MessageDao _messageDao;

    public volatile UsageRecordDao _usageRecordDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version this helper creates and migrates to; it must move together
        // with the database's declared version.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                for (String _sql : CREATE_TABLES) {
                    _db.execSQL(_sql);
                }
                // Room's bookkeeping table. Its single row, id 42, records the identity hash,
                // which RoomOpenHelper compares on each open to detect a schema that changed
                // without a version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            // Called when a destructive migration falls back to dropping data; the tables are then
            // rebuilt by createAllTables. Registered callbacks are told through
            // onDestructiveMigration.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                for (String _table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks run only after createAllTables has built every table, so they may
                // insert starting rows.
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker started before callbacks run,
                // so queries made from onOpen see a working database and notify observers.
                AppDatabase_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // None of these tables is FTS, so there are no sync triggers to drop; the call is
                // kept as part of the migration sequence.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {}

            /**
             * Checked after each migration: every table must hold exactly the entity's columns.
             * Each table's first column is its primary key and all columns are NOT NULL.
             */
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each row holds the table name, the entity name used only in the error text, then
                // one "column TYPE" entry per column. For example, {"usage_record",
                // "UsageRecordBean", "id INTEGER", "record_time INTEGER"} describes two columns.
                final String[][] _expected = {
                    {"app_data_info", "AppDataInfo", "date TEXT", "launch_count INTEGER", "splash_ad_count INTEGER", "reward_ad_count INTEGER", "banner_ad_count INTEGER", "native_ad_count INTEGER", "interstitial_count INTEGER", "rewarded_interstitial_count INTEGER", "exit_chat_count INTEGER", "remove_ad_dialog_count INTEGER", "one_time_by_export_count INTEGER", "reward_after_feedback_count INTEGER", "reward_after_save_count INTEGER", "reward_after_share_count INTEGER", "share_count INTEGER", "opinion_collection_count INTEGER"},
                    {"free_plan_info", "LocalFreePlanInfo", "id INTEGER", "free_count INTEGER", "excitation_number INTEGER", "excitation_has_notify_users INTEGER", "use_count INTEGER", "is_week INTEGER", "plan_start_date INTEGER", "plan_end_date INTEGER"},
                    {"message", "MessageBean", "id INTEGER", "expert_id INTEGER", "time_stamp INTEGER", "from_type INTEGER", "msg_content TEXT", "msg_type INTEGER", "msg_file_path TEXT", "msg_duration REAL", "msg_status INTEGER"},
                    {"usage_record", "UsageRecordBean", "id INTEGER", "record_time INTEGER"}
                };
                for (String[] _table : _expected) {
                    // The capacity excludes the table and entity name entries.
                    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(_table.length - 2);
                    for (int _i = 2; _i < _table.length; _i++) {
                        // Splits on the single space, so a column name or type containing a space
                        // would break this parsing.
                        final String[] _nameType = _table[_i].split(" ");
                        // Every column is marked NOT NULL; only the first gets primary-key
                        // position 1, the rest 0. In message, id becomes the key and expert_id
                        // through msg_status are position 0, matching the single-column keys in
                        // CREATE_TABLES.
                        _columns.put(_nameType[0], new TableInfo.Column(_nameType[0], _nameType[1], true, _i == 2 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
                    }
                    // Expected with no foreign keys or indices, matching the CREATE statements
                    // above.
                    final TableInfo _info = new TableInfo(_table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                    final TableInfo _existing = TableInfo.read(_db, _table[0]);
                    // The first table that differs stops the check. Its name, entity and both
                    // descriptions go into the failure message, and RoomOpenHelper then refuses to
                    // open the database.
                    if (!_info.equals(_existing)) {
                        return new RoomOpenHelper.ValidationResult(false, _table[0] + "(" + _table[1] + ").\n Expected:\n" + _info + "\n Found:\n" + _existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        // Uses the name and factory from the builder's configuration; a null name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; observers can watch only the four tables named in
        // TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public final void clearAllTables() {
        // Clearing is heavy blocking I/O, so a call on the main thread fails at once.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction, so a failure part-way rolls all of them back.
            this.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
            // Runs after the transaction ends, so the WAL is written back into the main file
            // before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped if the caller is still
            // inside an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations; moving from an older version relies on migrations given to the
        // builder, or on destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO is listed with an empty list, so the builder needs no type converters for any
        // of them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ExpertDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FreePlanDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UsageRecordDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ExpertDao getExpertDao() {
        // Double-checked locking on this database: at most one ExpertDao_Impl is built, and later
        // calls skip the lock. The other three getters follow the same pattern.
        if (_expertDao == null) {
            synchronized (this) {
                if (_expertDao == null) {
                    _expertDao = new ExpertDao_Impl(this);
                }
            }
        }
        return _expertDao;
    }

    @Override
    public final FreePlanDao getLocalFreePlanDao() {
        if (_freePlanDao == null) {
            synchronized (this) {
                if (_freePlanDao == null) {
                    _freePlanDao = new FreePlanDaoImpl(this);
                }
            }
        }
        return _freePlanDao;
    }

    @Override
    public final MessageDao getMessageDao() {
        if (_messageDao == null) {
            synchronized (this) {
                if (_messageDao == null) {
                    _messageDao = new MessageDaoImpl(this);
                }
            }
        }
        return _messageDao;
    }

    @Override
    public final UsageRecordDao getUsageRecordDao() {
        if (_usageRecordDao == null) {
            synchronized (this) {
                if (_usageRecordDao == null) {
                    _usageRecordDao = new UsageRecordDaoImpl(this);
                }
            }
        }
        return _usageRecordDao;
    }
}
