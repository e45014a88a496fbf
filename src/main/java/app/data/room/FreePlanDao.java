package app.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The free_plan_info table, read as one plan record: the reads return its first row or null.
 */
@Dao
public interface FreePlanDao {
    @Query("select * from free_plan_info")
    @NotNull
    LiveData<LocalFreePlanInfo> observeFreePlanInfo();

    @Query("select * from free_plan_info")
    @Nullable
    Object getFreePlanInfo(@NotNull Continuation<? super LocalFreePlanInfo> $completion);

    @Query("DELETE FROM free_plan_info")
    void clear();

    /**
     * A plan with the same id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insert(@NotNull LocalFreePlanInfo info, @NotNull Continuation<? super Unit> $completion);
}
