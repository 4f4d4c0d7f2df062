/*
 * Drives ActionApi through a real engine's DartExecutor, with DartSide sending encoded messages
 * the way Dart would and RecordingApi acting as the implementation. Each test first registers
 * handlers with ActionApi.setUp. It then sends on channels named by the API prefix plus a method
 * name, and compares the decoded replies and the recorded calls. A reply has one of three shapes:
 * a one-element list on success, a three-element error list, or null when no handler is
 * registered. The last test checks that builders and fromList reject records that lack required
 * fields.
 */
package com.dynatrace.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dynatrace.android.agent.ActionPigeon.Action;
import com.dynatrace.android.agent.ActionPigeon.ActionApi;
import com.dynatrace.android.agent.ActionPigeon.DoubleValueAction;
import com.dynatrace.android.agent.ActionPigeon.ErrorInAction;
import com.dynatrace.android.agent.ActionPigeon.EventInAction;
import com.dynatrace.android.agent.ActionPigeon.IntValueAction;
import com.dynatrace.android.agent.ActionPigeon.StringValueAction;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import testing.DartSide;
import testing.RecordingApi;

@RunWith(RobolectricTestRunner.class)
public class ActionPigeonTest {
    /**
     * Channel names are this prefix followed by the method name, and then by ".suffix" when setUp
     * is given a suffix.
     */
    private static final String API = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.";

    /**
     * DartSide feeds messages into this executor, so the handlers that setUp registers on it are
     * the ones under test.
     */
    private final DartExecutor messenger = new FlutterEngine().getDartExecutor();
    private final DartSide dart = new DartSide(messenger);
    private final RecordingApi recording = new RecordingApi();

    /**
     * Wraps the arguments in a mutable ArrayList and encodes them with ActionApi's own codec, so
     * the custom classes can cross the channel.
     */
    private Object send(String method, Object... arguments) {
        return dart.send(API + method, ActionApi.getCodec(), new ArrayList<>(Arrays.asList(arguments)));
    }

    /**
     * A successful handler replies with a one-element list holding its return value, which is a
     * list holding null for void methods.
     */
    private static List<Object> reply(Object value) {
        return Collections.singletonList(value);
    }

    @Test
    public void eachMessageReachesTheApiWithItsClasses() {
        // The answers table gives only the two getters a return value; every other method answers
        // null, which matches the void replies below.
        ActionApi.setUp(messenger, recording.as(ActionApi.class, Map.of("getRequestTag", "tag-1", "getRequestTagForInterseptor", "tag-2")));
        Action action = new Action.Builder().setActionName("tap").setNewKey(1L).setPlatform(2L).build();
        EventInAction event = new EventInAction.Builder().setActionName("tap").setKey(1L).setPlatform(2L).build();
        ErrorInAction error = new ErrorInAction.Builder().setErrorCode(404L).setPlatform(2L).build();
        StringValueAction text = new StringValueAction.Builder().setActionName("a").setKey(1L).setValue("v").setPlatform(2L).build();
        // Long.MAX_VALUE shows that the value crosses the codec as a full 64-bit long without
        // being cut down.
        IntValueAction number = new IntValueAction.Builder().setActionName("a").setKey(1L).setValue(Long.MAX_VALUE).setPlatform(2L).build();
        DoubleValueAction fraction = new DoubleValueAction.Builder().setActionName("a").setKey(1L).setValue(0.5).setPlatform(2L).build();

        assertEquals(reply(null), send("reportEventInAction", 1L, "tap", 2L));
        assertEquals(reply(null), send("enterAction", action));
        assertEquals(reply(null), send("reportErrorInAction", 1L, error));
        assertEquals(reply(null), send("leaveAction", 1L));
        assertEquals(reply(null), send("reportStringValue", text));
        assertEquals(reply(null), send("reportIntValue", number));
        assertEquals(reply(null), send("reportDoubleValue", fraction));
        assertEquals(reply(null), send("cancelAction", 1L));
        assertEquals(reply(null), send("flushEvents", 2L));
        // The string returned by the recording API comes back wrapped as the reply's single
        // element.
        assertEquals(reply("tag-1"), send("getRequestTag", "https://example.test", 2L));
        assertEquals(reply("tag-2"), send("getRequestTagForInterseptor", "https://example.test"));
        // Calls are recorded in the order they were sent, with arguments decoded to objects that
        // equal the originals; equality on the records is what makes this comparison work.
        assertEquals(Arrays.asList(
                List.of("reportEventInAction", 1L, "tap", 2L),
                List.of("enterAction", action),
                List.of("reportErrorInAction", 1L, error),
                List.of("leaveAction", 1L),
                List.of("reportStringValue", text),
                List.of("reportIntValue", number),
                List.of("reportDoubleValue", fraction),
                List.of("cancelAction", 1L),
                List.of("flushEvents", 2L),
                List.of("getRequestTag", "https://example.test", 2L),
                List.of("getRequestTagForInterseptor", "https://example.test")), recording.calls);
        // The event travels as plain arguments; its class still crosses the codec under its tag.
        assertEquals(event, ActionApi.getCodec().decodeMessage(ActionApi.getCodec().encodeMessage(event)));
    }

