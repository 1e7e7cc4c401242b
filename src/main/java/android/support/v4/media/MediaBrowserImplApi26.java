/*
 * Adds nothing to the API 21 client: construction, root hints and connection handling all come
 * from MediaBrowserImplApi21's constructor.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

/**
 * Browser client for API level 26 and above.
 */
public final class MediaBrowserImplApi26 extends MediaBrowserImplApi21 {
    public MediaBrowserImplApi26(Context context, ComponentName componentName, ConnectionCallback connectionCallback) {
        super(context, componentName, connectionCallback);
    }
}
