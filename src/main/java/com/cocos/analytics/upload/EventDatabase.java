/*
 * The events waiting for upload, one row each in an SQLite table of the agent's context: a key
 * and the event's UTF-8 bytes. The uploader's threads share it, so every method holds the class
 * lock.
 */
package com.cocos.analytics.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class EventDatabase {
    private static final String TABLE = "records";
    private static SQLiteDatabase database;

    static final class Record {
        final long id;
        final String key;
        final byte[] value;

        Record(long id, String key, byte[] value) {
            this.id = id;
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Opens the database of the agent's context, closing one opened before; without a context it
     * stays closed.
     */
    public static synchronized void open() {
        Context context = CAAgent.sharedInstance().getContext();
        if (context == null) {
            return;
        }
        if (database != null) {
            database.close();
        }
        try {
            database = context.openOrCreateDatabase("cocos_analytics.db", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL, value BLOB)");
        } catch (SQLiteException e) {
            Logger.logException(e);
            database = null;
        }
    }

    static synchronized boolean isOpen() {
        return database != null && database.isOpen();
    }

    static synchronized void insert(String key, byte[] value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        database.insert(TABLE, null, values);
    }

    static synchronized int getRecordCount() {
        return (int) DatabaseUtils.queryNumEntries(database, TABLE);
    }

    /**
     * Every waiting row, oldest first.
     */
    static synchronized List<Record> readRecords() {
        List<Record> records = new ArrayList<>();
        try (Cursor cursor = database.query(TABLE, new String[]{"id", "key", "value"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        }
        return records;
    }

    /**
     * Deletes the rows up to and including lastId, which an upload has sent; rows added since stay.
     */
    static synchronized void deleteRecords(long lastId) {
        database.delete(TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
    }
}
