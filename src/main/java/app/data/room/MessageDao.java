/*
 * Declares blocking Room queries for the message table, mostly scoped to one expert_id and ordered
 * by time_stamp. Callers insert with replace-on-conflict, read full or paged history, and update
 * the status or content of one message by id. None of these methods suspend, so each blocks its
 * calling thread.
 */
package app.data.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface MessageDao {

    /**
     * Returns the row id of the inserted row; on a conflict the old row is deleted and this one
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(@NotNull MessageBean bean);

    @Query("DELETE from message")
    void deleteAll();

    @Query("DELETE from message WHERE id=:msgId")
    void deleteById(long msgId);

    @Query("DELETE from message WHERE expert_id=:expertId ")
    void deleteByExpertId(int expertId);

    @Query("SELECT * FROM message")
    @Nullable
    List<MessageBean> getAllMessages();

    @Query("SELECT * FROM message WHERE expert_id=:expertId order by time_stamp asc")
    @Nullable
    List<MessageBean> getExpertMessagesAsc(int expertId);

    @Query("SELECT * FROM message WHERE expert_id=:expertId order by time_stamp desc limit 1")
    @Nullable
    MessageBean getLatestMessage(int expertId);

    /**
     * ids expands to one bound parameter per element, and rows belonging to other experts are
     * filtered out even if their id is listed.
     */
    @Query("SELECT * FROM message WHERE expert_id=:expertId and id IN (:ids)")
    @Nullable
    List<MessageBean> getMessagesByIds(int expertId, @NotNull List<Long> ids);

    /**
     * Newest-first paging: offset counts rows skipped, so pageSize 20 with offset 40 returns the
     * 41st to 60th newest messages.
     */
    @Query("SELECT * FROM message WHERE expert_id=:expertId order by time_stamp desc limit :pageSize offset :offset")
    @Nullable
    List<MessageBean> getMessagePage(int expertId, int pageSize, int offset);

    /**
     * The time_stamp test is strict, so a message stamped exactly limitTime is excluded.
     */
    @Query("SELECT * FROM message WHERE expert_id=:expertId and time_stamp<:limitTime order by time_stamp desc limit :pageSize offset :offset")
    @Nullable
    List<MessageBean> getMessagesBefore(int expertId, long limitTime, int pageSize, int offset);

    /**
     * Picks the highest id among from_type 2 rows across all experts, not the newest time_stamp.
     */
    @Query("SELECT * FROM message WHERE from_type =2 order by id desc limit 1")
    @Nullable
    MessageBean getLatestAiMessage();

    @Query("SELECT * FROM message WHERE from_type =2 and msg_status = 101")
    @Nullable
    List<MessageBean> getPendingMessages();

    /**
     * Affects zero rows without error when msgId matches no message.
     */
    @Query("UPDATE message SET msg_status = :msgStatus WHERE id = :msgId")
    void updateStatus(int msgStatus, long msgId);

    @Query("UPDATE message SET msg_content = :msgContent WHERE id = :msgId")
    void updateContent(@NotNull String msgContent, long msgId);
}
