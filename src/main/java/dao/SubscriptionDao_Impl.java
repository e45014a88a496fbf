/*
 * Implements SubscriptionDao. The constructor builds one insertion adapter, shared by insert and
 * insertAll, and one reusable DELETE statement. getAll and getSubscriptions both map rows through
 * read, which resolves COLUMNS by name and fills the SubscriptionStatus constructor by position.
 * getSubscriptions gives Room's invalidation tracker a Callable that reruns the SELECT whenever
 * subscriptions changes while the LiveData is observed.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.googlepay.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for subscriptions, written like the other DAO implementations. Writes run in
 * a transaction; the LiveData query runs again whenever the table changes.
 */
public final class SubscriptionDao_Impl implements SubscriptionDao {
    /**
     * The order must follow the SubscriptionStatus constructor arguments, because read passes
     * idx[0] to idx[7] by position.
     */
    private static final String[] COLUMNS = {"primaryKey", "productId", "productType", "orderId",
            "purchaseTime", "purchaseToken", "vipStatus", "notificationType"};

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SubscriptionDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubscriptionStatus = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a key of 0 into NULL so that a new row gets the next key.
                return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`productId`,`productType`,`orderId`,`purchaseTime`,`purchaseToken`,`vipStatus`,`notificationType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SubscriptionStatus entity) {
                // A key of 0 binds as 0 and becomes NULL in the SQL. A fresh SubscriptionStatus()
                // therefore gets the next rowid, while a row read back from the table keeps its
                // key and replaces itself.
                statement.bindLong(1, entity.getPrimaryKey());
                statement.bindString(2, entity.getProductId());
                statement.bindLong(3, entity.getProductType());
                statement.bindString(4, entity.getOrderId());
                // purchaseTime is a Long and is bound whole; the Int fields are widened to long.
                statement.bindLong(5, entity.getPurchaseTime());
                statement.bindString(6, entity.getPurchaseToken());
                statement.bindLong(7, entity.getVipStatus());
                statement.bindLong(8, entity.getNotificationType());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM subscriptions";
            }
        };
    }

    /** Reads every row of the cursor; columns are looked up by name. */
    private static List<SubscriptionStatus> read(final Cursor c) {
        final int[] idx = new int[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            idx[i] = CursorUtil.getColumnIndexOrThrow(c, COLUMNS[i]);
        }
        final List<SubscriptionStatus> rows = new ArrayList<SubscriptionStatus>(c.getCount());
        while (c.moveToNext()) {
            // Columns 0, 2, 6 and 7 are read as Int and column 4 as Long, matching the field types
            // of SubscriptionStatus.
            rows.add(new SubscriptionStatus(c.getInt(idx[0]), c.getString(idx[1]), c.getInt(idx[2]),
                    c.getString(idx[3]), c.getLong(idx[4]), c.getString(idx[5]), c.getInt(idx[6]),
                    c.getInt(idx[7])));
        }
        return rows;
    }

    @Override
    public void insert(final SubscriptionStatus subscriptionStatus) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSubscriptionStatus.insert(subscriptionStatus);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<SubscriptionStatus> subscriptions) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts every element inside this one transaction, so a failure partway through
            // rolls back all of them; an empty list writes nothing.
            __insertionAdapterOfSubscriptionStatus.insert(subscriptions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction, so the shared
        // statement is never reused while this delete is running.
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
    public List<SubscriptionStatus> getAll() {
        // Room throws if this blocking read is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The cursor and the pooled query are released in finally, even if read throws.
            return read(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<SubscriptionStatus>> getSubscriptions() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
        // false means the callable does not run inside a transaction. Room reruns it on its own
        // query executor each time the tracker reports a write to subscriptions.
        return __db.getInvalidationTracker().createLiveData(new String[] {"subscriptions"}, false, new Callable<List<SubscriptionStatus>>() {
            @Override
            public List<SubscriptionStatus> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return read(_cursor);
                } finally {
                    // Only the cursor is closed after each run; _statement is kept for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // The query serves every refresh, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
