/*
 * Drives SettingsApi through a real engine's DartExecutor, with DartSide playing Dart and
 * RecordingApi recording each call and answering from a table. The tests cover each method's reply
 * and recorded arguments, the two shapes of error reply, how a channel suffix moves and clears the
 * handlers, and the rejection of records that lack required fields. A success reply is a
 * one-element list, and a channel with no handler answers null.
 */
package com.dynatrace.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.dynatrace.android.agent.SettingsPigeon.AutoStartConfiguration;
import com.dynatrace.android.agent.SettingsPigeon.PrivacyOptions;
import com.dynatrace.android.agent.SettingsPigeon.SettingsApi;
import com.dynatrace.android.agent.SettingsPigeon.StartConfiguration;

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
public class SettingsPigeonTest {
    /**
     * Each channel name is this prefix followed by the method name, and then by ".second" where a
     * suffix is given.
     */
    private static final String API = "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.";

    private final DartExecutor messenger = new FlutterEngine().getDartExecutor();
    private final DartSide dart = new DartSide(messenger);
    private final RecordingApi recording = new RecordingApi();

    private Object send(String method, Object... arguments) {
        return dart.send(API + method, SettingsApi.getCodec(), new ArrayList<>(Arrays.asList(arguments)));
    }

    private static List<Object> reply(Object value) {
        return Collections.singletonList(value);
    }

    @Test
    public void eachMessageReachesTheApiWithItsClasses() {
        // The same options object is both sent in and returned by getPrivacyOptions, so one equals
        // check covers both directions of the codec.
        PrivacyOptions options = new PrivacyOptions.Builder().setDataCollectionLevel(2L).setCrashReportingOptIn(true).build();
        StartConfiguration config = new StartConfiguration.Builder()
                .setBeaconUrl("https://beacon.test").setApplicationId("app").setUserOptIn(false).build();
        AutoStartConfiguration autoStart = new AutoStartConfiguration.Builder().setAutoStart(true).setWebRequest(false).build();
        // Only the two getters have answers; every other method returns null, giving a reply of a
        // list holding null.
        SettingsApi.setUp(messenger, recording.as(SettingsApi.class,
                Map.of("getPrivacyOptions", options, "getAutoStartConfiguration", autoStart)));

        // The doubles and the long cross the codec unchanged and are recorded with equal values.
        assertEquals(reply(null), send("setGpsLocation", 3.1, 101.7, 5L));
        assertEquals(reply(null), send("applyPrivacyOptions", options, 5L));
        assertEquals(reply(options), send("getPrivacyOptions", 5L));
        // A null argument passes through as null; the expected list below uses Arrays.asList for
        // this call because List.of rejects null elements.
        assertEquals(reply(null), send("identifyUser", "driver", null));
        assertEquals(reply(null), send("start", config));
        assertEquals(reply(null), send("endVisit", 5L));
        // A null message means the method takes no arguments, so the recorded call holds only its
        // name.
        assertEquals(reply(autoStart), dart.send(API + "getAutoStartConfiguration", SettingsApi.getCodec(), null));
        assertEquals(Arrays.asList(
                List.of("setGpsLocation", 3.1, 101.7, 5L),
                List.of("applyPrivacyOptions", options, 5L),
                List.of("getPrivacyOptions", 5L),
                Arrays.asList("identifyUser", "driver", null),
                List.of("start", config),
                List.of("endVisit", 5L),
                List.of("getAutoStartConfiguration")), recording.calls);
    }

    @Test
    public void failuresComeBackWrapped() {
        SettingsApi.setUp(messenger, recording.as(SettingsApi.class, Map.of(
                "endVisit", new SettingsPigeon.FlutterError("no-visit", "visit ended", null),
                "getAutoStartConfiguration", new UnsupportedOperationException())));
        // A FlutterError's null details stay as null in the third slot.
        assertEquals(Arrays.asList("no-visit", "visit ended", null), send("endVisit", 5L));
        List<?> wrapped = (List<?>) send("getAutoStartConfiguration");
        // The exception has no message, so its toString is just the class name; only the first two
        // slots are compared because the third holds a stack trace.
        assertEquals(Arrays.asList("java.lang.UnsupportedOperationException", "UnsupportedOperationException"), wrapped.subList(0, 2));
    }

    @Test
    public void aSuffixMovesTheChannelsAndANullApiRemovesThem() {
        SettingsApi.setUp(messenger, "second", recording.as(SettingsApi.class, Map.of()));
        // The unsuffixed channel has no handler, so it answers null.
        assertNull(send("endVisit", 5L));
        assertEquals(reply(null), dart.send(API + "endVisit.second", SettingsApi.getCodec(), new ArrayList<>(List.of(5L))));
        SettingsApi.setUp(messenger, "second", null);
        assertNull(dart.send(API + "endVisit.second", SettingsApi.getCodec(), new ArrayList<>(List.of(5L))));
        // Only the suffixed call made before the handler was cleared was recorded.
        assertEquals(1, recording.calls.size());
    }

    @Test
    public void requiredFieldsMustBeSet() {
        // The builder throws because only beaconUrl is set, leaving required fields such as
        // applicationId empty.
        assertThrows(IllegalStateException.class, () -> new StartConfiguration.Builder().setBeaconUrl("https://beacon.test").build());
        // A null in the second position is rejected by fromList as a missing required field.
        assertThrows(IllegalStateException.class, () -> PrivacyOptions.fromList(new ArrayList<>(Arrays.asList(2L, null))));
    }
}
