/*
 * Reads, replaces and wipes free-plan data in the free_plan_info table through Room. Reads come in
 * two forms that map a row the same way: a LiveData that re-queries whenever Room reports the
 * table changed, and a one-shot suspending query. Writes go through FreePlanInsertAdapter and
 * FreePlanClearStatement, both bound to the same RoomDatabase. Each write runs inside its own
 * transaction, so a failure rolls it back. Both reads map only the first row and yield null when
 * the table is empty.
 */
package app.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FreePlanDaoImpl implements FreePlanDao {
    /**
     * Shared by both adapters and every query here; its invalidation tracker drives the LiveData
     * refreshes.
     */
    public final RoomDatabase database;

    /**
     * Built once per DAO so every insert call reuses the same adapter and its INSERT OR REPLACE
     * statement.
     */
    public final FreePlanInsertAdapter insertAdapter;

    /**
     * Pooled delete statement; clear() acquires it and releases it around each use.
     */
    public final FreePlanClearStatement clearStatement;

    public FreePlanDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new FreePlanInsertAdapter(__db);
        this.clearStatement = new FreePlanClearStatement(__db);
    }

    /**
     * The LiveData runs the callable when first observed and again after any write Room reports
     * for free_plan_info; false means the query is not wrapped in a transaction.
     */
    @Override
    public LiveData<LocalFreePlanInfo> observeFreePlanInfo() {
        final String _sql = "select * from free_plan_info";
        // Zero bind arguments because the SQL has no placeholders; this one query object is reused
        // by every recomputation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[] {"free_plan_info"}, false, new Callable<LocalFreePlanInfo>() {
            @Override
            public LocalFreePlanInfo call() throws Exception {
                // false skips copying the cursor into memory, and the null cancellation signal
                // means a refresh is never cancelled midway.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up by name, so the column order of select * doesn't
                    // matter; a missing column throws instead of mapping wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "free_count");
                    final int _cursorIndexOfExcitationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_number");
                    final int _cursorIndexOfExcitationHasNotifyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_has_notify_users");
                    final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
                    final int _cursorIndexOfIsWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "is_week");
                    final int _cursorIndexOfPlanStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_start_date");
                    final int _cursorIndexOfPlanEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_end_date");
                    final LocalFreePlanInfo _result;
                    // Only the first row the cursor yields is mapped; any further rows are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new LocalFreePlanInfo();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final int _tmpFreeCount;
                        _tmpFreeCount = _cursor.getInt(_cursorIndexOfFreeCount);
                        _result.setFreeCount(_tmpFreeCount);
                        final int _tmpExcitationNumber;
                        _tmpExcitationNumber = _cursor.getInt(_cursorIndexOfExcitationNumber);
                        _result.setExcitationNumber(_tmpExcitationNumber);
                        final boolean _tmpExcitationHasNotifyUsers;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfExcitationHasNotifyUsers);
                        // Booleans are stored as integers, so any non-zero value, not just 1,
                        // reads back as true; this matches the 1/0 written by
                        // FreePlanInsertAdapter.
                        _tmpExcitationHasNotifyUsers = _tmp != 0;
                        _result.setExcitationHasNotifyUsers(_tmpExcitationHasNotifyUsers);
                        final int _tmpUseCount;
                        _tmpUseCount = _cursor.getInt(_cursorIndexOfUseCount);
                        _result.setUseCount(_tmpUseCount);
                        final boolean _tmpIsWeek;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeek);
                        _tmpIsWeek = _tmp_1 != 0;
                        _result.setWeek(_tmpIsWeek);
                        final long _tmpPlanStartDate;
                        // Plan dates are read back as the same longs the insert adapter bound; no
                        // unit conversion happens here.
                        _tmpPlanStartDate = _cursor.getLong(_cursorIndexOfPlanStartDate);
                        _result.setPlanStartDate(_tmpPlanStartDate);
                        final long _tmpPlanEndDate;
                        _tmpPlanEndDate = _cursor.getLong(_cursorIndexOfPlanEndDate);
                        _result.setPlanEndDate(_tmpPlanEndDate);
                    } else {
                        // An empty table yields null rather than a default object, so observers
                        // must handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed in finally so a failed column lookup still frees the cursor, while
                    // the query itself stays alive for the next refresh.
                    _cursor.close();
                }
            }

            // The query is shared by every LiveData refresh, so it is released only when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspending one-shot read with the same first-row mapping as observeFreePlanInfo; the Object
     * return follows the Kotlin suspend convention of returning either the result or a suspension
     * marker.
     */
    @Override
    public Object getFreePlanInfo(final Continuation<? super LocalFreePlanInfo> $completion) {
        final String _sql = "select * from free_plan_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened around this read.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalFreePlanInfo>() {
            @Override
            public LocalFreePlanInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFreeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "free_count");
                    final int _cursorIndexOfExcitationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_number");
                    final int _cursorIndexOfExcitationHasNotifyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "excitation_has_notify_users");
                    final int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
                    final int _cursorIndexOfIsWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "is_week");
                    final int _cursorIndexOfPlanStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_start_date");
                    final int _cursorIndexOfPlanEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_end_date");
                    final LocalFreePlanInfo _result;
                    // Same first-row-only rule; an empty table completes the coroutine with null.
                    if (_cursor.moveToFirst()) {
                        _result = new LocalFreePlanInfo();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final int _tmpFreeCount;
                        _tmpFreeCount = _cursor.getInt(_cursorIndexOfFreeCount);
                        _result.setFreeCount(_tmpFreeCount);
                        final int _tmpExcitationNumber;
                        _tmpExcitationNumber = _cursor.getInt(_cursorIndexOfExcitationNumber);
                        _result.setExcitationNumber(_tmpExcitationNumber);
                        final boolean _tmpExcitationHasNotifyUsers;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfExcitationHasNotifyUsers);
                        _tmpExcitationHasNotifyUsers = _tmp != 0;
                        _result.setExcitationHasNotifyUsers(_tmpExcitationHasNotifyUsers);
                        final int _tmpUseCount;
                        _tmpUseCount = _cursor.getInt(_cursorIndexOfUseCount);
                        _result.setUseCount(_tmpUseCount);
                        final boolean _tmpIsWeek;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWeek);
                        _tmpIsWeek = _tmp_1 != 0;
                        _result.setWeek(_tmpIsWeek);
                        final long _tmpPlanStartDate;
                        _tmpPlanStartDate = _cursor.getLong(_cursorIndexOfPlanStartDate);
                        _result.setPlanStartDate(_tmpPlanStartDate);
                        final long _tmpPlanEndDate;
                        _tmpPlanEndDate = _cursor.getLong(_cursorIndexOfPlanEndDate);
                        _result.setPlanEndDate(_tmpPlanEndDate);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the LiveData query, this one-shot query is released right after use,
                    // in finally, so it returns to Room's pool even if mapping throws.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Blocking delete of every free_plan_info row as one transaction; active observeFreePlanInfo
     * observers then receive null once Room processes the invalidation.
     */
    @Override
    public void clear() {
        // Room's guard that rejects this blocking call when it runs inside a coroutine-based
        // transaction.
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction starts so the finally block can always release it.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls the delete
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, even on failure, so the shared statement is
            // free for the next clear().
            clearStatement.release(_stmt);
        }
    }

    /**
     * Suspending insert-or-replace of one LocalFreePlanInfo; it completes with Unit once the
     * transaction commits.
     */
    @Override
    public Object insert(final LocalFreePlanInfo info, final Continuation<? super Unit> $completion) {
        // true makes Room run the callable on its transaction dispatcher; the begin and end calls
        // inside still decide commit or rollback.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The adapter's SQL stores an id of 0 as NULL, and a conflicting row is
                    // replaced instead of raising an error.
                    insertAdapter.insert(info);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls
                    // back, and the exception reaches the caller.
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
