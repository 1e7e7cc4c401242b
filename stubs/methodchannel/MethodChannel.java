// Stand-in for Flutter's MethodChannel: binds a handler to a channel name on the messenger.
package methodchannel;

import io.flutter.plugin.common.BinaryMessenger;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
