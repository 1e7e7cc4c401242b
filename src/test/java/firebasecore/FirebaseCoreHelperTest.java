/*
 * Starts Firebase apps through FirebaseCoreHelper under Robolectric and reads each result through
 * its future. Two apps with different names must complete with their own name and options. The
 * given auth domain must be stored in the static customAuthDomains map, and a missing one must
 * come back as null. Starting without an API key must fail with "ApiKey must be set.", and
 * starting a name a second time must fail too.
 */
package firebasecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseCoreHelperTest {
    private final FirebaseCoreHelper helper = new FirebaseCoreHelper(RuntimeEnvironment.getApplication());

    private static FirebaseOptionsData options(String apiKey, String authDomain) {
        FirebaseOptionsData options = new FirebaseOptionsData();
        options.apiKey = apiKey;
        // Options derived from the key differ per app, so results from the two apps cannot be
        // swapped unnoticed: "key1" gives project "project-key1".
        options.applicationId = "1:42:android:" + apiKey;
        options.projectId = "project-" + apiKey;
        options.authDomain = authDomain;
        return options;
    }

    /**
     * Returns the message of what the start threw, unwrapped from ExecutionException; a start that
     * succeeds fails the test, and the return after fail only satisfies Java since fail is void.
     */
    private static String failure(Future<Object> started) throws InterruptedException {
        try {
            started.get();
            fail("started");
            return null;
        } catch (ExecutionException e) {
            return e.getCause().getMessage();
        }
    }

    @Test
    public void twoNamedAppsCompleteWithTheirOwnOptions() throws Exception {
        Future<Object> first = helper.initializeApp("first", options("key1", "first.example.org"));
        Future<Object> second = helper.initializeApp("second", options("key2", null));
        // Both starts are submitted before either is awaited, so they can run at the same time on
        // the cached pool.
        AppResult firstApp = (AppResult) first.get();
        AppResult secondApp = (AppResult) second.get();
        assertEquals("first", firstApp.name);
        assertEquals("key1", firstApp.options.apiKey);
        assertEquals("project-key1", firstApp.options.projectId);
        assertEquals("first.example.org", firstApp.options.authDomain);
        // The domain is recorded in the static map under the app's name, which FetchTask reads
        // back for the result.
        assertEquals("first.example.org", FirebaseCoreHelper.customAuthDomains.get("first"));
        assertEquals("second", secondApp.name);
        assertEquals("1:42:android:key2", secondApp.options.applicationId);
        // No domain was given, so the lookup by name yields null.
        assertNull(secondApp.options.authDomain);
    }

    @Test
    public void startsFailWithoutAnApiKeyOrForANameTakenAlready() throws Exception {
        assertEquals("ApiKey must be set.", failure(helper.initializeApp("keyless", options(null, null))));
        // The first start of "twice" must succeed, because get throws otherwise, before the second
        // is expected to fail; only the failure itself is checked, not its message.
        helper.initializeApp("twice", options("key3", null)).get();
        failure(helper.initializeApp("twice", options("key3", null)));
    }
}
