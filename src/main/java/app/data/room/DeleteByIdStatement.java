/*
 * Supplies the shared DELETE for the single message row whose id is bound at index 1.
 */
package app.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
  public DeleteByIdStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from message WHERE id=?";
    return _query;
  }
}
