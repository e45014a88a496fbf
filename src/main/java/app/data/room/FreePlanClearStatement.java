/*
 * Supplies the SQL for a reusable Room statement that deletes every row of free_plan_info;
 * FreePlanDaoImpl.clear acquires and releases it.
 */
package app.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FreePlanClearStatement extends SharedSQLiteStatement {
    public FreePlanClearStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM free_plan_info";
        return _query;
    }
}
