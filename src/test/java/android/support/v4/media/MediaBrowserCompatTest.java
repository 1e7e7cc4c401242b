/*
 * Runs a full connect and disconnect between client and service under Robolectric. The
 * PlayerBrowserService binder is mapped to the component so that binding returns it. The browser
 * then connects, and after the main looper has run the test expects onConnected to have been
 * called and exactly one registered client, the browser's own callbacks messenger. After
 * disconnecting and idling again, it expects the service's client set to be empty.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.PlayerBrowserService;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserCompatTest {

    @Test
    public void connectRegistersTheClientAndDisconnectUnregistersIt() {
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), PlayerBrowserService.class);
        PlayerBrowserService service = Robolectric.setupService(PlayerBrowserService.class);
        // Supplies the binder that bindService hands back for this component, so the framework
        // browser can reach the service in the same process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service.onBind(new Intent(PlayerBrowserService.SERVICE_INTERFACE)));
        boolean[] connected = {false};
        MediaBrowserCompat browser = new MediaBrowserCompat(RuntimeEnvironment.getApplication(), component, new ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        });

        browser.connect();
        // The connection callback and the registration message go through the main looper, so
        // nothing can be observed until it is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(connected[0]);
        assertEquals(1, service.clients.size());
        assertTrue(service.clients.contains(browser.impl.callbacksMessenger));

        // The service drops the client only on an unregister message from that client's messenger.
        browser.disconnect();
        ShadowLooper.idleMainLooper();
        assertTrue(service.clients.isEmpty());
    }
}
