/*
 * A contract test for a Flutter activity under Robolectric, where the test plays the Dart side of
 * the Signet method channel. Each subclass names the activity through activityClass, and every
 * test in this class then runs against that activity. Before each test, start builds the activity
 * and wraps its engine's executor in a DartSide helper. Tests either call a channel method and
 * check the immediate answer, or take the intent the activity started for result from its shadow.
 * They can then feed a result back and check what the activity sends to Dart on the same channel.
 */
package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The Signet channel, which the huawei and the staging activity serve alike. */
public abstract class SignetChannelContract {
    /**
     * The tests call this channel name, so it has to match the name the activity registers its
     * handler under.
     */
    protected static final String SIGNET = "my_mimos.SignetClientHelper";

    protected FlutterActivity activity;
    protected DartSide dart;

    protected abstract Class<? extends FlutterActivity> activityClass();

    @Before
    public void start() {
        // setup() takes the activity through create and resume, so the engine exists and its
        // channels are configured before any test calls into it.
        activity = Robolectric.buildActivity(activityClass()).setup().get();
        dart = new DartSide(activity.getFlutterEngine().getDartExecutor());
    }

    @Test
    public void startsAndServesItsChannels() {
        assertTrue(activity.isResumed());
        // No Signet package is installed at this point, so the answer is [false], the one-element
        // success list a method channel replies with.
        assertEquals(List.of(false), dart.call(SIGNET, "isSignetInstalled", null));
    }

    @Test
    public void isSignetInstalledFollowsTheSignetPackage() {
        // Once Apps.install has been given the Signet package name, the same call answers [true].
        Apps.install("my.mimos.signet");
        assertEquals(List.of(true), dart.call(SIGNET, "isSignetInstalled", null));
    }

    /** Asks Signet through the channel; the call is acknowledged, and the answer comes later. */
    protected ShadowActivity.IntentForResult ask(String method, Map<String, String> arguments) {
        // A reply of [null] means success(null): the method answers at once, before Signet has
        // answered anything.
        assertEquals(Collections.singletonList(null), dart.call(SIGNET, method, arguments));
        // This takes the started intent off the shadow's queue, so each ask gets the intent its
        // own call started.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void getTokenOneAndThreeHandTheCertificatesOn() {
        ShadowActivity.IntentForResult one = ask("getTokenOne", Map.of("appCert", "app-cert"));
        assertEquals(4002, one.requestCode);
        assertEquals("app-cert", one.intent.getStringExtra("appCert"));
        // When getTokenOne has no appCert argument, the extra is the empty string.
        assertEquals("", ask("getTokenOne", Map.of()).intent.getStringExtra("appCert"));

        // The data argument travels as the receivedCert extra.
        ShadowActivity.IntentForResult three = ask("getTokenThree", Map.of("appCert", "app-cert", "data", "received"));
        assertEquals(4003, three.requestCode);
        assertEquals("app-cert", three.intent.getStringExtra("appCert"));
        assertEquals("received", three.intent.getStringExtra("receivedCert"));
        Intent missing = ask("getTokenThree", Map.of()).intent;
        // When getTokenThree has no arguments, both extras hold the four-letter text "null" rather
        // than an empty string or a missing extra.
        assertEquals("null", missing.getStringExtra("appCert"));
        assertEquals("null", missing.getStringExtra("receivedCert"));
    }

    @Test
    public void isSignetRegisteredAsksWith9000AndAcknowledgesAtOnce() {
        // This is the same flow as ask, but it also pins request code 9000 for the registration
        // check.
        assertEquals(Collections.singletonList(null), dart.call(SIGNET, "isSignetRegistered", Map.of("appCert", "app-cert")));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9000, request.requestCode);
        assertEquals("app-cert", request.intent.getStringExtra("appCert"));
    }

    /**
     * Returns the arguments of the single handleActivityResult call that delivering the result
     * sends to Dart, or null if nothing is sent. Counting the calls first means earlier calls are
     * ignored. For example, with before = 2 a delivered answer makes the size 3, and the method
     * returns calls.get(2).get(1).
     */
    private Object answer(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        int before = dart.callsToDart(SIGNET).size();
        // Delivers the result to the activity's onActivityResult under the request code the intent
        // was started with.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        List<List<?>> calls = dart.callsToDart(SIGNET);
        if (calls.size() == before) {
            return null;
        }
        assertEquals(before + 1, calls.size());
        assertEquals("handleActivityResult", calls.get(before).get(0));
        return calls.get(before).get(1);
    }

    @Test
    public void signetAnswersReachDartAsHandleActivityResult() {
        // With RESULT_OK, the "data" extra comes through as resultValue.
        assertEquals(Map.of("requestCode", 4002, "resultCode", Activity.RESULT_OK, "resultValue", "token"),
                answer(ask("getTokenOne", Map.of("appCert", "c")), Activity.RESULT_OK, new Intent().putExtra("data", "token")));
        // With RESULT_CANCELED, the map has no resultValue, even though the intent carries a data
        // extra.
        assertEquals(Map.of("requestCode", 4003, "resultCode", Activity.RESULT_CANCELED),
                answer(ask("getTokenThree", Map.of()), Activity.RESULT_CANCELED, new Intent().putExtra("data", "denied")));
        // A result code other than OK or CANCELED sends nothing to Dart.
        assertNull(answer(ask("getTokenOne", Map.of()), Activity.RESULT_FIRST_USER, new Intent()));
    }

    @Test
    public void registrationAnswerCarriesItsIntAsText() {
        // An int extra of 7 reaches Dart as the text "7". With no data extra, the resultValue is
        // "0".
        dart.call(SIGNET, "isSignetRegistered", Map.of("appCert", "c"));
        ShadowActivity.IntentForResult first = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Map.of("requestCode", 9000, "resultCode", Activity.RESULT_OK, "resultValue", "7"),
                answer(first, Activity.RESULT_OK, new Intent().putExtra("data", 7)));
        dart.call(SIGNET, "isSignetRegistered", Map.of("appCert", "c"));
        ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Map.of("requestCode", 9000, "resultCode", Activity.RESULT_OK, "resultValue", "0"),
                answer(second, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        // An empty reply decodes to null, which is how a method channel answers an unimplemented
        // method.
        assertNull(dart.call(SIGNET, "getTokenTwo", null));
    }
}
