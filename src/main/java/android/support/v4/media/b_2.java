package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import service.ServiceBinder;

/**
 * The framework browser's connection callback: on connect it registers the client messenger with
 * the service's messenger from the connection extras, then tells the caller's callback.
 */
public final class b_2 extends MediaBrowser.ConnectionCallback {
    public final c_2 callback;

    public b_2(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onConnected() {
        d_2 browser = callback.b;
        Bundle extras = browser.b.getExtras();
        IBinder serviceBinder = extras == null ? null : extras.getBinder("extra_messenger");
        if (serviceBinder != null) {
            browser.f = new ServiceBinder(new Messenger(serviceBinder));
            browser.g = new Messenger(browser.d);
            // Registers this client's messenger with the service (message 6).
            Message register = Message.obtain();
            register.what = 6;
            register.arg1 = 1;
            register.setData(browser.c);
            register.replyTo = browser.g;
            try {
                browser.f.messenger.send(register);
            } catch (RemoteException e) {
                Log.i("MediaBrowserCompat", "Remote error registering client messenger.");
            }
        }
        callback.onConnected();
    }

    @Override
    public void onConnectionSuspended() {
        d_2 browser = callback.b;
        browser.f = null;
        browser.g = null;
        callback.onConnectionSuspended();
    }

    @Override
    public void onConnectionFailed() {
        callback.onConnectionFailed();
    }
}
