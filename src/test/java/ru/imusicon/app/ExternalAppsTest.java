/*
 * Checks the launch method of the external_apps channel: it opens the URI that an installed app
 * resolves and replies true, replies false when no URI resolves, and an unknown method gets
 * notImplemented.
 */
package ru.imusicon.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalAppsTest {

    @Test
    public void launchOpensTheFirstUriOfAnInstalledApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // This makes Robolectric start only activities that the package manager can resolve, so a
        // URI with no app behind it fails to launch.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent profile = new Intent(Intent.ACTION_VIEW, Uri.parse("com.vkontakte.android://profile/1"));
        profile.setPackage("com.vkontakte.android");
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = "com.vkontakte.android";
        resolved.activityInfo.name = "Main";
        // Only this intent, the profile URI aimed at com.vkontakte.android, gets a resolving
        // activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(profile, resolved);

        // com.vk.im is not installed and https is no app's scheme: both are skipped.
        List<String> uris = List.of("com.vk.im://chat/1", "https://example.org", "com.vkontakte.android://profile/1");
        assertEquals(true, Reply.send(activity, "external_apps", "launch", Map.of("uris", uris)).value);
        // The started intent must carry that package and the profile URI, so neither skipped URI
        // was the one launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vkontakte.android", started.getPackage());
        assertEquals(profile.getData(), started.getData());

        // Neither URI resolves, so launch replies false rather than an error.
        assertEquals(false, Reply.send(activity, "external_apps", "launch", Map.of("uris", List.of("com.vk.im://chat/1", "mailto:a@b.c"))).value);
        // Reply records notImplemented as the code not_implemented.
        assertEquals("not_implemented", Reply.send(activity, "external_apps", "open", null).code);
    }
}
