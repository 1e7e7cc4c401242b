/*
 * Hosts the Flutter engine and registers three method channels, "external_apps", "folder_export"
 * and "update_installer", each served by a ChannelCallHandler of its own kind. The folder picker
 * (request 7301) and the install-permission request (7302) finish in onActivityResult. There the
 * stored Result is answered and cleared, so each one is answered once. The folder helpers query
 * display names through the document provider to describe a picked tree and to choose a free child
 * name, and the tree is remembered in private preferences. installUpdate verifies a downloaded
 * file before handing it on.
 */
package ru.imusicon.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;

import app.channel.CallRunnable;
import app.channel.ChannelCallHandler;
import app.channel.ValueTransform;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import outcome.ErrorResult;

public class MainActivity extends FlutterActivity {
    /**
     * Each holds at most one Dart reply that waits for an activity result; onActivityResult nulls
     * it before answering, so a later result for the same request is ignored.
     */
    public Result pendingFolderCallback;
    public Result pendingPermissionCallback;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor(), "external_apps").setMethodCallHandler(new ChannelCallHandler(this, 0));
        new MethodChannel(flutterEngine.getDartExecutor(), "folder_export").setMethodCallHandler(new ChannelCallHandler(this, 1));
        new MethodChannel(flutterEngine.getDartExecutor(), "update_installer").setMethodCallHandler(new ChannelCallHandler(this, 2));
    }

    public SharedPreferences prefs() {
        // The private preferences file that holds last_folder_uri, which onActivityResult writes
        // and clearSavedFolder removes.
        return getSharedPreferences("folder_export", MODE_PRIVATE);
    }

    public void clearSavedFolder() {
        prefs().edit().remove("last_folder_uri").apply();
    }

    /**
     * The folder as the Dart side reads it: its tree URI and display name.
     */
    public Map describeFolder(Uri treeUri) {
        // A tree URI names no document by itself, so the URI of the tree's root document is built
        // from its document id in order to query that document's display name.
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        Map<String, Object> folder = new LinkedHashMap<>();
        folder.put("uri", treeUri.toString());
        // The first name in the set, or null when the query gives no rows or a null cursor.
        folder.put("name", displayNames(documentUri).stream().findFirst().orElse(null));
        return folder;
    }

    /**
     * The name itself when no child of the folder has it, else the first free "name (n).mp3".
     */
    public String uniqueChildName(Uri treeUri, String treeDocumentId, String name) {
        // The names of all children of the given document are read once; a name that appears later
        // is not seen by the loop.
        Set<String> taken = displayNames(DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, treeDocumentId));
        String candidate = name;
        for (int n = 1; taken.contains(candidate); n++) {
            // Assumes a four-character extension such as ".mp3" and puts the counter before it:
            // for "song.mp3", with "song.mp3" and "song (1).mp3" taken, it gives "song (2).mp3".
            // Each try is built from the original name, and the name must have at least four
            // characters for substring.
            candidate = name.substring(0, name.length() - 4) + " (" + n + ")" + name.substring(name.length() - 4);
        }
        return candidate;
    }

    private Set<String> displayNames(Uri uri) {
        Set<String> names = new HashSet<>();
        // A null cursor gives an empty set; try-with-resources does not call close on a null
        // resource.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME}, (Bundle) null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)));
            }
        }
        return names;
    }

    public boolean canInstallPackages() {
        // canRequestPackageInstalls exists only from API 26, so earlier versions report true.
        return Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Checks the update file's SHA-256, package and build, then opens it in the installer (kind 0
     * of CallRunnable, which also replies when the file is missing). Runs on a worker thread.
     */
    public static void installUpdate(MainActivity activity, String sourcePath, String sha256, String packageName, long build, Result result) {
        // error stays null both when every check passes and when the path is not a regular file;
        // CallRunnable kind 0 tells these apart by looking at the file.
        ErrorResult error = null;
        File file = new File(sourcePath);
        if (file.isFile()) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                try (InputStream input = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, and each chunk goes into the
                    // digest with its real length.
                    for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                        digest.update(buffer, 0, read);
                    }
                }
                StringBuilder hex = new StringBuilder();
                // ValueTransform kind 1 turns a byte into two lowercase hex digits (10 gives
                // "0a"), so the 32-byte digest becomes 64 characters.
                ValueTransform lowerHex = new ValueTransform(1);
                for (byte value : digest.digest()) {
                    hex.append(lowerHex.invoke(value));
                }
                PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                // The comparison ignores case and whitespace around the expected value. The checks
                // run in order, so only the first mismatch is reported.
                if (!hex.toString().equalsIgnoreCase(sha256.trim())) {
                    error = new ErrorResult("update_checksum_mismatch", "Контрольная сумма обновления не совпадает.");
                } else if (info == null || !packageName.equals(info.packageName)) {
                    error = new ErrorResult("update_package_mismatch", "Файл обновления не относится к iMusicON.");
                } else if (info.getLongVersionCode() != build) {
                    error = new ErrorResult("update_build_mismatch", "Сборка обновления не совпадает с ожидаемой.");
                }
            } catch (Exception e) {
                error = new ErrorResult("update_read_failed", "Не удалось прочитать файл обновления.");
            }
        }
        // The reply goes through MethodResult, so it is posted to the main thread even though this
        // method runs on a worker thread.
        new CallRunnable(error, new results.MethodResult(result), activity, sourcePath, 0).run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7301 && pendingFolderCallback != null) {
            Result pending = pendingFolderCallback;
            pendingFolderCallback = null;
            // A cancelled picker, or a result with no data, is answered with null and nothing is
            // stored.
            Uri treeUri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (treeUri == null) {
                pending.success(null);
                return;
            }
            // Persisting both the read and the write grant keeps access to the tree after a
            // restart; the URI is saved only after this call returns.
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            prefs().edit().putString("last_folder_uri", treeUri.toString()).apply();
            pending.success(describeFolder(treeUri));
        } else if (requestCode == 7302 && pendingPermissionCallback != null) {
            Result pending = pendingPermissionCallback;
            pendingPermissionCallback = null;
            // Answers with the current permission state whatever resultCode was.
            pending.success(canInstallPackages());
        }
    }
}
