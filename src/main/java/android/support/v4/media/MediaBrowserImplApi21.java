/*
 * Builds a framework MediaBrowser for the given component, sending root hints that carry client
 * version 1 and this process's id. It links the caller's ConnectionCallback back to this object.
 * The messenger, binder and token fields start null.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.util.ArrayMap;

import service.ServiceBinder;

public class MediaBrowserImplApi21 {
    public final MediaBrowser mediaBrowser;
    public final Bundle rootHints;
    public final Context context;
    public final ArrayMap<Object, Object> subscriptions;
    public final CallbackHandler handler;
    public Messenger callbacksMessenger;
    public ServiceBinder serviceBinder;
    public MediaSessionCompat$Token mediaSessionToken;

    public MediaBrowserImplApi21(Context context, ComponentName componentName, ConnectionCallback connectionCallback) {
        super();
        // The handler binds to the looper of the thread running this constructor, so that thread
        // must have a looper.
        this.handler = new CallbackHandler(this);
        this.subscriptions = new ArrayMap<>(0);
        this.context = context;
        Bundle rootHints = new Bundle();
        this.rootHints = rootHints;
        rootHints.putInt("extra_client_version", 1);
        rootHints.putInt("extra_calling_pid", android.os.Process.myPid());
        // This is set before the browser is made, so the framework callback can reach this object
        // from its first call.
        connectionCallback.impl = this;
        this.mediaBrowser = new MediaBrowser(context, componentName, connectionCallback.frameworkCallback, rootHints);
    }
}
