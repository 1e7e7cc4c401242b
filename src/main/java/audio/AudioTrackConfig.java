package audio;

/**
 * The configuration an AudioTrack was made with, handed back to the listener when it is released.
 */
public final class AudioTrackConfig {
}
