package com.raltarix.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaFiles {

    public static File createTimestampedFile(String folder, String prefix, String suffix) {
        // Second resolution only, so two calls within the same second give the same name, for
        // example "IMG_20240101_120000.jpg" from prefix "IMG" and suffix ".jpg".
        String timestamp = new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = prefix + timestamp + suffix;
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        // The result of mkdirs is ignored; canWrite below decides success whether the folder was
        // just made or already existed.
        storageDir.mkdirs();
        if (!storageDir.canWrite()) {
            AppLog.error("Can't write into " + storageDir.getAbsolutePath());
            // Callers must handle null, which means the folder under DCIM could not be written.
            return null;
        }
        return new File(storageDir, fileName);
    }

    public static final class RecentMedia {
        public long id;             // the ID from MediaStore table
        public boolean isVideo;     // true= is a video, false = is an image
        public long   dateTaken;    // date taken in milliseconds
        /**
         * Videos are queried without an orientation column, so this stays 0 for them.
         */
        public int    orientation;  // Orientation for the image. For JPEG, can be 0, 90, 180 or 270. For videos always 0
        public Uri    uri;          // The URI to access the image or video

        RecentMedia(long id, boolean isVideo, long dateTaken, int orientation, Uri uri) {
            this.id          = id;
            this.isVideo     = isVideo;
            this.dateTaken   = dateTaken;
            this.orientation = orientation;
            this.uri         = uri;
        }
    }

    /**
     * @return The most recent image or video in the specified album folder end/or NULL if nothing is found
     */
    static RecentMedia findRecentMedia(Context ctx, String folderName, boolean isVideo) {
        Cursor c=null;
        Uri targetUri;
        if (isVideo)
            targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else
            targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Colums to return from MediaStore
        String columns[];
        // Column order matters: index 2 is the file path and index 3, only for images, is the
        // orientation read below.
        if (isVideo)
            columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Files.FileColumns.DATA};
        else
            columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Files.FileColumns.DATA, MediaStore.Images.Media.ORIENTATION};

        try {
            // Newest first; rows with the same DATE_TAKEN are ordered by descending ID
            c = ctx.getContentResolver().query(targetUri, columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC," + MediaStore.Images.Media._ID + " DESC");

            if (c!=null && c.moveToFirst()) {
                // Search for the first entry inside the requested folder
                boolean found = false;
                do {
                    String filePath = c.getString(2);    // FILE PATH
                    // This is a substring match on the whole path, so any path containing
                    // folderName anywhere matches, not only that exact folder.
                    if (filePath!=null && filePath.contains(folderName)) {
                        found = true;
                        // Stop searching
                        break;
                    }
                } while (c.moveToNext());
                // Reaching here without a match means the cursor ran past the last row, so it must
                // not be read.
                if (!found) {
                    return null;
                }

                long mediaId = c.getLong(0);
                long  dateTaken    = c.getLong(1);
                int   orientation = 0;
                if (!isVideo)
                    orientation = c.getInt(3);
                return new RecentMedia(mediaId, isVideo, dateTaken, orientation, ContentUris.withAppendedId(targetUri, mediaId));
            } else
                return null;

        } catch (SQLiteException ex) {
            AppLog.error(ex);
            return null;
        } finally {
            // The cursor is closed on every return path, including the early null returns inside
            // the try.
            if (c!=null)
                c.close();
        }
    }

}
