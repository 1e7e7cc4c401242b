/*
 * Runs one of two background jobs, picked by kind. Kind 0 copies a cached MP3 into a document tree
 * the user granted and creates a new child document for it. It then reports the saved name, the
 * document URI and the folder description back to Flutter on the UI thread, using CallbackTask or
 * ResultReporter. Any other kind releases an AudioTrack on this thread, then notifies a listener,
 * wakes a waiting thread and shuts down the shared release executor once the last pending release
 * is done.
 */
package app.channel;

import callbacks.CallbackTask;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.provider.DocumentsContract;

import io.flutter.plugin.common.MethodChannel.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.imusicon.app.MainActivity;

import audio.AudioTrackConfig;
import audio.DefaultAudioSink;

import sink.AudioSinkListener;

import streams.Closeables;

public final class FileExportTask implements Runnable {
    public final int kind;
    /**
     * The five Object fields are cast in run according to kind. For the export they are the tree
     * Uri, the activity, the requested file name, the source File and the Flutter Result.
     * Otherwise they are the AudioTrack, the listener, its Handler, the track config and the
     * ConditionVariable.
     */
    public final Object subject;
    public final Object host;
    public final Object detail;
    public final Object payload;
    public final Object callback;

    public FileExportTask(Object subject, Object host, Object detail, Object payload, Object callback, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.host = host;
        this.detail = detail;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Uri uri = (Uri) subject;
                MainActivity mainActivity = (MainActivity) host;
                String str = (String) detail;
                File file = (File) payload;
                Result methodResult = (Result) callback;
                try {
                    String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                    Uri parentDocumentUri = DocumentsContract.buildDocumentUriUsingTree(uri, treeDocumentId);
                    // The name returned by uniqueChildName becomes the display name of the created
                    // document and is also the fileName reported back, so it can differ from the
                    // requested name.
                    String target = mainActivity.uniqueChildName(uri, treeDocumentId, str);
                    Uri destination = DocumentsContract.createDocument(mainActivity.getContentResolver(), parentDocumentUri, "audio/mpeg", target);
                    // A null destination is turned into an exception so that it reaches the
                    // generic catch and is reported as save_failed.
                    if (destination == null) {
                        throw new IllegalStateException("document_not_created");
                    }
                    try {
                        FileInputStream fileStream = new FileInputStream(file);
                        try {
                            OutputStream documentStream = mainActivity.getContentResolver().openOutputStream(destination, "w");
                            try {
                                if (documentStream == null) {
                                    throw new IllegalArgumentException("output_stream_unavailable");
                                }
                                // Copies in 8 KB chunks until read returns -1; an empty source
                                // file leaves an empty document.
                                byte[] buffer = new byte[8192];
                                for (int read = fileStream.read(buffer); read >= 0; read = fileStream.read(buffer)) {
                                    documentStream.write(buffer, 0, read);
                                }
                            } catch (Throwable th) {
                                Closeables.closeFinally(documentStream, th);
                                throw th;
                            }
                            documentStream.close();
                        } catch (Throwable th) {
                            Closeables.closeFinally(fileStream, th);
                            throw th;
                        }
                        fileStream.close();
                    } catch (Throwable th) {
                        // Remove the partially written document before reporting the failure.
                        try {
                            // A failed delete is ignored so the original error is rethrown; a
                            // SecurityException raised during the copy still ends in the
                            // folder_access_lost branch.
                            DocumentsContract.deleteDocument(mainActivity.getContentResolver(), destination);
                        } catch (Throwable unused) {
                        }
                        throw th;
                    }
                    Map folder = mainActivity.describeFolder(uri);
                    Map paramsToMap = new LinkedHashMap<>(folder);
                    paramsToMap.put("fileName", target);
                    String fileUri = destination.toString();
                    paramsToMap.put("fileUri", fileUri);
                    // Every outcome of this worker thread reaches the Result through
                    // runOnUiThread.
                    mainActivity.runOnUiThread(new CallbackTask(2, methodResult, paramsToMap));
                } catch (SecurityException e) {
                    // A SecurityException means the persisted grant no longer works, so the saved
                    // folder is cleared and folder_access_lost is reported.
                    mainActivity.clearSavedFolder();
                    mainActivity.runOnUiThread(new ResultReporter(methodResult, 0));
                } catch (Throwable th) {
                    mainActivity.runOnUiThread(new ResultReporter(methodResult, 1));
                }
                return;
            }
            default: {
                AudioTrack audioTrack = (AudioTrack) subject;
                AudioSinkListener listener = (AudioSinkListener) host;
                Handler handler = (Handler) detail;
                AudioTrackConfig config = (AudioTrackConfig) payload;
                ConditionVariable conditionVariable = (ConditionVariable) callback;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener callback is posted only while the handler's looper thread is
                    // still alive.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new CallbackTask(25, listener, config));
                    }
                    conditionVariable.open();
                    synchronized (DefaultAudioSink.releaseExecutorLock) {
                        // The count is shared with DefaultAudioSink and is only changed under
                        // releaseExecutorLock. For example, a count of 2 drops to 1 and the
                        // executor stays; a count of 1 drops to 0, and the executor is shut down
                        // and cleared.
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown();
                            DefaultAudioSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
        }
    }
}
