// Stand-in for the Flutter engine's Java embedding: the fragment-hosting activity starts its
// engine the same way as FlutterActivity here.
package io.flutter.embedding.android;

public class FlutterFragmentActivity extends FlutterActivity {
}
