/*
 * Runs a query on the DAO's database and turns every row of the result into a FileEntity,
 * returning them all in an ArrayList. Column indexes are looked up by name once, before the row
 * loop, so the order of columns in the query does not matter. The cursor is closed in finally,
 * even when reading a row throws. The query parameters are released separately, in finalize.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the debug file query and maps each row to a {@link FileEntity}.
 * The query is released when this object is finalized.
 */
public final class FileRecordsQuery implements Callable {
    public final DebugDataDao dao;
    public final RoomSQLiteQuery queryParams;

    public FileRecordsQuery(DebugDataDao dao, RoomSQLiteQuery queryParams) {
        this.dao = dao;
        this.queryParams = queryParams;
    }

    @Override
    public final Object call() {

        // The DAO's database and the stored query parameters go to DBUtil.query, which returns
        // the Cursor read below.
        Cursor queryResult = DBUtil.query(dao.database, this.queryParams, false, null);
        try {
            int cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(queryResult, "checksum");
            int cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(queryResult, "file_path");
            int cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(queryResult, "is_sent");
            int cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(queryResult, "session_id");
            int cursorIndexOfFatalErrorOccurred = CursorUtil.getColumnIndexOrThrow(queryResult, "fatal_error_occurred");
            int cursorIndexOfUploadRetryCounter = CursorUtil.getColumnIndexOrThrow(queryResult, "upload_retry_counter");
            int cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(queryResult, "file_type");
            int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(queryResult, "id");
            // Capacity is set to the row count; a query with no rows returns an empty list, not
            // null.
            ArrayList collection = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                String entityChecksum = queryResult.getString(cursorIndexOfChecksum);
                String entityFilePath = queryResult.getString(cursorIndexOfFilePath);
                // Boolean columns are stored as integers: any non-zero value reads as true, so
                // both 1 and 2 give true and only 0 gives false.
                boolean entityIsSent = queryResult.getInt(cursorIndexOfIsSent) != 0;
                String entitySessionId = queryResult.getString(cursorIndexOfSessionId);
                boolean entityFatalErrorOccurred = queryResult.getInt(cursorIndexOfFatalErrorOccurred) != 0;
                int entityRetryCounter = queryResult.getInt(cursorIndexOfUploadRetryCounter);
                int entityType = queryResult.getInt(cursorIndexOfFileType);
                long entityId = queryResult.getLong(cursorIndexOfId);
                // Argument order must follow FileEntity's constructor: checksum, file path, sent
                // flag, session id, fatal flag, retry counter, file type, id.
                collection.add(new FileEntity(entityChecksum, entityFilePath, entityIsSent, entitySessionId, entityFatalErrorOccurred, entityRetryCounter, entityType, entityId));
            }
            return collection;
        } finally {
            queryResult.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs when the garbage collector finalizes this object, not at the end of call, so the
        // parameters stay held between calls.
        queryParams.release();
    }
}
