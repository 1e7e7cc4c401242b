// Stand-in for Flutter's messenger between Dart and the platform: one handler per channel name.
// send() is what the Dart side does when it invokes a method on a channel.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public final class BinaryMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public void setHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, String method, Object arguments, Result reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
    }
}
