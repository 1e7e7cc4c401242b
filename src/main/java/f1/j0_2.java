package f1;

/**
 * A method call; only its value a is handed on.
 */
public final class j0_2 {
    public final Object a;

    public j0_2(Object a) {
        this.a = a;
    }
}
