package messaging;

import f1.e0_2;

/**
 * Takes the calls that are forwarded to it.
 */
public interface MessageHandler {
    void handle(Object call, e0_2 messenger, MethodCallResult result);
}
