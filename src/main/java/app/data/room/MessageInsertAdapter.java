/*
 * Maps a MessageBean onto a single INSERT OR REPLACE into the message table, binding its nine
 * fields to the nine placeholders in column order. An id of 0 is turned into NULL by nullif, and
 * null text fields are bound as NULL instead of being passed to bindString.
 */
package app.data.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.aichat.mvvm.model.db.entity.MessageBean;

public final class MessageInsertAdapter extends EntityInsertionAdapter<MessageBean> {
  public MessageInsertAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE means that a row conflicting on a unique key is overwritten instead of raising an
    // error.
    return "INSERT OR REPLACE INTO `message` (`id`,`expert_id`,`time_stamp`,`from_type`,`msg_content`,`msg_type`,`msg_file_path`,`msg_duration`,`msg_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, MessageBean value) {
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getExpertId());
    statement.bindLong(3, value.getTimeStamp());
    statement.bindLong(4, value.getFromType());
    if (value.getMsgContent() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getMsgContent());
    }
    statement.bindLong(6, value.getMsgType());
    if (value.getMsgFilePath() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getMsgFilePath());
    }
    // The float is widened to double here, and the DAO's read methods read it back with getFloat.
    statement.bindDouble(8, value.getMsgDuration());
    statement.bindLong(9, value.getMsgStatus());
  }
}
