package ru.imusicon.app;

import io.flutter.plugin.common.MethodChannel.Result;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the Dart side gets back for one call on a channel.
 */
public final class Reply implements Result {
    public Object value;
    public String code;
    public boolean done;

    public static Reply send(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().send(channel, method, arguments, reply);
        return reply;
    }

    /**
     * Runs the main thread's tasks until a reply from a worker thread arrives.
     */
    public Reply await() throws InterruptedException {
        for (int i = 0; !done && i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return this;
    }

    @Override
    public void success(Object result) {
        value = result;
        done = true;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        code = errorCode;
        done = true;
    }

    @Override
    public void notImplemented() {
        code = "not_implemented";
        done = true;
    }

    @Override
    public String toString() {
        return code != null ? "error " + code : String.valueOf(value);
    }
}
