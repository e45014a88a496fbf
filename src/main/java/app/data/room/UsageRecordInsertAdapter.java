/*
 * Binds a UsageRecordBean to an insert-or-replace statement for usage_record, id first, then
 * record_time.
 */
package app.data.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

public final class UsageRecordInsertAdapter extends EntityInsertionAdapter<UsageRecordBean> {
    public UsageRecordInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0, and OR REPLACE swaps out a
        // conflicting row rather than failing.
        return "INSERT OR REPLACE INTO `usage_record` (`id`,`record_time`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final UsageRecordBean entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRecordTime());
    }
}
