// Stand-in for the system MediaStore provider (authority "media"), which Robolectric does not have.
// The images collection (content://media/external/images/media) is an SQLite table: inserts fill in
// the file path and folder columns the way MediaStore does, queries take the selection, sort order
// and QUERY_ARG_SQL_LIMIT, and an image's Uri opens its file. So the gallery lists what a test or a
// run puts in. The files collection (content://media/external/file, where chat exports go) is a second
// table of the same shape, its rows placed under Download/ unless given a folder. Registered with the authority "media" (in the manifest, or by a test).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        String columns = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, date_modified INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT, title TEXT)";
        db.execSQL("CREATE TABLE images" + columns);
        db.execSQL("CREATE TABLE files" + columns);
        return true;
    }

    /** Fills _data from relative_path + _display_name (or the other way round) and the bucket. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String data = row.getAsString("_data");
        String relative = row.getAsString("relative_path");
        if (data == null) {
            relative = relative == null ? (table(uri).equals("files") ? "Download/" : "Pictures/") : relative.endsWith("/") ? relative : relative + "/";
            data = new File(root, relative + row.getAsString("_display_name")).getAbsolutePath();
        } else if (relative == null) {
            relative = new File(data).getParent().substring(root.length()).replaceFirst("^/", "") + "/";
        }
        File folder = new File(relative);
        row.put("_data", data);
        row.put("relative_path", relative);
        if (!row.containsKey("_display_name")) row.put("_display_name", new File(data).getName());
        if (!row.containsKey("bucket_display_name")) row.put("bucket_display_name", folder.getName());
        if (!row.containsKey("bucket_id")) row.put("bucket_id", String.valueOf(folder.getPath().toLowerCase().hashCode()));
        if (!row.containsKey("date_modified")) row.put("date_modified", System.currentTimeMillis() / 1000);
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        Bundle a = args == null ? Bundle.EMPTY : args;
        return select(uri, projection, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                a.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return select(uri, projection, selection, args, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] args, String sortOrder, String limit) {
        // The limit may carry an offset ("40 offset 80"), which SQLiteQueryBuilder refuses: the SQL is
        // put together here, as the platform's provider does with what its callers send.
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(projection == null ? "*" : TextUtils.join(",", projection)).append(" FROM ").append(table(uri)).append(" WHERE ")
                .append(idOf(uri) == null ? "1" : "_id = " + idOf(uri));
        if (!TextUtils.isEmpty(selection)) sql.append(" AND (").append(selection).append(")");
        if (!TextUtils.isEmpty(sortOrder)) sql.append(" ORDER BY ").append(sortOrder);
        if (!TextUtils.isEmpty(limit)) sql.append(" LIMIT ").append(limit);
        return db.rawQuery(sql.toString(), args);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = select(uri, new String[] {"_data"}, null, null, null, null)) {
            if (idOf(uri) == null || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File file = new File(c.getString(0));
            if (!mode.equals("r")) file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), idOf(uri) == null ? selection : "_id = " + idOf(uri), idOf(uri) == null ? args : null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, idOf(uri) == null ? selection : "_id = " + idOf(uri), idOf(uri) == null ? args : null);
    }

    @Override
    public String getType(Uri uri) {
        return idOf(uri) == null ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.item/image";
    }

    /** The table of the collection the Uri names: "files" for external/file, else "images". */
    private static String table(Uri uri) {
        return uri.getPathSegments().size() > 1 && uri.getPathSegments().get(1).equals("file") ? "files" : "images";
    }

    /** The row id at the end of an image's Uri, or null for the whole collection. */
    private static String idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }
}
