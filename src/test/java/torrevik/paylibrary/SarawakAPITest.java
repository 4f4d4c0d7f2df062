/*
 * Plugs SarawakAPI into the shared PayLibraryContract tests. The create hook builds one instance
 * from the given context, and sendReq and onDestroy forward to that instance, so create has to run
 * before either of them.
 */
package torrevik.paylibrary;

import android.content.Context;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.PayLibraryContract;

/** The older copy of the pay library. */
@RunWith(RobolectricTestRunner.class)
public class SarawakAPITest extends PayLibraryContract {
    private SarawakAPI api;

    @Override
    protected void create(Context context) {
        api = new SarawakAPI(context);
    }

    @Override
    protected void sendReq(String orderInfo, SarawakPayCallback callback) {
        api.sendReq(orderInfo, callback);
    }

    @Override
    protected void onDestroy() {
        api.onDestroy();
    }
}
