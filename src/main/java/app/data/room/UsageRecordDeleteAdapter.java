/*
 * Gives Room a delete statement for usage_record keyed on id, binding only each record's id.
 */
package app.data.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

public final class UsageRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter<UsageRecordBean> {
    public UsageRecordDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `usage_record` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final UsageRecordBean entity) {
        // handleMultiple rebinds this single placeholder for each record in the array.
        statement.bindLong(1, entity.getId());
    }
}
