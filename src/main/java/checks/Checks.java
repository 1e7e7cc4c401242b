package checks;

public final class Checks {
    private Checks() {
    }

    /**
     * Throws IllegalArgumentException whose message is the given text followed by the value.
     */
    public static void failWith(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
