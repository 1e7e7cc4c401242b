/*
 * Tests the kinds of ValueTransform, CallRunnable forwarding and ResultReporter's fixed replies.
 * Pruning is checked twice on one SharedData. First, set-valued entries must keep only today's
 * stamp, entries left empty must vanish, other values must stay, and count must be written as a
 * Long. Then, with no entry holding today's stamp, the count key must go as well.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import coroutines.ContextElement;

import elements.TargetElement;

import f1.e0_2;
import f1.j0_2;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import messaging.MethodCallResult;

import org.junit.Test;

import preferences.PreferencesKey;

import storage.SharedData;

public class ValueTransformTest {

    @Test
    public void pruningKeepsOnlyTodaysMarkAndCountsTheEntries() {
        // today is made with the same formatter that prune compares against, and "2001-01-01" is
        // simply a past day.
        String today = SharedData.dayStamp(System.currentTimeMillis());
        PreferencesKey played = new PreferencesKey("played");
        PreferencesKey liked = new PreferencesKey("liked");
        PreferencesKey old = new PreferencesKey("old");
        SharedData data = new SharedData();
        data.preferences.set(played, Set.of(today, "2001-01-01"));
        data.preferences.set(liked, Set.of(today));
        data.preferences.set(old, Set.of("2001-01-01"));
        data.preferences.set(new PreferencesKey("volume"), 7);
        data.prune();
        // played lost its old stamp, old became empty and was dropped, and count is 2 for the two
        // entries still holding today; keys compare by name, so fresh PreferencesKey objects
        // match.
        assertEquals(Map.of(played, Set.of(today), liked, Set.of(today), new PreferencesKey("volume"), 7, SharedData.countKey, 2L), data.preferences.asMap());

        data.preferences.remove(played);
        data.preferences.set(liked, Set.of("2001-01-01"));
        data.prune();
        // With no entry holding today's stamp, liked empties and the count entry is removed rather
        // than set to 0.
        assertEquals(Map.of(new PreferencesKey("volume"), 7), data.preferences.asMap());
    }

    @Test
    public void bytesBecomeTwoHexDigits() {
        // Kind 0 gives uppercase and kind 1 lowercase, both padded to two digits; the byte -2 is
        // read as its unsigned value 0xFE.
        assertEquals("FE", new ValueTransform(0).invoke((byte) -2));
        assertEquals("0a", new ValueTransform(1).invoke((byte) 10));
    }

    @Test
    public void narrowingKeepsOnlyTargetElements() {
        TargetElement target = new TargetElement() { };
        assertSame(target, new ValueTransform(3).invoke(target));
        // A context element that is not a TargetElement narrows to null.
        assertNull(new ValueTransform(3).invoke(new ContextElement() { }));
    }

    @Test
    public void forwardingHandsTheCallToItsHandler() {
        e0_2 messenger = new e0_2();
        MethodCallResult result = new MethodCallResult() { };
        List<Object> handled = new ArrayList<>();
        // CallRunnable kind 1 passes the call's value a, then the messenger, then the result, to
        // the handler in that order.
        new CallRunnable(new j0_2("call"), (messaging.MessageHandler) (call, via, reply) -> handled.addAll(List.of(call, via, reply)), messenger, result, 1).run();
        assertEquals(List.of("call", messenger, result), handled);
    }

    @Test
    public void fixedRepliesByKind() {
        Map<Integer, Object> replies = new HashMap<>();
        // Kinds 0 to 6 each reply once: 0 and 1 as errors with their codes, 2 and 3 as success
        // with null, and 4 to 6 as success with an empty map.
        for (int kind = 0; kind < 7; kind++) {
            int replyKind = kind;
            new ResultReporter(new Result() {
                public void success(Object result) {
                    replies.put(replyKind, result);
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    replies.put(replyKind, errorCode);
                }

                public void notImplemented() {
                }
            }, kind).run();
        }
        Map<Integer, Object> expected = new HashMap<>(Map.of(0, "folder_access_lost", 1, "save_failed", 4, Map.of(), 5, Map.of(), 6, Map.of()));
        // Map.of rejects null values, so the two null replies are put separately; a key mapped to
        // null still has to be present in replies for the maps to be equal.
        expected.put(2, null);
        expected.put(3, null);
        assertEquals(expected, replies);
    }
}
