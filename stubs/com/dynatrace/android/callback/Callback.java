// Stand-in for the monitoring agent's hook, which no registry here serves: with no agent, the
// connection is left as it is.
package com.dynatrace.android.callback;

import java.net.URLConnection;

public final class Callback {
    private Callback() {
    }

    public static void openConnection(URLConnection connection) {
    }
}
