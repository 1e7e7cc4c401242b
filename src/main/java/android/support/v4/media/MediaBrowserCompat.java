/*
 * Wraps a platform media browser whose implementation is picked by SDK level at construction.
 * connect goes straight to the implementation's mediaBrowser. disconnect first sends a message to
 * the service through its binder, and only then disconnects the platform browser.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import service.ServiceBinder;

public final class MediaBrowserCompat {

    /**
     * True only when the "MediaBrowserCompat" tag is loggable at DEBUG level.
     */
    public static final boolean DEBUG;
    /**
     * Declared as MediaBrowserImplApi21, so MediaBrowserImplApi26 must extend it for the
     * constructor's assignment to compile.
     */
    public final MediaBrowserImplApi21 impl;

    static {
        // Read once when the class loads.
        DEBUG = Log.isLoggable(
                "MediaBrowserCompat",
                Log.DEBUG
        );
    }

    public MediaBrowserCompat(Context context, ComponentName serviceComponent, ConnectionCallback callback) {
        super();
        // API 26 and above use MediaBrowserImplApi26; older levels use MediaBrowserImplApi21.
        if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new MediaBrowserImplApi26(context, serviceComponent, callback);
        } else {
            this.impl = new MediaBrowserImplApi21(context, serviceComponent, callback);
        }
    }

    public final void connect() {
        this.impl.mediaBrowser.connect();
    }

    public final void disconnect() {
        ServiceBinder binder = this.impl.serviceBinder;
        // The message is skipped if either the binder or the callbacks messenger is null, but the
        // platform disconnect below still runs.
        if (binder != null) {
            final Messenger clientMessenger = this.impl.callbacksMessenger;
            if (clientMessenger != null) {
                // Asks the service to unregister this client's messenger.
                try {
                    final Message obtain = Message.obtain();
                    obtain.what = 7;
                    obtain.arg1 = 1;
                    obtain.setData(null);
                    obtain.replyTo = clientMessenger;
                    binder.messenger.send(obtain);
                } catch (RemoteException ex) {
                    // A remote failure is only logged, so disconnect still reaches the platform
                    // call.
                    Log.i("MediaBrowserCompat",
                            "Remote error unregistering client messenger."
                    );
                }
            }
        }
        this.impl.mediaBrowser.disconnect();
    }
}
