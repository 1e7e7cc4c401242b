package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.util.ArrayMap;

import service.ServiceBinder;

/**
 * Browser client for API levels below 26, backed by the framework MediaBrowser.
 */
public class d_2 {
    public final MediaBrowser b;
    public final Bundle c;
    public final Context a;
    public final ArrayMap<Object, Object> e;
    public final a_2 d;
    public Messenger g;
    public ServiceBinder f;
    public MediaSessionCompat$Token h;

    public d_2(Context context, ComponentName componentName, c_2 connectionCallback) {
        super();
        this.d = new a_2(this);
        this.e = new ArrayMap<>(0);
        this.a = context;
        Bundle rootHints = new Bundle();
        this.c = rootHints;
        // Root hints tell the service this client's protocol version and process id.
        rootHints.putInt("extra_client_version", 1);
        rootHints.putInt("extra_calling_pid", android.os.Process.myPid());
        // Set before the MediaBrowser exists, so callbacks can already reach this instance.
        connectionCallback.b = this;
        this.b = new MediaBrowser(context, componentName, ((b_2) connectionCallback.a), rootHints);
    }
}
