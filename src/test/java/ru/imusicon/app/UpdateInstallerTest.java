/*
 * Drives the update_installer channel with the APK that the build makes, copied into the cache.
 * validateAndInstall checks the file, its SHA-256 and its build number against the arguments, then
 * starts the installer on a content URI served by the app's file provider. Each failed check
 * answers with its own error code. Without the right to request package installs, the call is
 * refused. requestInstallPermission opens the settings screen and replies once that screen
 * returns.
 */
package ru.imusicon.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallerTest {
    private MainActivity activity;
    private File apk;
    private byte[] bytes;
    private String sha256;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // The resource APK that the build makes: package and version code come from the manifest.
        bytes = Files.readAllBytes(Paths.get("target/resources.ap_"));
        apk = new File(activity.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), bytes);
        // Lower-case hex of the APK's SHA-256, computed here so the tests can send a matching
        // checksum or a wrong one.
        sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    private Reply install(String path, String checksum, int build) throws Exception {
        // Each call through this helper first allows install requests, so only the file checks can
        // fail; installingWaitsForThePermission sends its call directly to see the refusal.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        Map<String, Object> arguments = Map.of("sourcePath", path, "sha256", checksum, "packageName", "ru.imusicon.app", "build", build);
        return Reply.send(activity, "update_installer", "validateAndInstall", arguments).await();
    }

    @Test
    public void validUpdateOpensTheInstallerWithItsContentUri() throws Exception {
        // The checksum is sent upper-case and still matches, so the comparison ignores hex case;
        // build 1 matches the APK's version code.
        assertEquals(true, install(apk.getPath(), sha256.toUpperCase(), 1).value);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        // update.apk in the cache is served under the root name "updates" of the authority
        // ru.imusicon.app.update_files, so that root maps to the cache directory.
        assertEquals(Uri.parse("content://ru.imusicon.app.update_files/updates/update.apk"), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Reading the URI back through the content resolver gives the same bytes, so the provider
        // maps it to the cached file.
        try (InputStream served = activity.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(bytes, served.readAllBytes());
        }
    }

    @Test
    public void failedChecksReplyTheirErrors() throws Exception {
        // Replacing the checksum's first two hex digits with 00 gives update_checksum_mismatch,
        // and build 2 against the APK gives update_build_mismatch.
        assertEquals("update_checksum_mismatch", install(apk.getPath(), "00" + sha256.substring(2), 1).code);
        assertEquals("update_build_mismatch", install(apk.getPath(), sha256, 2).code);
        assertEquals("update_file_missing", install(apk.getPath() + ".gone", sha256, 1).code);
        // A file outside the provider's cache root can't be shared: the caller still gets a reply.
        File outside = new File(activity.getFilesDir(), "update.apk");
        Files.write(outside.toPath(), bytes);
        // The file's bytes and checksum are right, so only its place under files rather than the
        // cache makes it fail.
        assertEquals("update_file_unshared", install(outside.getPath(), sha256, 1).code);
    }

    @Test
    public void installingWaitsForThePermission() {
        Map<String, Object> arguments = Map.of("sourcePath", apk.getPath(), "sha256", sha256, "packageName", "ru.imusicon.app", "build", 1);
        // Without setCanRequestPackageInstalls the same valid arguments fail at once with
        // install_permission_required, so this call needs no await.
        assertEquals("install_permission_required", Reply.send(activity, "update_installer", "validateAndInstall", arguments).code);

        Reply request = Reply.send(activity, "update_installer", "requestInstallPermission", null);
        // requestInstallPermission opens the settings screen for this package,
        // package:ru.imusicon.app, and holds its reply until that screen returns.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("package:ru.imusicon.app", settings.getDataString());
        assertFalse(request.done);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result is RESULT_CANCELED, yet the reply is true, so the reply follows the
        // permission as read on return and not the screen's result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(true, request.value);
    }
}
