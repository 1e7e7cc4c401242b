/*
 * Bridges the framework MediaBrowser's connection events to a caller's ConnectionCallback. On
 * connect it reads the service's messenger binder from the browser's extras under
 * "extra_messenger" and wraps it. It then makes the client messenger on the browser's handler,
 * sends a registration message that carries the root hints, and finally calls the caller's
 * onConnected. On suspension it drops both messengers before telling the caller. It needs
 * callback.impl to be set already, which MediaBrowserImplApi21's constructor does before it
 * creates the framework browser.
 */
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
public final class ConnectionCallbackApi21 extends MediaBrowser.ConnectionCallback {
    public final ConnectionCallback callback;

    public ConnectionCallbackApi21(ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConnected() {
        MediaBrowserImplApi21 browser = callback.impl;
        Bundle extras = browser.mediaBrowser.getExtras();
        // The extras may be missing or may lack the binder; then no messenger is set up, but the
        // caller is still told it connected.
        IBinder serviceBinder = extras == null ? null : extras.getBinder("extra_messenger");
        if (serviceBinder != null) {
            browser.serviceBinder = new ServiceBinder(new Messenger(serviceBinder));
            // The client messenger delivers the service's replies to CallbackHandler, so they
            // arrive on the thread that made the browser.
            browser.callbacksMessenger = new Messenger(browser.handler);
            // Registers this client's messenger with the service (message 6).
            Message register = Message.obtain();
            register.what = 6;
            register.arg1 = 1;
            register.setData(browser.rootHints);
            // replyTo is how the service knows this client; the test checks that the service
            // stored this same messenger.
            register.replyTo = browser.callbacksMessenger;
            try {
                browser.serviceBinder.messenger.send(register);
            } catch (RemoteException e) {
                Log.i("MediaBrowserCompat", "Remote error registering client messenger.");
            }
        }
        callback.onConnected();
    }

    @Override
    public void onConnectionSuspended() {
        MediaBrowserImplApi21 browser = callback.impl;
        // Cleared so that nothing is sent to a service that is gone, until the next onConnected
        // sets them again.
        browser.serviceBinder = null;
        browser.callbacksMessenger = null;
        callback.onConnectionSuspended();
    }

    @Override
    public void onConnectionFailed() {
        callback.onConnectionFailed();
    }
}
