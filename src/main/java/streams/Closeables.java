package streams;

import java.io.Closeable;

public final class Closeables {
    private Closeables() {
    }

    /**
     * Closes the stream after a failure; an error while closing is kept as suppressed by the cause.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
