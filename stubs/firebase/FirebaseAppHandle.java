// Stand-in for the Firebase SDK's app (the SDK is not served): one initialized app per name.
package firebase;

import a6.h_2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAppHandle {
    private static final Map<String, FirebaseAppHandle> apps = new HashMap<>();

    public final String name;
    public final h_2 options;
    public final Context context;

    private FirebaseAppHandle(String name, h_2 options, Context context) {
        this.name = name;
        this.options = options;
        this.context = context;
    }

    /**
     * The name is kept untrimmed and the context as passed, whereas Firebase trims the name and
     * keeps the application context.
     */
    public static FirebaseAppHandle initialize(h_2 options, Context context, String name) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("An app named " + name + " is already initialized");
            }
            FirebaseAppHandle app = new FirebaseAppHandle(name, options, context);
            apps.put(name, app);
            return app;
        }
    }
}
