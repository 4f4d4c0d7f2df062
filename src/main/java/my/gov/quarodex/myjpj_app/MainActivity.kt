/*
 * Defines an Android activity that adds no overrides, so FlutterActivity supplies all its
 * behaviour.
 */
package my.gov.quarodex.myjpj_app

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity() {
}
