/*
 * Declares suspending Room operations on the usage_record table: batch insert-or-replace, batch
 * delete, and a full read. Each method takes a Kotlin Continuation, so callers use them from
 * coroutines; UsageRecordDaoImpl carries them out.
 */
package app.data.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sysalor.aichat.mvvm.model.db.entity.UsageRecordBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface UsageRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertRecords(@NotNull UsageRecordBean[] records, @NotNull Continuation<? super Unit> $completion);

    /**
     * Rows are matched by the entity's key; the generated adapter binds only id.
     */
    @Delete
    @Nullable
    Object deleteRecords(@NotNull UsageRecordBean[] records, @NotNull Continuation<? super Unit> $completion);

    @Query("select * from usage_record")
    @Nullable
    Object getAllRecords(@NotNull Continuation<? super List<UsageRecordBean>> $completion);
}
