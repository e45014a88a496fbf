/*
 * Implements ExpertDao with Room statements. The constructor builds one insertion adapter and one
 * shared DELETE statement, and both reads go through query, which resolves COLUMNS by name and
 * turns each row into an AppDataInfo through read. COLUMNS, counts, read and the INSERT text must
 * list the sixteen columns in one order, date first, because bind and read work by position.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.AppDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for app_data_info, written like the other DAO implementations. Every method
 * blocks the calling thread; writes run in a transaction.
 */
public final class ExpertDao_Impl implements ExpertDao {
    /**
     * Index 0 is date and indexes 1 to 15 are the counters, in the same order as counts() and the
     * AppDataInfo constructor arguments that follow the date.
     */
    private static final String[] COLUMNS = {"date", "launch_count", "splash_ad_count",
            "reward_ad_count", "banner_ad_count", "native_ad_count", "interstitial_count",
            "rewarded_interstitial_count", "exit_chat_count", "remove_ad_dialog_count",
            "one_time_by_export_count", "reward_after_feedback_count", "reward_after_save_count",
            "reward_after_share_count", "share_count", "opinion_collection_count"};

    /**
     * The database that every statement runs against, and whose transactions guard the writes.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AppDataInfo> __insertionAdapterOfAppDataInfo;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ExpertDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppDataInfo = new EntityInsertionAdapter<AppDataInfo>(__db) {
            @Override
            public String createQuery() {
                // Sixteen placeholders: ?1 is the date and ?2 to ?16 are the counters. OR REPLACE
                // removes any row that clashes on a unique key before inserting, which lets a
                // second save of the same day overwrite it.
                return "INSERT OR REPLACE INTO `app_data_info` (`date`,`launch_count`,`splash_ad_count`,`reward_ad_count`,`banner_ad_count`,`native_ad_count`,`interstitial_count`,`rewarded_interstitial_count`,`exit_chat_count`,`remove_ad_dialog_count`,`one_time_by_export_count`,`reward_after_feedback_count`,`reward_after_save_count`,`reward_after_share_count`,`share_count`,`opinion_collection_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AppDataInfo entity) {
                statement.bindString(1, entity.getDate());
                final int[] counts = counts(entity);
                for (int i = 0; i < counts.length; i++) {
                    // Placeholders start at 1 and ?1 holds the date, so counter i binds to i + 2:
                    // launch_count (i = 0) goes to ?2, and opinion_collection_count (i = 14) goes
                    // to ?16.
                    statement.bindLong(i + 2, counts[i]);
                }
            }
        };
        // Compiled once and reused: deleteAll acquires it and releases it back after each run.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_data_info";
            }
        };
    }

    /** The counters in COLUMNS order, after the date. */
    private static int[] counts(final AppDataInfo e) {
        return new int[] {e.getLaunchCount(), e.getSplashAdCount(), e.getRewardAdCount(),
                e.getBannerAdCount(), e.getNativeAdCount(), e.getInterstitialCount(),
                e.getRewardedInterstitialCount(), e.getExitChatCount(), e.getRemoveAdDialogCount(),
                e.getOneTimeByExportCount(), e.getRewardAfterFeedbackCount(),
                e.getRewardAfterSaveCount(), e.getRewardAfterShareCount(), e.getShareCount(),
                e.getOpinionCollectionCount()};
    }

    /** Reads the cursor's current row; idx holds the cursor index of each of COLUMNS. */
    private static AppDataInfo read(final Cursor c, final int[] idx) {
        // i starts at 1 because idx[0] is the date. Java evaluates arguments left to right, so
        // each i++ takes the next counter in turn, and the last argument reads idx[15].
        int i = 1;
        return new AppDataInfo(c.getString(idx[0]), c.getInt(idx[i++]), c.getInt(idx[i++]),
                c.getInt(idx[i++]), c.getInt(idx[i++]), c.getInt(idx[i++]), c.getInt(idx[i++]),
                c.getInt(idx[i++]), c.getInt(idx[i++]), c.getInt(idx[i++]), c.getInt(idx[i++]),
                c.getInt(idx[i++]), c.getInt(idx[i++]), c.getInt(idx[i++]), c.getInt(idx[i++]),
                c.getInt(idx[i]));
    }

    /**
     * Shared by getByDate and getAll. The cursor and the pooled RoomSQLiteQuery are released in
     * finally, even when reading throws.
     */
    private List<AppDataInfo> query(final RoomSQLiteQuery _statement) {
        // Room throws if this blocking call is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so a missing column throws before any row is read.
            final int[] _idx = new int[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                _idx[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
            }
            final List<AppDataInfo> _result = new ArrayList<AppDataInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(read(_cursor, _idx));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final AppDataInfo info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppDataInfo.insert(info);
            // endTransaction commits only if this line was reached, so an insert that throws is
            // rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and handed back only after
        // endTransaction, so no other caller reuses it mid-delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public AppDataInfo getByDate(final String date) {
        // A pooled query with room for one argument; query() releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_data_info WHERE date = ?", 1);
        _statement.bindString(1, date);
        final List<AppDataInfo> _rows = query(_statement);
        // No row gives null. If several rows matched, only the first is returned.
        return _rows.isEmpty() ? null : _rows.get(0);
    }

    @Override
    public List<AppDataInfo> getAll() {
        // Takes no arguments; an empty table gives an empty list, not null.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM app_data_info", 0));
    }
}
