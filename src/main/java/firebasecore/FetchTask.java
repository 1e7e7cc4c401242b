/*
 * Builds the Dart-side view of a started app by copying each option into a FirebaseOptionsData,
 * renaming gcmSenderId and gaTrackingId on the way, and hands the AppResult to source. The auth
 * domain is not taken from the app's options but looked up by app name in
 * FirebaseCoreHelper.customAuthDomains, so an app with no recorded domain gets null.
 */
package firebasecore;

import a6.h_2;

import c5.j_2;

import firebase.FirebaseAppHandle;

/**
 * Completes the source with the app's result: its name and options, with the auth domain kept for
 * its name.
 */
public final class FetchTask implements Runnable {
    public final FirebaseCoreHelper helper;
    public final FirebaseAppHandle app;
    public final j_2 source;

    public FetchTask(FirebaseCoreHelper helper, FirebaseAppHandle app, j_2 source) {
        this.helper = helper;
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        h_2 options = app.options;
        FirebaseOptionsData data = new FirebaseOptionsData();
        data.apiKey = options.apiKey;
        data.applicationId = options.applicationId;
        data.messagingSenderId = options.gcmSenderId;
        data.projectId = options.projectId;
        data.databaseUrl = options.databaseUrl;
        data.storageBucket = options.storageBucket;
        data.trackingId = options.gaTrackingId;
        data.authDomain = FirebaseCoreHelper.customAuthDomains.get(app.name);
        source.b(new AppResult(app.name, data));
    }
}
