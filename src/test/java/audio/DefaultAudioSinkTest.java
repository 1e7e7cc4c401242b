/*
 * Releases two real AudioTracks one after the other through DefaultAudioSink, waiting up to five
 * seconds on each condition and checking that each track ends up uninitialized. Next it polls for
 * about five seconds at most until the shared executor field is null, and expects the pending
 * count to be back at zero. Finally it runs the main looper so the listener calls posted to the
 * handler arrive, in release order.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DefaultAudioSinkTest {

    private static AudioTrack track() {
        return new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
    }

    @Test
    public void releasesTracksOneAfterTheOtherAndTellsTheListener() throws Exception {
        List<AudioTrackConfig> released = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        AudioTrackConfig[] configs = {new AudioTrackConfig(), new AudioTrackConfig()};
        for (AudioTrackConfig config : configs) {
            AudioTrack track = track();
            ConditionVariable condition = new ConditionVariable();
            DefaultAudioSink.releaseAudioTrackAsync(track, released::add, handler, config, condition);
            // block returns false on timeout, so a release that never opens the condition fails
            // here instead of hanging.
            assertTrue(condition.block(5000));
            assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        }
        // The executor field is expected to become null some time after the last release, so it is
        // polled: 500 sleeps of 10 ms bound the wait.
        for (int i = 0; i < 500 && DefaultAudioSink.releaseExecutor != null; i++) {
            Thread.sleep(10);
        }
        // Read under the same lock the sink uses, so the count and the field are seen together.
        synchronized (DefaultAudioSink.releaseExecutorLock) {
            assertEquals(0, DefaultAudioSink.pendingReleaseCount);
            assertNull(DefaultAudioSink.releaseExecutor);
        }
        // The listener calls are posted to a main-looper handler and only run when that looper is
        // idled.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(configs), released);
    }
}
