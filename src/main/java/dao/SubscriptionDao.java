/*
 * Room reads and writes for SubscriptionStatus rows, carried out by SubscriptionDao_Impl. Both
 * inserts replace a conflicting row. getAll and getSubscriptions run the same SELECT: one blocks
 * the caller, and the other is LiveData that Room reruns when the table changes.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sysalor.googlepay.data.SubscriptionStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The subscriptions table: the purchases the app knows of. The writes and getAll block the
 * calling thread.
 */
@Dao
public interface SubscriptionDao {
    /**
     * A primaryKey of 0 gets a new key, so only a row saved with a real key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull SubscriptionStatus subscriptionStatus);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<SubscriptionStatus> subscriptions);

    @Query("DELETE FROM subscriptions")
    void deleteAll();

    @Query("SELECT * FROM subscriptions")
    @NotNull
    List<SubscriptionStatus> getAll();

    @Query("SELECT * FROM subscriptions")
    @NotNull
    LiveData<List<SubscriptionStatus>> getSubscriptions();
}
