/*
 * Checks that this package's MainActivity reaches the resumed state under Robolectric and has a
 * Flutter engine whose Dart executor provides a binary messenger.
 */
package my.gov.quarodex.myjpj_app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsEngine() {
        // setup runs create, start and resume in turn, so the activity should be resumed and its
        // engine attached.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isResumed());
        assertNotNull(activity.getFlutterEngine().getDartExecutor().getBinaryMessenger());
    }
}
