/*
 * Static helpers, all named m and told apart only by their parameter lists, each wrap a single
 * Android framework constructor or field write.
 */
package androidx.webkit.internal;

import android.os.Binder;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.webkit.TracingConfig;

import java.util.Map;

public final /* synthetic */ class ApiHelperForN$$ExternalSyntheticApiModelOutline0 {
    public static Binder m(String descriptor) {
        return new Binder(descriptor);
    }

    /**
     * The raw Map reaches the framework constructor unchanged, with no check here on its key or
     * value types.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map delegateTargets) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(delegateTargets);
    }

    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    /**
     * Replaces any MIME types already on editorInfo rather than merging them, and a null
     * editorInfo throws NullPointerException.
     */
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
