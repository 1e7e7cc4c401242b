package preferences;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Preferences that can be changed in place.
 */
public final class MutablePreferences {
    private final Map<PreferencesKey, Object> values = new LinkedHashMap<>();

    /**
     * A read-only copy of the entries, so that callers may change the preferences while they walk it.
     */
    public Map asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public void set(PreferencesKey key, Object value) {
        values.put(key, value);
    }

    public void remove(PreferencesKey key) {
        values.remove(key);
    }
}
