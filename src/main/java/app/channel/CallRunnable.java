/*
 * Runs one of several unrelated jobs, chosen by kind, on objects held in four untyped slots that
 * run casts to the types each job needs. Kind 0 turns a downloaded APK path into a content URI
 * under a file-provider root and starts the package installer, reporting the outcome on a
 * MethodResult. Kind 1 hands a method call to a MessageHandler. Kind 2 sends an error to a
 * MethodResult's target. Any other kind initializes a named Firebase app and completes a j_2. Each
 * constructor must receive objects matching its kind's casts, or run throws ClassCastException.
 */
package app.channel;

import a6.h_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import c5.j_2;

import checks.Checks;

import f1.e0_2;
import f1.j0_2;

import firebase.FirebaseAppHandle;

import firebasecore.AppResult;
import firebasecore.FetchTask;
import firebasecore.FirebaseCoreHelper;
import firebasecore.FirebaseOptionsData;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import logging.Logger;

import m4.t_2;

import messaging.MessageHandler;
import messaging.MethodCallResult;

import outcome.ErrorResult;
import outcome.Failure;

import provider.FileProviderConfig;

import results.MethodResult;

public final class CallRunnable implements Runnable {

    /**
     * The two typed constructors fix this at 2 and 3, and the general one takes it from the
     * caller; any value other than 0, 1 or 2 runs the Firebase branch.
     */
    public final int kind;

