package k;

import java.util.HashMap;

/**
 * A map made with an initial capacity; the browser keeps its subscriptions in one.
 */
public final class e_2 extends HashMap<Object, Object> {
    public e_2(int capacity) {
        super(capacity);
    }
}
