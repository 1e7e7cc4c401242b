package outcome;

/**
 * An error reply waiting to be sent: its code and message.
 */
public final class ErrorResult {
    public final String code;
    public final String message;

    public ErrorResult(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
