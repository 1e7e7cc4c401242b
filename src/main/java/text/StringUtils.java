package text;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The text without leading and trailing whitespace.
     */
    public static CharSequence trim(CharSequence text) {
        return text.toString().strip();
    }
}
