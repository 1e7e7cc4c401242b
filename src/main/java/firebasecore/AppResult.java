package firebasecore;

/**
 * A started Firebase app as the Dart side gets it: its name and options.
 */
public final class AppResult {
    public final String name;
    public final FirebaseOptionsData options;

    public AppResult(String name, FirebaseOptionsData options) {
        this.name = name;
        this.options = options;
    }
}
