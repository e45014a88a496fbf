/*
 * Binds a LocalFreePlanInfo to an insert-or-replace statement for free_plan_info, filling the
 * eight placeholders in the column order of its SQL.
 */
package app.data.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;

public final class FreePlanInsertAdapter extends EntityInsertionAdapter<LocalFreePlanInfo> {
    public FreePlanInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0; OR REPLACE deletes a row that
        // conflicts on a unique constraint and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `free_plan_info` (`id`,`free_count`,`excitation_number`,`excitation_has_notify_users`,`use_count`,`is_week`,`plan_start_date`,`plan_end_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final LocalFreePlanInfo entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFreeCount());
        statement.bindLong(3, entity.getExcitationNumber());
        final int _tmp;
        // Booleans are written as 1 or 0, which the DAO reads back with a != 0 test.
        _tmp = entity.getExcitationHasNotifyUsers() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getUseCount());
        final int _tmp_1;
        _tmp_1 = entity.isWeek() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getPlanStartDate());
        statement.bindLong(8, entity.getPlanEndDate());
    }
}
