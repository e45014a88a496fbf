/*
 * Implements the message DAO on a Room database, turning each call into one SQL statement on the
 * message table. Updates and deletes use statement objects built once in the constructor and
 * shared across calls: each call acquires its statement, binds arguments by 1-based position, runs
 * it inside a transaction and releases it afterwards. Inserts go through the insertion adapter in
 * the same kind of transaction. Reads take a pooled query, run it without a transaction, map each
 * cursor row into a MessageBean through column indices looked up by name, and close the cursor and
 * release the query in a finally block. Every method is blocking and first checks that it is not
 * being called from inside a suspending transaction.
 */
package app.data.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;
import com.sysalor.router.service.vip.wrap.zeC.oreqHWHOGC;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoImpl implements MessageDao {
  /**
   * Every statement and query runs against this database, and it also owns the transactions that
   * the write methods open and close.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole MessageBean with insert-or-replace semantics and reports the new row id back to
   * insert.
   */
  public final MessageInsertAdapter __insertionAdapterOfMessageBean;

  /**
   * Each statement field caches one compiled SQL string. acquire hands out the cached statement
   * while it is free, so a call that binds and executes must release it afterwards, or later calls
   * compile a fresh statement every time.
   */
  public final UpdateStatusStatement __updateStatusStatement;

  public final UpdateContentStatement __updateContentStatement;

  public final DeleteByExpertStatement __deleteByExpertStatement;

  public final DeleteAllStatement __deleteAllStatement;

  public final DeleteByIdStatement __deleteByIdStatement;

  /**
   * All helpers are bound to the same database once per DAO instance, and none of them compiles
   * its SQL until it is first acquired.
   */
  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageBean = new MessageInsertAdapter(__db);
    this.__updateStatusStatement = new UpdateStatusStatement(__db);
    this.__updateContentStatement = new UpdateContentStatement(__db);
    this.__deleteByExpertStatement = new DeleteByExpertStatement(__db);
    this.__deleteAllStatement = new DeleteAllStatement(__db);
    this.__deleteByIdStatement = new DeleteByIdStatement(__db);
  }

  @Override
  public final long insert(final MessageBean messageBean) {
    // Wrapping the single insert in a transaction means that a failure inside insertAndReturnId
    // skips setTransactionSuccessful, so endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, or -1 if SQLite reports that nothing was
      // inserted.
      long _result = __insertionAdapterOfMessageBean.insertAndReturnId(messageBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every message of one expert. An expert id with no rows is not an error and changes
   * nothing.
   */
  @Override
  public final void deleteByExpertId(final int expertId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after
    // endTransaction, so it stays reserved for this call the whole time it runs.
    final SupportSQLiteStatement _stmt = __deleteByExpertStatement.acquire();
    int _argIndex = 1;
    // The expert id fills the only placeholder, index 1 in "expert_id=?". The int is widened to
    // long without loss.
    _stmt.bindLong(_argIndex, expertId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, but this method drops it, so
      // callers cannot tell how many rows were removed.
      _stmt.executeUpdateDelete();
      // If execution throws, this line is skipped and endTransaction rolls back. The release in
      // finally still runs, so the cached statement is freed for the next call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByExpertStatement.release(_stmt);
    }
  }

  /**
   * Empties the message table because the query has no WHERE clause. Nothing is bound because
   * there are no placeholders.
   */
  @Override
  public final void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Deletes the row whose id equals messageId. The long is bound directly, with no narrowing. A
   * missing id changes nothing and raises no error.
   */
  @Override
  public final void deleteById(final long messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, messageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Reads the whole table in whatever order SQLite returns it, since the query has no ORDER BY. An
   * empty table yields an empty list, never null.
   */
  @Override
  public final List<MessageBean> getAllMessages() {
    final String _sql = "SELECT * FROM message";
    // Takes a pooled query with zero binding slots. It must be released in the finally block so it
    // goes back to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before the loop, so the row mapping does not depend on
      // column order. A column missing from the result throws IllegalArgumentException here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      // Unlike the other lookups, this column name comes from a constant in another class rather
      // than a string literal. If it does not name a column of the result, this lookup throws.
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, oreqHWHOGC.vjoMjIfJisKevOR);
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      // Calling getCount to size the list makes the cursor count every matching row before the
      // loop starts.
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        // Text columns are checked with isNull so that a database NULL reaches the bean as a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        // The duration is read with getFloat, while the insert adapter stores it with bindDouble,
        // so it only round-trips at float precision.
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        // The constructor arguments follow the same column order as the INSERT in
        // MessageInsertAdapter: id, expert id, timestamp, from type, content, type, file path,
        // duration, status.
        _item = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanup steps run even when mapping throws, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest message of one expert by time_stamp, or null when the expert has none. Rows
   * that share the top timestamp come back in no defined order.
   */
  @Override
  public final MessageBean getLatestMessage(final int expertId) {
    final String _sql = "SELECT * FROM message WHERE expert_id=? order by time_stamp desc limit 1";
    // Asks the pool for a query with one binding slot, for the expert id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expertId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final MessageBean _result;
      // moveToFirst is false on an empty result, which is the only path that returns null.
      if(_cursor.moveToFirst()) {
        // This row mapping is copied in every read method of the class, so a schema change has to
        // be made in each copy.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks the row with the highest id among the rows whose from_type is 2, across all experts.
   * Unlike getLatestMessage, it orders by id rather than time_stamp, so a higher id with an older
   * timestamp still wins.
   */
  @Override
  public final MessageBean getLatestAiMessage() {
    final String _sql = "SELECT * FROM message WHERE from_type =2 order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final MessageBean _result;
      // Returns null when no row has from_type 2.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _result = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the rows with from_type 2 and msg_status 101 from every expert. There is no ORDER BY, so
   * the list comes in whatever order SQLite returns.
   */
  @Override
  public final List<MessageBean> getPendingMessages() {
    final String _sql = "SELECT * FROM message WHERE from_type =2 and msg_status = 101";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all messages of one expert, oldest first by time_stamp. An expert with no rows gives
   * an empty list.
   */
  @Override
  public final List<MessageBean> getExpertMessagesAsc(final int expertId) {
    final String _sql = "SELECT * FROM message WHERE expert_id=? order by time_stamp asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int expert id is bound with bindLong, which widens it without loss.
    _statement.bindLong(_argIndex, expertId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of an expert's messages, newest first. For example, pageSize 20 with offset
   * 40 skips the 40 newest rows and returns at most the next 20, that is rows 41 to 60 in
   * descending time order. An offset past the end gives an empty list.
   */
  @Override
  public final List<MessageBean> getMessagePage(final int expertId, final int pageSize, final int offset) {
    final String _sql = "SELECT * FROM message WHERE expert_id=? order by time_stamp desc limit ? offset ?";
    // Three bindings are filled in the order their placeholders appear: expert id, limit, then
    // offset. Swapping any of them would silently return a different page.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expertId);
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so a pageSize of -1 returns every remaining row
    // after the offset.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets msg_status on the row with the given id. The first argument is the new status, not the
   * id, to match the SET-then-WHERE order of the SQL. An id with no row changes nothing and raises
   * no error.
   */
  @Override
  public final void updateStatus(final int msgStatus, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatusStatement.acquire();
    int _argIndex = 1;
    // Index 1 is the SET value and index 2 is the WHERE id, following the query in
    // UpdateStatusStatement.
    _stmt.bindLong(_argIndex, msgStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatusStatement.release(_stmt);
    }
  }

  /**
   * Replaces msg_content in one row. A null msgContent sets the column to NULL instead of failing.
   */
  @Override
  public final void updateContent(final String msgContent, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateContentStatement.acquire();
    int _argIndex = 1;
    // bindString does not accept null, so a null value is sent to bindNull instead.
    if (msgContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgContent);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateContentStatement.release(_stmt);
    }
  }

  /**
   * Fetches the rows of one expert whose id is in ids, and builds the IN list at call time because
   * its length varies. For example, expertId 7 with ids [3, 5] gives "... expert_id=? and id IN
   * (?,?)" with three arguments bound as 7, 3, 5. Ids that belong to another expert are left out,
   * and the result order does not follow the order of ids.
   */
  @Override
  public final List<MessageBean> getMessagesByIds(final int expertId, final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM message WHERE expert_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id IN (");
    // A null ids list throws at size(). An empty list produces "IN ()", which SQLite accepts and
    // which matches no rows, so the result is empty.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one slot for the expert id plus one per id. This count must match the number of
    // placeholders, or binding goes out of range.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expertId);
    _argIndex = 2;
    for (Long _item : ids) {
      // A null element is bound as NULL, which never equals any id in SQL, so it matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The variable is named _item_1 because _item is already taken by the loop variable over
        // ids above.
        final MessageBean _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item_1 = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages backwards from a timestamp, returning only rows strictly older than beforeTime, newest
   * first. For example, beforeTime 1000 with pageSize 10 and offset 0 returns up to 10 rows with
   * time_stamp below 1000. A row stamped exactly 1000 is excluded, and so is any other row that
   * shares that timestamp.
   */
  @Override
  public final List<MessageBean> getMessagesBefore(final int expertId, final long beforeTime,
      final int pageSize, final int offset) {
    final String _sql = "SELECT * FROM message WHERE expert_id=? and time_stamp<? order by time_stamp desc limit ? offset ?";
    // Four bindings are filled in placeholder order: expert id, cutoff time, limit, offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, expertId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, beforeTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertId = CursorUtil.getColumnIndexOrThrow(_cursor, "expert_id");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from_type");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfMsgFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_file_path");
      final int _cursorIndexOfMsgDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_duration");
      final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_status");
      final List<MessageBean> _result = new ArrayList<MessageBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpExpertId;
        _tmpExpertId = _cursor.getInt(_cursorIndexOfExpertId);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpFromType;
        _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        final String _tmpMsgContent;
        if (_cursor.isNull(_cursorIndexOfMsgContent)) {
          _tmpMsgContent = null;
        } else {
          _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final String _tmpMsgFilePath;
        if (_cursor.isNull(_cursorIndexOfMsgFilePath)) {
          _tmpMsgFilePath = null;
        } else {
          _tmpMsgFilePath = _cursor.getString(_cursorIndexOfMsgFilePath);
        }
        final float _tmpMsgDuration;
        _tmpMsgDuration = _cursor.getFloat(_cursorIndexOfMsgDuration);
        final int _tmpMsgStatus;
        _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
        _item = new MessageBean(_tmpId,_tmpExpertId,_tmpTimeStamp,_tmpFromType,_tmpMsgContent,_tmpMsgType,_tmpMsgFilePath,_tmpMsgDuration,_tmpMsgStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
