/*
 * Supplies AppAuth with connections through one shared instance: opens the URI with the platform
 * URL class, passes it to Dynatrace's Callback.openConnection, and casts it to HttpURLConnection,
 * so a scheme yielding another connection type throws ClassCastException.
 */
package io.quadarex.flutterappauth;

import android.net.Uri;

import com.dynatrace.android.callback.Callback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.openid.appauth.connectivity.ConnectionBuilder;

public class InsecureConnectionBuilder implements ConnectionBuilder {
  public static final InsecureConnectionBuilder INSTANCE = new InsecureConnectionBuilder();
  @Override
  public HttpURLConnection openConnection(Uri uri) throws IOException {
    URLConnection connection = new URL(uri.toString()).openConnection();
    Callback.openConnection(connection);
    return (HttpURLConnection) connection;
  }

  private InsecureConnectionBuilder() {

  }
}
