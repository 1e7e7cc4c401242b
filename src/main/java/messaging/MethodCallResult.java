package messaging;

/**
 * The reply to a forwarded call.
 */
public interface MethodCallResult {
}
