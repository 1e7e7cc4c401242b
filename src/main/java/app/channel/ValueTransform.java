/*
 * A one-argument function whose behaviour is chosen by kind. Kinds 0 and 1 format a byte as two
 * hex digits, in upper or lower case. Kind 2 prunes set-valued preferences and rewrites a count
 * key. Any other kind narrows a coroutine context element to TargetElement, or returns null.
 */
package app.channel;

import preferences.MutablePreferences;
import preferences.PreferencesKey;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import functions.Function1;

import storage.SharedData;

import elements.TargetElement;

import coroutines.ContextElement;

import checks.Checks;

public final class ValueTransform implements Function1 {
    public final int kind;

    /**
     * The SharedData argument is not stored; this constructor only selects the preference-pruning
     * branch.
     */
    public ValueTransform(SharedData sharedData) {
        this.kind = 2;
    }

    public ValueTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Byte value = (Byte) obj;
                // For example, a byte of 10 gives 0A here and 0a in kind 1. A negative byte is
                // formatted as its unsigned value, so -1 gives FF.
                return String.format("%02X", value);
            }
            case 1: {
                Byte value = (Byte) obj;
                return String.format("%02x", value);
            }
            case 2: {
                // Keeps only today's mark in each set-valued entry and stores how many entries kept it.
                MutablePreferences preferences = (MutablePreferences) obj;
                PreferencesKey countKey = SharedData.countKey;
                long count = 0L;
                for (Map.Entry entry : (Set<Map.Entry>) preferences.asMap().entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    PreferencesKey key = (PreferencesKey) entry.getKey();
                    Set rowValue = (Set) entry.getValue();
                    // Entries whose set lacks today's day stamp are removed outright; the stamp is
                    // recomputed for each entry.
                    String today = SharedData.dayStamp(System.currentTimeMillis());
                    if (!rowValue.contains(today)) {
                        preferences.remove(key);
                        continue;
                    }
                    Object[] elements = {today};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        Checks.failWith(element, "duplicate element: ");
                        return null;
                    }
                    preferences.set(key, Collections.unmodifiableSet(set));
                    count += 1L;
                }
                // With no entry kept, the count key is removed rather than stored as 0. Otherwise
                // it holds the number of entries kept: for example, three sets of which two
                // contain today's stamp store 2.
                if (count == 0L) {
                    preferences.remove(countKey);
                } else {
                    preferences.set(countKey, count);
                }
                return null;
            }
            default: {
                ContextElement element = (ContextElement) obj;
                return element instanceof TargetElement ? (TargetElement) element : null;
            }
        }
    }
}
