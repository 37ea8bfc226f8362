/*
 * Stand-in for the support library's android.support.v4.content.FileProvider (the support
 * library is not served here). getUriForFile gives content://<authority>/<root>/<path> for a file
 * under the app's files, cache or external files directory, and the provider (declared in the
 * manifest with that authority) opens such a URI read-only for the app it is granted to.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    /**
     * The roots and their names are fixed here, where the library's provider reads them from the
     * paths XML named in the manifest meta-data.
     */
    private static final String[] ROOT_NAMES = {"files", "cache", "external_files"};

    private static File[] roots(Context context) {
        return new File[] {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null)};
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            File[] roots = roots(context);
            for (int i = 0; i < roots.length; i++) {
                String root = roots[i] == null ? null : roots[i].getCanonicalPath() + "/";
                if (root != null && path.startsWith(root)) {
                    return new Uri.Builder().scheme("content").authority(authority).appendPath(ROOT_NAMES[i])
                            .appendEncodedPath(Uri.encode(path.substring(root.length()), "/")).build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String rootName = uri.getPathSegments().get(0);
        for (int i = 0; i < ROOT_NAMES.length; i++) {
            File root = roots(getContext())[i];
            if (ROOT_NAMES[i].equals(rootName) && root != null) {
                File file = new File(root, uri.getPath().substring(rootName.length() + 2));
                if (!file.getPath().contains("..")) {
                    // The mode is ignored and the file always opens read-only; the library's
                    // provider opens it in the mode asked.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        }
        throw new FileNotFoundException("No file for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The library's provider answers with a cursor of display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The library's provider deletes the file here instead of throwing.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
