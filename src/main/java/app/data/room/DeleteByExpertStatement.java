/*
 * Supplies the shared DELETE that removes all message rows for one expert id, which is bound at
 * index 1.
 */
package app.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByExpertStatement extends SharedSQLiteStatement {
  public DeleteByExpertStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from message WHERE expert_id=? ";
    return _query;
  }
}
