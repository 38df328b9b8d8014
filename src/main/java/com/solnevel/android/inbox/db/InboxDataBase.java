package com.solnevel.android.inbox.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.conversation.db.MessageDao;
import app.conversation.db.MessageTypeConverters;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;

/**
 * The inbox's local store (solnevel_inbox.db, opened by InboxDatabaseHolder): chat messages and
 * their senders. Room generates the implementation.
 */
@Database(entities = {Message.class, User.class}, version = 1, exportSchema = false)
@TypeConverters(MessageTypeConverters.class)
public abstract class InboxDataBase extends RoomDatabase {

    public abstract MessageDao conversationDao();
}
