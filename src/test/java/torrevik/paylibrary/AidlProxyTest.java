/*
 * Checks that both AIDL interfaces marshal their calls correctly. Each test builds a Stub whose
 * queryLocalInterface returns null, so Stub.asInterface hands back a proxy instead of the stub
 * itself. Each call is then written into a Parcel, passed through transact to the stub's
 * onTransact, and read back, just as it would be between processes.
 */
package torrevik.paylibrary;

import static org.junit.Assert.assertEquals;

import android.os.IInterface;

import my.gov.norlenix.paybills.IPayAidlInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Calls through each AIDL proxy, as from another process: the binder hands back no local interface. */
@RunWith(RobolectricTestRunner.class)
public class AidlProxyTest {
    @Test
    public void getTargetPackNameCrossesTheBinder() throws Exception {
        IPayAidlInterface.Stub service = new IPayAidlInterface.Stub() {
            @Override
            public String getTargetPackName() {
                return "my.gov.norlenix.paybills.pay.AuthActivity";
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // If this returned the stub, asInterface would give back the stub itself and no
                // Parcel would be used.
                return null;
            }
        };
        IPayAidlInterface proxy = IPayAidlInterface.Stub.asInterface(service);
        assertEquals("my.gov.norlenix.paybills.pay.AuthActivity", proxy.getTargetPackName());
    }

    @Test
    public void payResultCrossesTheBinder() throws Exception {
        List<Object> received = new ArrayList<>();
        SarawerPayAidl.Stub callback = new SarawerPayAidl.Stub() {
            @Override
            public void payResult(int status, String flag) {
                received.add(status);
                received.add(flag);
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }
        };
        // The list shows that the status and the flag arrived in order and with their values
        // intact.
        SarawerPayAidl.Stub.asInterface(callback).payResult(2, "success");
        assertEquals(List.of(2, "success"), received);
    }
}
