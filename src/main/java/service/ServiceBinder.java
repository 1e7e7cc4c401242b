package service;

import android.os.Messenger;

/**
 * The media browser service's messenger, which a connected client sends its messages to.
 */
public final class ServiceBinder {
    public final Messenger messenger;

    public ServiceBinder(Messenger messenger) {
        this.messenger = messenger;
    }
}
