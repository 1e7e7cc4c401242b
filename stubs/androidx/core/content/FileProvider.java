// Stand-in for androidx's FileProvider (androidx is not served): serves the files under the roots
// of its paths XML as content URIs "content://<authority>/<root name>/<relative path>".
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import provider.FileProviderConfig;

public class FileProvider extends ContentProvider {

    /**
     * Reads the roots from the paths XML named by the provider's meta-data; the resource id is
     * not used.
     */
    public static FileProviderConfig c(int resourceId, Context context, String authority) {
        PackageManager packageManager = context.getPackageManager();
        FileProviderConfig config = new FileProviderConfig(authority);
        try (XmlResourceParser paths = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                .loadXmlMetaData(packageManager, "android.support.FILE_PROVIDER_PATHS")) {
            for (int event = paths.next(); event != XmlResourceParser.END_DOCUMENT; event = paths.next()) {
                // Only cache-path and files-path roots are read here; FileProvider also serves
                // external-path and other root tags.
                File base = event != XmlResourceParser.START_TAG ? null
                        : "cache-path".equals(paths.getName()) ? context.getCacheDir()
                        : "files-path".equals(paths.getName()) ? context.getFilesDir() : null;
                if (base != null) {
                    config.roots.put(paths.getAttributeValue(null, "name"),
                            new File(base, paths.getAttributeValue(null, "path")).getCanonicalFile());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return config;
    }

    /**
     * The path without a trailing "/".
     */
    public static String a(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        File root = c(0, getContext(), uri.getAuthority()).roots.get(Uri.decode(path.substring(1, split)));
        if (root == null) {
            throw new FileNotFoundException("No root for " + uri);
        }
        return ParcelFileDescriptor.open(new File(root, Uri.decode(path.substring(split + 1))), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Always null here, where FileProvider gives the MIME type from the file's extension.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns null, where FileProvider answers with the file's display name and size.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Returns null, where FileProvider throws UnsupportedOperationException, as it also does for
     * update.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
