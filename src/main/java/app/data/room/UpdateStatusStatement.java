/*
 * Holds the shared UPDATE that sets msg_status on one row chosen by id. The status binds at index
 * 1 and the id at index 2.
 */
package app.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusStatement extends SharedSQLiteStatement {
  public UpdateStatusStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE message SET msg_status = ? WHERE id = ?";
    return _query;
  }
}
