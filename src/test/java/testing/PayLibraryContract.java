/*
 * Holds the tests that any SarawakAPI copy must pass, calling the api through the create, sendReq
 * and onDestroy hooks that a subclass supplies. Each test starts a plain Activity and can register
 * a fake pay service whose target name the test controls. sendReq then opens that target, or the
 * pay app's login when the name is empty, the service fails or none is bound, and answers a fail
 * bean when the pay app is missing. Result broadcasts reach the callback until onDestroy, which
 * unbinds the service.
 */
package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import my.gov.norlenix.paybills.IPayAidlInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import torrevik.paylibrary.SarawakPayCallback;

/** What both SarawakAPI copies do: open the pay app for an order and hand on its result. */
public abstract class PayLibraryContract {
    /**
     * The package that is installed, that provides the service component, and that every started
     * intent is addressed to.
     */
    protected static final String PAY_APP = "my.gov.norlenix.paybills";
    private static final String LOGIN = "my.gov.norlenix.paybills.login.InitActivity";

    protected Activity activity;
    /**
     * Each result is stored as the bean's text, so tests compare it as plain strings.
     */
    protected final List<String> results = new ArrayList<>();
    protected final SarawakPayCallback callback = bean -> results.add(bean.toString());

    /** What the pay service names; it fails with a RemoteException where it is "fail". */
    private String target;
    /**
     * Reads target on every call, so a change made after binding shows up on the next sendReq.
     */
    private final IPayAidlInterface.Stub payService = new IPayAidlInterface.Stub() {
        @Override
        public String getTargetPackName() throws RemoteException {
            if ("fail".equals(target)) {
                throw new RemoteException("pay service gone");
            }
            return target;
        }
    };

    /** Makes the api under test, which binds the pay service. */
    protected abstract void create(Context context);

    protected abstract void sendReq(String orderInfo, SarawakPayCallback callback);

    protected abstract void onDestroy();

    @Before
    public void startCaller() {
        // setup takes the activity to resumed, so it can start activities and receive broadcasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As on Android: unbinding does not call onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * The order matters: the service and the package must be in place before create binds, and
     * idling the main looper delivers onServiceConnected before any send.
     */
    private void bindPayService(String target) {
        this.target = target;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(PAY_APP, PAY_APP + ".pay.SarawakPayPayService"), payService);
        Apps.install(PAY_APP);
        create(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends an order and checks the extras and package that every started intent must carry,
     * whichever target was chosen.
     */
    private Intent send(String order) {
        sendReq(order, callback);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(order, started.getStringExtra("orderInfo"));
        assertEquals("torreVik", started.getStringExtra("payFlag"));
        assertEquals("com.quarodex.jpj_info", started.getStringExtra("pkgName"));
        assertEquals(PAY_APP, started.getPackage());
        return started;
    }

    @Test
    public void sendReqOpensTheTargetThatThePayServiceNames() {
        // A MainActivity target is started with NEW_TASK and CLEAR_TASK and given the url extra.
        bindPayService(PAY_APP + ".activity.MainActivity");
        Intent main = send("order-1");
        assertEquals(PAY_APP + ".activity.MainActivity", main.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("000000001/000000001.html", main.getStringExtra("url"));

        // An AuthActivity target gets NEW_TASK and CLEAR_TOP and no url.
        target = PAY_APP + ".pay.AuthActivity";
        Intent auth = send("order-2");
        assertEquals(PAY_APP + ".pay.AuthActivity", auth.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, auth.getFlags());
        assertFalse(auth.hasExtra("url"));
        // Opening the pay app reports nothing to the callback; results arrive only by broadcast.
        assertTrue(results.isEmpty());
    }

    @Test
    public void sendReqFallsBackToTheLogin() {
        // An empty target name falls back to the login, and so does a RemoteException from the
        // service.
        bindPayService("");
        assertEquals(LOGIN, send("empty name").getAction());
        target = "fail";
        assertEquals(LOGIN, send("remote failure").getAction());
    }

    @Test
    public void sendReqWithNoPayServiceOpensTheLogin() {
        // No service is registered for binding, so the api never connects and falls back to the
        // login.
        Apps.install(PAY_APP);
        create(activity);
        assertEquals(LOGIN, send("order").getAction());
    }

    @Test
    public void sendReqWithoutThePayAppAnswersFail() {
        // The pay app is not installed, so the fail bean with status 1 is reported at once and no
        // activity is started.
        create(activity);
        sendReq("order", callback);
        assertEquals(List.of("BaseCallbackBean{flag='fail', status=1}"), results);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Idling the main looper delivers the broadcast before the test checks the results.
     */
    private void broadcast(Intent intent) {
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePayAppsBroadcastReachesTheCallbackUntilOnDestroy() {
        bindPayService(PAY_APP + ".pay.AuthActivity");
        send("order");
        broadcast(new Intent("torrevik.paylibrary").putExtra("flag", "success").putExtra("state", 0));
        // A broadcast without a state extra adds no result.
        broadcast(new Intent("torrevik.paylibrary").putExtra("flag", "no state"));
        assertEquals(List.of("BaseCallbackBean{flag='success', status=0}"), results);

        // After onDestroy, later broadcasts no longer reach the callback, and exactly one service
        // connection has been unbound.
        onDestroy();
        broadcast(new Intent("torrevik.paylibrary").putExtra("flag", "late").putExtra("state", 3));
        assertEquals(1, results.size());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
