package android.support.v4.media;

/**
 * Told when the browser connects to its service, loses it, or fails to connect; callers subclass
 * it.
 */
public class c_2 {
    public final b_2 a = new b_2(this);
    public d_2 b;

    public void onConnected() {
    }

    public void onConnectionSuspended() {
    }

    public void onConnectionFailed() {
    }
}
