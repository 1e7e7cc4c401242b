// Stand-in for Play services' precondition checks (not served).
package m4;

public final class t_2 {
    private t_2() {
    }

    /**
     * The value, or IllegalArgumentException with the message when it is null or empty.
     */
    public static String d(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
