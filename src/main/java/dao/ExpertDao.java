package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sysalor.aichat.mvvm.model.db.entity.AppDataInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The app_data_info table: one row a day. Every method blocks the calling thread.
 */
@Dao
public interface ExpertDao {
    /**
     * A row for the same date is replaced, so saving today's counters again updates them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull AppDataInfo info);

    @Query("DELETE FROM app_data_info")
    void deleteAll();

    /**
     * Null when that day has no row yet.
     */
    @Query("SELECT * FROM app_data_info WHERE date = :date")
    @Nullable
    AppDataInfo getByDate(@NotNull String date);

    @Query("SELECT * FROM app_data_info")
    @NotNull
    List<AppDataInfo> getAll();
}
