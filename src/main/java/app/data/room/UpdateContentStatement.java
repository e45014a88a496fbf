/*
 * Holds the shared UPDATE that sets msg_content on one row chosen by id. The content binds at
 * index 1 and the id at index 2.
 */
package app.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateContentStatement extends SharedSQLiteStatement {
  public UpdateContentStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE message SET msg_content = ? WHERE id = ?";
    return _query;
  }
}
