/*
 * Answers media store queries and file opens from rows held in memory, which a test adds with add.
 * A request is matched on its content URI's path alone. Rows come back in the order they were
 * added, and selection, arguments and sort order are ignored. Inserts, updates and deletes change
 * nothing.
 */
package com.raltarix.common;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store, holding the rows a test adds, newest first. */
public class MediaStoreProvider extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();

    void add(boolean video, long id, long dateTaken, File file) {
        ContentValues row = new ContentValues();
        // The video flag is this provider's own column. Only matching reads it, to tell photo rows
        // from video rows.
        row.put("video", video);
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.ORIENTATION, 0);
        rows.add(row);
    }

    private List<ContentValues> matching(Uri uri) {
        boolean video = uri.getPathSegments().contains("video");
        // A numeric last segment selects a single id. For example, .../video/media/7 matches the
        // video row with _id 7, while .../video/media matches every video row.
        long id = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            if (row.getAsBoolean("video") == video && (id == -1 || row.getAsLong("_id") == id)) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The cursor has exactly the requested columns, so projection must not be null. A column
        // the row lacks comes back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : matching(uri)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Opens the first matching row's file read-only over its whole length. A URI with no
        // matching row throws IndexOutOfBoundsException from get(0).
        File file = new File(matching(uri).get(0).getAsString(MediaStore.MediaColumns.DATA));
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
