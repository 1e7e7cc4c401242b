// Stand-in for Play services' blocking task await (not served).
package a;

import java.util.concurrent.Future;

public final class a_2 {
    private a_2() {
    }

    /**
     * Waits for the task: its result, or ExecutionException with the failure as its cause.
     */
    public static Object f(Future<?> task) throws Exception {
        return task.get();
    }
}
