/*
 * Implements UsageRecordDao by running each operation through Room's coroutine executor.
 * getAllRecords maps every usage_record row into a list. insertRecords and deleteRecords hand the
 * whole array to the matching adapter inside one transaction, so a batch is applied completely or
 * not at all. Both adapters share the database passed to the constructor.
 */
package app.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UsageRecordDaoImpl implements UsageRecordDao {
    public final RoomDatabase database;

    public final UsageRecordInsertAdapter insertAdapter;

    public final UsageRecordDeleteAdapter deleteAdapter;

    public UsageRecordDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new UsageRecordInsertAdapter(__db);
        this.deleteAdapter = new UsageRecordDeleteAdapter(__db);
    }

    /**
     * Returns every row, or an empty list when the table is empty; the list is presized to the
     * cursor's row count.
     */
    @Override
    public Object getAllRecords(final Continuation<? super List<UsageRecordBean>> $completion) {
        final String _sql = "select * from usage_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UsageRecordBean>>() {
            @Override
            public List<UsageRecordBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
                    final List<UsageRecordBean> _result = new ArrayList<UsageRecordBean>(_cursor.getCount());
                    // The cursor starts before the first row, so the loop visits each row once; no
                    // ORDER BY is given, so list order is whatever SQLite yields.
                    while (_cursor.moveToNext()) {
                        final UsageRecordBean _item;
                        _item = new UsageRecordBean();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpRecordTime;
                        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
                        _item.setRecordTime(_tmpRecordTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // One-shot query, released after the cursor closes so it can return to Room's
                    // pool.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Deletes by id only; a record whose id matches no row is passed over without error.
     */
    @Override
    public Object deleteRecords(final UsageRecordBean[] records,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction covers the whole array: if any delete throws, earlier deletes in
                // the batch roll back too.
                database.beginTransaction();
                try {
                    deleteAdapter.handleMultiple(records);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts or replaces each record in array order; an empty array commits an empty transaction.
     */
    @Override
    public Object insertRecords(final UsageRecordBean[] records,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // If any record fails, the records already inserted from this array are rolled
                    // back with it.
                    insertAdapter.insert(records);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