    @Test
    public void failuresComeBackWrapped() {
        // An answer that is a Throwable is thrown by the recording proxy, so these two methods
        // fail in two different ways.
        ActionApi.setUp(messenger, recording.as(ActionApi.class, Map.of(
                "leaveAction", new ActionPigeon.FlutterError("gone", "no such action", 7L),
                "cancelAction", new IllegalStateException("closed"))));
        // A FlutterError is flattened to its code, message and details, with nothing wrapped
        // around them.
        assertEquals(Arrays.asList("gone", "no such action", 7L), send("leaveAction", 1L));
        // Any other exception comes back as a list of its toString, its simple class name, and a
        // text holding its cause and stack trace.
        List<?> wrapped = (List<?>) send("cancelAction", 1L);
        assertEquals("java.lang.IllegalStateException: closed", wrapped.get(0));
        assertEquals("IllegalStateException", wrapped.get(1));
        assertTrue(((String) wrapped.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: closed"));
    }

    /**
     * Checks that setUp with a suffix registers only the suffixed channels, and that a null API
     * removes them again.
     */
    @Test
    public void aSuffixMovesTheChannelsAndANullApiRemovesThem() {
        ActionApi.setUp(messenger, "second", recording.as(ActionApi.class, Map.of()));
        // The plain channel has no handler, so the reply decodes to null and not to a one-element
        // list.
        assertNull(send("leaveAction", 1L));
        assertEquals(reply(null), dart.send(API + "leaveAction.second", ActionApi.getCodec(), new ArrayList<>(List.of(1L))));
        // Passing null for the API clears the handler on each suffixed channel.
        ActionApi.setUp(messenger, "second", null);
        assertNull(dart.send(API + "leaveAction.second", ActionApi.getCodec(), new ArrayList<>(List.of(1L))));
        // Only the single call on the suffixed channel reached the API; the sends to the plain
        // channel and to the cleared channel recorded nothing.
        assertEquals(1, recording.calls.size());
    }

    @Test
    public void requiredFieldsMustBeSet() {
        // The builder throws because newKey is never set.
        assertThrows(IllegalStateException.class, () -> new Action.Builder().setActionName("tap").setPlatform(2L).build());
        // The builder throws because errorCode and platform, which the error above sets, are never
        // set here.
        assertThrows(IllegalStateException.class, () -> new ErrorInAction.Builder().setErrorName("e").build());
        // A null in the key position of the list is rejected in the same way as a missing builder
        // field.
        assertThrows(IllegalStateException.class, () -> EventInAction.fromList(new ArrayList<>(Arrays.asList("tap", null, 2L))));
    }
}
