package storage;

import app.channel.ValueTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import preferences.MutablePreferences;
import preferences.PreferencesKey;

public final class SharedData {
    /**
     * How many set-valued entries hold today's mark.
     */
    public static final PreferencesKey countKey = new PreferencesKey("count");

    public final MutablePreferences preferences = new MutablePreferences();

    /**
     * The day mark of the given time, in this device's time zone.
     */
    public static String dayStamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * Keeps only today's mark in the set-valued entries.
     */
    public void prune() {
        new ValueTransform(this).invoke(preferences);
    }
}
