package android.support.v4.media;

import android.os.Handler;

/**
 * Receives the service's messages to the browser's client messenger on the thread that made the
 * browser.
 */
public final class a_2 extends Handler {
    public final d_2 browser;

    public a_2(d_2 browser) {
        this.browser = browser;
    }
}
