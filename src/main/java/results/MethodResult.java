package results;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel.Result;

import app.channel.CallRunnable;

import callbacks.CallbackTask;

/**
 * Wraps a channel reply so that a worker thread can answer: each reply is posted to the main
 * thread.
 */
public final class MethodResult implements Result {
    public final Result target;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MethodResult(Result target) {
        this.target = target;
    }

    @Override
    public void success(Object result) {
        handler.post(new CallbackTask(2, target, result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(new CallRunnable(this, errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        handler.post(target::notImplemented);
    }
}
