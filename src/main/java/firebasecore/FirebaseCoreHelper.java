package firebasecore;

import android.content.Context;

import app.channel.CallRunnable;

import c5.j_2;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.HashMap;
import java.util.concurrent.Future;

public final class FirebaseCoreHelper {
    /**
     * Auth domains given at start-up, by app name.
     */
    public static final HashMap<String, String> customAuthDomains = new HashMap<>();

    public final Context context;

    public FirebaseCoreHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts the named app on the shared pool; the future gives its AppResult or the failure.
     */
    public Future<Object> initializeApp(String appName, FirebaseOptionsData options) {
        j_2 source = new j_2();
        FlutterFirebasePlugin.cachedThreadPool.execute(new CallRunnable(this, options, appName, source));
        return source.a;
    }
}
