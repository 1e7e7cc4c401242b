package android.support.v4.media;

public final class i_2 {
    private i_2() {
    }

    /**
     * Concatenates the two parts of a message.
     */
    public static String k(String first, String second) {
        return first + second;
    }
}
