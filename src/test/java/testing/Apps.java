/*
 * Registers a bare PackageInfo, with an ApplicationInfo that carries the same package name, in the
 * application's shadow package manager, so that getPackageInfo lookups for that name succeed.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs the other apps (Signet, the pay app) in Robolectric's package manager. */
public final class Apps {
    private Apps() {
    }

    /**
     * Each call adds one package; it sets no activities or intent filters, so launch intents still
     * need those to be added separately.
     */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
