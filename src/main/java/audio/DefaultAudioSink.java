/*
 * Releases AudioTrack objects off the caller's thread, on one single-thread executor that all
 * callers share and that is made lazily, while counting the releases still queued. The caller's
 * ConditionVariable is closed here and opens once the queued task has released the track, as the
 * method's comment says.
 */
package audio;

import android.media.AudioTrack;
import android.os.ConditionVariable;
import android.os.Handler;

import app.channel.FileExportTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sink.AudioSinkListener;

public final class DefaultAudioSink {
    public static final Object releaseExecutorLock = new Object();

    // Guarded by releaseExecutorLock.
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private DefaultAudioSink() {
    }

    /**
     * Releases the track on the shared release thread; the condition opens once it is released.
     */
    public static void releaseAudioTrackAsync(AudioTrack audioTrack, AudioSinkListener listener, Handler handler,
                                              AudioTrackConfig config, ConditionVariable releasingCondition) {
        // Closed before queueing, so a caller that blocks on it waits for this release rather than
        // passing because an earlier one opened it.
        releasingCondition.close();
        // Creating the executor, raising the count and queueing happen under one lock, so two
        // callers never make two executors.
        synchronized (releaseExecutorLock) {
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor();
            }
            pendingReleaseCount++;
            releaseExecutor.execute(new FileExportTask(audioTrack, listener, handler, config, releasingCondition, 1));
        }
    }
}
