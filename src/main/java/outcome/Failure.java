package outcome;

/**
 * Marks a call that threw, holding what it threw in place of its value.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
