package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

/**
 * Browser client for API level 26 and above.
 */
public final class e_2 extends d_2 {
    public e_2(Context context, ComponentName componentName, c_2 connectionCallback) {
        super(context, componentName, connectionCallback);
    }
}
