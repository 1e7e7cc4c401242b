package sink;

import audio.AudioTrackConfig;

public interface AudioSinkListener {
    /**
     * Called on the listener's handler once the track made with the config has been released.
     */
    void onAudioTrackReleased(AudioTrackConfig config);
}
