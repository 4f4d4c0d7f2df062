/*
 * Runs the SignetChannelContract tests against the MainActivity of the huawei package, which that
 * contract starts and talks to over its channels.
 */
package my.gov.quarodex.myjpj.huawei;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SignetChannelContract;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignetChannelContract {
    @Override
    protected Class<? extends FlutterActivity> activityClass() {
        return MainActivity.class;
    }
}
