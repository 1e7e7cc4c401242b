/*
 * Logs each reported message at error level under the tag "Logger".
 */
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void report(String message) {
        Log.e("Logger", message);
    }
}
