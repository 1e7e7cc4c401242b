package preferences;

/**
 * The name of a preference; keys with the same name are equal.
 */
public record PreferencesKey(String name) {
}