    /**
     * Meaning depends on kind: for 0 these are the error, path, result and context; for 1 the
     * call, result, handler and messenger; for 3 the helper, app name, options and completion
     * source.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CallRunnable(MethodResult first, String second, String third, Object fourth) {
        this.kind = 2;

        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameters arrive as first, third, fourth, second, so the object passed second lands in the
     * third slot and the last object in the second slot.
     */
    public CallRunnable(Object first, Object third, Object fourth, Object second, int kind) {
        this.kind = kind;

        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    public CallRunnable(FirebaseCoreHelper first, FirebaseOptionsData third, String second, j_2 fourth) {
        this.kind = 3;

        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    @Override
    final public void run() {

        switch (this.kind) {
            case 0:
                // Opens the downloaded update file in the system package installer.
                ErrorResult first = ((ErrorResult) this.first);
                String second = ((String) this.second);
                MethodResult third = (MethodResult) this.third;
                Context fourth = (Context) this.fourth;

                if (first != null) {
                    third.error(first.code, first.message, null);
                    break;
                }

                File pendingUpdateFile = new File(second);

                Object candidateResult;
                try {
                    candidateResult = pendingUpdateFile.getCanonicalFile();
                } catch (final Throwable th) {
                    candidateResult = new Failure(th);
                }

                // A Failure from canonicalization and a path that is not a regular file both end
                // in update_file_missing.
                File pendingUpdateFile1 = candidateResult instanceof Failure ? null : (File) candidateResult;
                if (pendingUpdateFile1 != null && pendingUpdateFile1.isFile()) {
                    // The authority is the package name plus ".update_files". The returned config
                    // supplies the roots searched below and the authority written into the URI.
                    String authority = fourth.getPackageName() + ".update_files";
                    FileProviderConfig fileProviderConfig = FileProvider.c(0, fourth, authority);

                    String updateFilePath;
                    try {
                        updateFilePath = pendingUpdateFile1.getCanonicalPath();
                    } catch (IOException e) {
                        Checks.failWith(pendingUpdateFile1, "Failed to resolve canonical path for ");
                        break;
                    }

                    // Picks the configured root with the longest path that contains the file.
                    Map.Entry<String, File> rootEntry = null;
                    for (Map.Entry<String, File> root : fileProviderConfig.roots.entrySet()) {
                        final String rootPath = root.getValue().getPath();

                        // The "/" appended to the root makes a match end at a directory boundary,
                        // so a sibling directory whose name merely starts with the root's name is
                        // not taken.
                        if (!FileProvider.a(updateFilePath).startsWith(FileProvider.a(rootPath).concat("/"))) {
                            continue;
                        }

                        // For the file /d/files/u/a.apk with roots /d and /d/files, both match,
                        // and /d/files wins because its path is longer.
                        if (rootEntry == null || rootPath.length() > rootEntry.getValue().getPath().length()) {
                            rootEntry = root;
                        }
                    }

                    if (rootEntry != null) {
                        String relativePath;
                        final String rootPath = rootEntry.getValue().getPath();
                        // Cuts the root off the front; without a trailing slash, one more
                        // character (the separator) is skipped, so root /d/files and file
                        // /d/files/u/a.apk give u/a.apk.
                        if (rootPath.endsWith("/")) {
                            relativePath = updateFilePath.substring(rootPath.length());
                        } else {
                            relativePath = updateFilePath.substring(rootPath.length() + 1);
                        }

                        // The root key and the relative path are encoded separately, keeping "/"
                        // in the latter, so root key updates with u/a.apk becomes the path
                        // updates/u/a.apk.
                        relativePath = Uri.encode(rootEntry.getKey()) + '/' + Uri.encode(relativePath, "/");
                        Uri fileUri = new Uri.Builder()
                                .scheme("content")
                                .authority(fileProviderConfig.authority)
                                .encodedPath(relativePath)
                                .build();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content URI, and NEW_TASK is
                        // needed because the context need not be an Activity.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            fourth.startActivity(intent);
                            // Success is reported only after startActivity returns without
                            // throwing; the two catches map a missing installer and a refused
                            // launch to separate error codes.
                            third.success(true);
                        } catch (ActivityNotFoundException e) {
                            third.error(
                                    "package_installer_unavailable",
                                    "На устройстве не найден системный установщик APK.",
                                    null
                            );
                        } catch (SecurityException e) {
                            third.error(
                                    "package_installer_denied",
                                    "Android запретил запуск установщика APK.",
                                    null
                            );
                        }
                        break;
                    }

                    Logger.report("Failed to find configured root that contains " + updateFilePath);
                    third.error("update_file_unshared", "Файл обновления нельзя передать установщику.", null);

                } else {
                    third.error("update_file_missing", "Файл обновления не найден.", null);
                }
                break;
            case 1:
                // The handler receives field a of the call, together with the messenger from the
                // fourth slot and the result from the second.
                j0_2 methodCall = (j0_2) this.first;
                e0_2 messenger = (e0_2) this.fourth;
                MethodCallResult methodResult = (MethodCallResult) this.second;

                ((MessageHandler) this.third).handle(methodCall.a, messenger, methodResult);
                break;
            // Passes the second and third slots as the two strings and the fourth slot as the last
            // argument to the target's error method.
            case 2:
                ((MethodResult) this.first).target.error((String) this.second, (String) this.third, this.fourth);

                break;
            default:
                FirebaseCoreHelper firebaseCoreHelper = (FirebaseCoreHelper) this.first;
                FirebaseOptionsData optionsData = (FirebaseOptionsData) this.third;
                String appName = (String) this.second;
                j_2 completionSource = (j_2) this.fourth;

                // getClass throws NullPointerException on a null helper; this happens before the
                // try block, so that exception leaves run instead of reaching completionSource.
                firebaseCoreHelper.getClass();

                try {
                    String apiKey = optionsData.apiKey;
                    t_2.d(
                            apiKey,
                            "ApiKey must be set."
                    );

                    String applicationId = optionsData.applicationId;
                    t_2.d(
                            applicationId,
                            "ApplicationId must be set."
                    );

                    // This constructor takes the application id before the API key, the reverse of
                    // the order they were checked, and its seventh argument is null.
                    final h_2 firebaseOptions = new h_2(
                            applicationId,
                            apiKey,
                            optionsData.databaseUrl,
                            optionsData.trackingId,
                            optionsData.messagingSenderId,
                            optionsData.storageBucket,
                            null,
                            optionsData.projectId

                    );

                    // Ignored: the thread may already have a looper.
                    try {
                        Looper.prepare();
                    } catch (Exception ignored) {
                    }

                    // The authDomain goes into a static map keyed by app name before the app is
                    // initialized.
                    String customAppName = optionsData.authDomain;
                    if (customAppName != null) {
                        FirebaseCoreHelper.customAuthDomains.put(
                                appName,
                                customAppName
                        );
                    }

                    FirebaseAppHandle firebaseApp = FirebaseAppHandle.initialize(
                            firebaseOptions,
                            firebaseCoreHelper.context,
                            appName
                    );

                    final j_2 taskCompletionSource = new j_2();

                    // FetchTask runs on the plugin's cached thread pool with the new j_2. That
                    // source's field a then goes to a.a_2.f, and the result, cast to AppResult,
                    // completes the caller's source through b.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new FetchTask(firebaseCoreHelper, firebaseApp, taskCompletionSource));

                    completionSource.b((AppResult) a.a_2.f(taskCompletionSource.a));

                } catch (Exception e) {
                    // Pass any exceptions back to the client.
                    completionSource.a(e);
                }

                break;
        }
    }
}
