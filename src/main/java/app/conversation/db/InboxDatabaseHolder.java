/*
 * Lazily builds one Room database for the inbox file and returns that same instance on later
 * calls; the context passed to later calls is not used.
 */
package app.conversation.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.solnevel.android.inbox.db.InboxDataBase;

public class InboxDatabaseHolder {

  private static InboxDataBase database;

  public static InboxDataBase getDatabase(@NonNull Context context) {
    if (database == null) {
      database = Room.databaseBuilder(context, InboxDataBase.class, "solnevel_inbox.db")
        .allowMainThreadQueries()
        .build();
    }
    return database;
  }
}
