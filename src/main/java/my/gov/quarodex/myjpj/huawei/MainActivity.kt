/*
 * Bridges a Flutter app to SignetClientHelper over one method channel. The handler set in
 * configureFlutterEngine builds a fresh helper for every call. Only isSignetInstalled answers with
 * data. The token and registration calls reply with null at once and pass request codes 4002, 4003
 * or 9000 to the helper. Outcomes that later reach onActivityResult are pushed back to Dart as
 * handleActivityResult, so channel must be assigned in configureFlutterEngine before any result
 * arrives.
 */
package my.gov.quarodex.myjpj.huawei

import android.app.Activity
import android.content.Intent
import android.util.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import my.mimos.SignetClientHelper.SignetClientHelper

class MainActivity: FlutterActivity() {
    private val CHANNEL  = "my_mimos.SignetClientHelper"; //my_mimos.SignetClientHelper
    /**
     * The incoming call handler and the outgoing invokeMethod in onActivityResult both use this
     * one channel.
     */
    private lateinit var channel: MethodChannel

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
    
        channel = MethodChannel(flutterEngine.getDartExecutor().binaryMessenger, CHANNEL)
        val context = this; // Use `this` for the Activity context
    
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "isSignetInstalled" -> {
                    val signetHelper = SignetClientHelper(context)
                    val isInstalled = signetHelper.isSignetInstalled()
                    result.success(isInstalled)
                }
                "getTokenOne" -> {
                    val signetHelper = SignetClientHelper(context)
                    // A missing appCert is passed on as an empty string.
                    val appCert = call.argument<String>("appCert") ?: ""
                    signetHelper.requestSubmitCert(appCert, 4002)
                    result.success(null)
                }
                "getTokenThree" -> {
                    System.out.println("Verify method ========================")
                    val signetHelper = SignetClientHelper(context)
                    // A string template turns an absent argument into the literal text "null"
                    // rather than an empty string. Note that the helper takes receiveCert first
                    // and appCert second.
                    val appCert = "${call.argument<Any>("appCert")}"
                    val receiveCert = "${call.argument<Any>("data")}"
                    signetHelper.executeSubmitCert(receiveCert,appCert, 4003)
                    result.success(null)
                }
                "isSignetRegistered" -> {
                    val signetHelper = SignetClientHelper(context)
                    val appCert = call.argument<String>("appCert") ?: ""
                    // The code 9000 matches the branch in onActivityResult that reads the reply as
                    // an integer extra rather than a string.
                    signetHelper.isSignetRegistered(appCert,9000)
                    result.success(null) // Handle response in the callback
                }
                else -> result.notImplemented()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only RESULT_OK and RESULT_CANCELED are forwarded, so any other result code never reaches
        // Dart.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Determine the correct data extra based on requestCode
                val resultValue: String? = when (requestCode) {
                    // Example: requestCode 9000 with an int extra of 1 yields "1". With no extra
                    // it yields "0" from the default, and with null data it yields "". Every other
                    // request code reads a string extra and falls back to "".
                    9000 -> data?.getIntExtra("data", 0)?.toString() ?: ""
                    else -> data?.getStringExtra("data") ?: ""
                }
    
                // Send resultCode and resultValue to Flutter
                val resultData = hashMapOf(
                    "requestCode" to requestCode,
                    "resultCode" to resultCode,
                    "resultValue" to resultValue
                )
    
                channel.invokeMethod("handleActivityResult", resultData)
            }
    
            Activity.RESULT_CANCELED -> {
                // The cancel payload has no resultValue key. Dart gets only the two codes, and the
                // data extra is only logged.
                println("Request code error: ${data?.getStringExtra("data")}")
                Log.e("Request error", "Request code error: ${data?.getStringExtra("data")}")
    
                // Send requestCode and resultCode back to Flutter
                val resultData = hashMapOf(
                    "requestCode" to requestCode,
                    "resultCode" to resultCode
                )
    
                channel.invokeMethod("handleActivityResult", resultData)
            }
        }
    }
}
