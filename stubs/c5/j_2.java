// Stand-in for Play services' task completion source (not served): its task is a CompletableFuture.
package c5;

import java.util.concurrent.CompletableFuture;

public final class j_2 {
    public final CompletableFuture<Object> a = new CompletableFuture<>();

    public void b(Object result) {
        a.complete(result);
    }

    public void a(Exception exception) {
        a.completeExceptionally(exception);
    }
}
