package android.support.v4.media;

/**
 * Told when the browser connects to its service, loses it, or fails to connect; callers subclass
 * it.
 */
public class ConnectionCallback {
    public final ConnectionCallbackApi21 frameworkCallback = new ConnectionCallbackApi21(this);
    public MediaBrowserImplApi21 impl;

    public void onConnected() {
    }

    public void onConnectionSuspended() {
    }

    public void onConnectionFailed() {
    }
}
