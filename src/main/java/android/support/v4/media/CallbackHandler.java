package android.support.v4.media;

import android.os.Handler;

/**
 * Receives the service's messages to the browser's client messenger on the thread that made the
 * browser.
 */
public final class CallbackHandler extends Handler {
    public final MediaBrowserImplApi21 browser;

    public CallbackHandler(MediaBrowserImplApi21 browser) {
        this.browser = browser;
    }
}
