package names;

import java.util.Objects;

public final class PackageNames {
    private PackageNames() {
    }

    /**
     * Null-safe equality of two values.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
