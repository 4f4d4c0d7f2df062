/*
 * Runs the SignetChannelContract tests against this package's MainActivity and adds tests for the
 * pay channel. Calls go through dart.call on the SPAY channel, and the tests check both the
 * replies and the calls the platform makes back to Dart. Installing the pay app's package switches
 * the handlers from their not-installed answers to opening the pay app. A result broadcast from
 * the pay app is passed on to Dart as spayPaymentResult carrying the bean's text.
 */
package my.gov.quarodex.myjpj.staging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import testing.Apps;
import testing.SignetChannelContract;

/** The Signet channel as on huawei, and the pay channel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignetChannelContract {
    /**
     * The method channel that the pay handlers listen on.
     */
    private static final String SPAY = "com_sp.SarawakAPI";
    private static final String PAY_APP = "my.gov.norlenix.paybills";

    @Override
    protected Class<? extends FlutterActivity> activityClass() {
        return MainActivity.class;
    }

    /**
     * Extends the contract's start test: with the pay app not installed, isSpayInstalled answers a
     * one-element list holding false.
     */
    @Override
    @Test
    public void startsAndServesItsChannels() {
        super.startsAndServesItsChannels();
        assertEquals(List.of(false), dart.call(SPAY, "isSpayInstalled", null));
    }

    /**
     * Besides the contract's checks, an unknown method on the pay channel answers null, meaning it
     * is not implemented.
     */
    @Override
    @Test
    public void otherMethodsAreNotImplemented() {
        super.otherMethodsAreNotImplemented();
        assertNull(dart.call(SPAY, "refund", null));
    }

    @Test
    public void isSpayAndMyDidInstalledFollowTheirPackages() {
        // Nothing is installed at first; after both packages are installed, each check answers
        // true.
        assertEquals(List.of(false), dart.call(SPAY, "isMyDidInstalled", null));
        Apps.install(PAY_APP);
        Apps.install("my.mimos.signet");
        assertEquals(List.of(true), dart.call(SPAY, "isSpayInstalled", null));
        assertEquals(List.of(true), dart.call(SPAY, "isMyDidInstalled", null));
    }

    @Test
    public void openSarawakPayLaunchesThePayApp() {
        // With no pay app installed, openSarawakPay answers false and starts nothing.
        assertEquals(List.of(false), dart.call(SPAY, "openSarawakPay", null));

        Apps.install(PAY_APP);
        // The package manager needs an activity with a MAIN/LAUNCHER filter before a launch intent
        // for the pay app can resolve; only then does openSarawakPay answer true.
        ComponentName launcher = new ComponentName(PAY_APP, PAY_APP + ".LaunchActivity");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
        assertEquals(List.of(true), dart.call(SPAY, "openSarawakPay", null));
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /**
     * Reads the next started activity and checks that it is the pay app's login, carrying the
     * order and the fixed payFlag and pkgName extras.
     */
    private void assertPayAppLoginOpenedFor(String order) {
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("my.gov.norlenix.paybills.login.InitActivity", login.getAction());
        assertEquals(order, login.getStringExtra("orderInfo"));
        assertEquals("torreVik", login.getStringExtra("payFlag"));
        assertEquals("com.quarodex.jpj_info", login.getStringExtra("pkgName"));
    }

    /**
     * No pay service is bound in these tests, so each of the three order methods falls back to the
     * login activity.
     */
    @Test
    public void ordersOpenThePayAppWithNoPayServiceBound() {
        Apps.install(PAY_APP);
        // sendPayment and spayCreateOrder reply with the same fixed text, while spayCreateOrder2
        // echoes the order back in its reply.
        assertEquals(List.of("Payment request sent."), dart.call(SPAY, "sendPayment", Map.of("data", "order-1")));
        assertPayAppLoginOpenedFor("order-1");
        assertEquals(List.of("Payment request sent."), dart.call(SPAY, "spayCreateOrder", Map.of("encData", "order-2")));
        assertPayAppLoginOpenedFor("order-2");
        assertEquals(List.of("spay method received param: order-3"), dart.call(SPAY, "spayCreateOrder2", Map.of("orderInfo", "order-3")));
        assertPayAppLoginOpenedFor("order-3");
    }

    @Test
    public void withoutThePayAppDartGetsTheFailBean() {
        assertEquals(List.of("Payment request sent."), dart.call(SPAY, "sendPayment", Map.of("data", "order")));
        // With the pay app absent, the platform calls spayPaymentResult on Dart with the fail
        // bean's text, and its reply to sendPayment stays the same.
        assertEquals(List.of(List.of("spayPaymentResult", "BaseCallbackBean{flag='fail', status=1}")), dart.callsToDart(SPAY));
    }

    @Test
    public void emptyOrMissingOrderIsInvalid() {
        // The error reply is [code, message, details]; both an empty order and a missing order key
        // produce it.
        List<Object> invalid = Arrays.asList("INVALID_DATA", "No data provided", null);
        assertEquals(invalid, dart.call(SPAY, "sendPayment", Map.of("data", "")));
        assertEquals(invalid, dart.call(SPAY, "spayCreateOrder", Map.of()));
    }

    @Test
    public void thePayAppsBroadcastReachesDart() {
        Apps.install(PAY_APP);
        dart.call(SPAY, "sendPayment", Map.of("data", "order"));
        // The result broadcast is delivered on the main looper, so it must be idled before Dart's
        // received calls are read.
        activity.sendBroadcast(new Intent("torrevik.paylibrary").putExtra("flag", "success").putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("spayPaymentResult", "BaseCallbackBean{flag='success', status=0}")), dart.callsToDart(SPAY));
    }
}
