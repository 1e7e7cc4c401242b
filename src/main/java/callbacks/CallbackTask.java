package callbacks;

import audio.AudioTrackConfig;

import io.flutter.plugin.common.MethodChannel.Result;

import sink.AudioSinkListener;

/**
 * Hands a value to a callback on the thread that runs it: kind 2 is a success reply, kind 25 tells
 * an audio sink listener that the track with the given config was released.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public CallbackTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ((Result) target).success(value);
        } else {
            ((AudioSinkListener) target).onAudioTrackReleased((AudioTrackConfig) value);
        }
    }
}
