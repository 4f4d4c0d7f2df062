/*
 * Runs under Robolectric and checks that each overload of
 * ApiHelperForN$$ExternalSyntheticApiModelOutline0.m hands back the Android object that the
 * assertions expect for its arguments.
 */
package androidx.webkit.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Region;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperForNOutlineTest {
    @Test
    public void eachMMakesItsAndroidObject() {
        assertEquals("my.descriptor", ApiHelperForN$$ExternalSyntheticApiModelOutline0.m("my.descriptor").getInterfaceDescriptor());

        Region region = new Region(0, 0, 10, 10);
        Map<Region, View> targets = new HashMap<>();
        targets.put(region, new View(RuntimeEnvironment.getApplication()));
        // The map holds one region, so the test expects exactly one region, at index 0, and
        // expects it to equal the key that was put in.
        AccessibilityNodeInfo.TouchDelegateInfo info = ApiHelperForN$$ExternalSyntheticApiModelOutline0.m(targets);
        assertEquals(1, info.getRegionCount());
        assertEquals(region, info.getRegionAt(0));

        assertNotNull(ApiHelperForN$$ExternalSyntheticApiModelOutline0.m().build());

        EditorInfo editorInfo = new EditorInfo();
        String[] mimeTypes = {"image/png"};
        ApiHelperForN$$ExternalSyntheticApiModelOutline0.m(editorInfo, mimeTypes);
        // assertSame, not assertEquals: the test expects the very array passed in to end up in
        // contentMimeTypes, not a copy of it.
        assertSame(mimeTypes, editorInfo.contentMimeTypes);
    }
}
