package ru.imusicon.app;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and sends one call on each channel, as the Dart side would.
 * Run: mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Robolectric lets every activity start unless told to check, so launch opens the app here.
        System.out.println("external_apps launch: " + Reply.send(activity, "external_apps", "launch", Map.of("uris", List.of("com.vk.im://chat/1"))).await());
        System.out.println("folder_export getSavedFolder: " + Reply.send(activity, "folder_export", "getSavedFolder", null).await());
        System.out.println("update_installer canInstallPackages: " + Reply.send(activity, "update_installer", "canInstallPackages", null).await());
    }
}
