// Stand-in for the Signet client library, which no registry here serves. It asks the Signet app,
// package my.mimos.signet, by starting its activity for result with the request code given and the
// certificates as extras, so that the answer reaches the calling activity's onActivityResult.
package my.mimos.SignetClientHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class SignetClientHelper {
    static final String SIGNET_PACKAGE = "my.mimos.signet";

    private final Context context;

    public SignetClientHelper(Context context) {
        this.context = context;
    }

    public boolean isSignetInstalled() {
        try {
            context.getPackageManager().getPackageInfo(SIGNET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void requestSubmitCert(String appCert, int requestCode) {
        ask("requestSubmitCert", requestCode, new Intent().putExtra("appCert", appCert));
    }

    public void executeSubmitCert(String receivedCert, String appCert, int requestCode) {
        ask("executeSubmitCert", requestCode,
                new Intent().putExtra("appCert", appCert).putExtra("receivedCert", receivedCert));
    }

    public void isSignetRegistered(String appCert, int requestCode) {
        ask("isSignetRegistered", requestCode, new Intent().putExtra("appCert", appCert));
    }

    private void ask(String request, int requestCode, Intent intent) {
        intent.setAction(SIGNET_PACKAGE + "." + request).setPackage(SIGNET_PACKAGE);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
