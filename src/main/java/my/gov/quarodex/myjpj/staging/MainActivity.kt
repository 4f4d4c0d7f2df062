/*
 * Connects a Flutter app to SignetClientHelper and to the SarawakPay library over two method
 * channels. The signet channel builds a helper per call, and onActivityResult forwards activity
 * results back on it as handleActivityResult. The payment channel checks installation and launches
 * a fixed package. It also hands order strings to a SarawakAPI factory, with this activity
 * registered as the SarawakPayCallback. payResult then pushes each outcome to Dart as
 * spayPaymentResult. configureFlutterEngine assigns both channels and mFactory, so it must run
 * before any of these paths are used.
 */
package my.gov.quarodex.myjpj.staging

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.sp.integration.SarawakAPI
import com.sp.integration.SarawakPay
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import my.mimos.SignetClientHelper.SignetClientHelper
import torrevik.paylibrary.BaseCallbackBean
import torrevik.paylibrary.SarawakPayCallback

class MainActivity: FlutterFragmentActivity(), SarawakPayCallback {
    private val CHANNEL = "my_mimos.SignetClientHelper";
    private val CHANNEL_SPAY = "com_sp.SarawakAPI";
    private lateinit var channel: MethodChannel
    private lateinit var spay_channel: MethodChannel
    /**
     * This field is nullable, so each payment call uses a safe call. When the field is null, the
     * send is simply skipped.
     */
    private var mFactory:SarawakAPI? = null

    private var dataString:String = "";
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
                    // A missing appCert is sent as an empty string.
                    val appCert = call.argument<String>("appCert") ?: ""
                    signetHelper.requestSubmitCert(appCert, 4002)
                    result.success(null)
                }
                "getTokenThree" -> {
                    System.out.println("Verify method ========================")
                    val signetHelper = SignetClientHelper(context)
                    // Template conversion makes an absent argument the literal text "null".
                    // receiveCert is passed before appCert.
                    val appCert = "${call.argument<Any>("appCert")}"
                    val receiveCert = "${call.argument<Any>("data")}"
                    signetHelper.executeSubmitCert(receiveCert,appCert, 4003)
                    result.success(null)
                }
                "isSignetRegistered" -> {
                    val signetHelper = SignetClientHelper(context)
                    val appCert = call.argument<String>("appCert") ?: ""
                    // The code 9000 ties this request to the integer-extra branch of
                    // onActivityResult.
                    signetHelper.isSignetRegistered(appCert,9000)
                    result.success(null) // Handle response in the callback
                }
                else -> result.notImplemented()
            }
        }
        // The factory is built once per engine configuration. sendPayment, spayCreateOrder and
        // isSpayInstalled all reuse it, while spayCreateOrder2 does not.
        mFactory = SarawakPay.createFactory(this);
        Log.d("SarawakPay", "mFactory initialized: $mFactory")
        spay_channel = MethodChannel(flutterEngine.getDartExecutor().binaryMessenger, CHANNEL_SPAY)
    
        spay_channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "openSarawakPay" -> {
                    try {
                        // Get the Sarawak Pay app package name
                        val packageName = "my.gov.norlenix.paybills"
    
                        // Get the PackageManager and check if the app is installed
                        val packageManager = this@MainActivity.packageManager
                        // getLaunchIntentForPackage returns null when the package is absent or has
                        // no launcher entry. That case maps to success(false) rather than to an
                        // error.
                        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
    
                        if (launchIntent != null) {
                            // If the app is installed, start it
                            this@MainActivity.startActivity(launchIntent)
                            result.success(true) // Report success back to Flutter
                        } else {
                            // App is not installed
                            result.success(false)
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown while resolving or starting the activity come here.
                        // They are returned as ERROR_OPENING_APP with the exception message.
                        result.error("ERROR_OPENING_APP", e.message, null)
                    }
                }
                "sendPayment" -> {
                    val data = call.argument<String>("data")
                    Log.d("SarawakPay", "sendPayment method called with data: $data")
                    // isNullOrEmpty rejects both a missing argument and an empty string with
                    // INVALID_DATA before anything is sent.
                    if (!data.isNullOrEmpty()) {
                        // Passing this activity as the callback routes the eventual outcome to
                        // payResult. The reply string is returned at once and carries no payment
                        // result.
                        mFactory?.sendReq(data, this@MainActivity)
                        result.success("Payment request sent.")
                    } else {
                        result.error("INVALID_DATA", "No data provided", null)
                    }
                }
                "isSpayInstalled" -> {
                    // When mFactory was never created, Dart receives null instead of a boolean.
                    result.success(mFactory?.isSpayInstalled())
                }
                "spayCreateOrder" -> {
                    val encData = call.argument<String>("encData")
                    if (!encData.isNullOrEmpty()) {
                        // This follows the same flow as sendPayment, but the order string is read
                        // from encData.
                        mFactory?.sendReq(encData, this@MainActivity)
                        result.success("Payment request sent.")
                    } else {
                        result.error("INVALID_DATA", "No data provided", null)
                    }
                }
                "spayCreateOrder2" -> {
                    val orderInfo = call.argument<String>("orderInfo") ?: "";
                    // A new SarawakAPI is built on every call instead of reusing mFactory. A
                    // missing orderInfo is sent as an empty string and echoed back in the reply.
                    val pay = SarawakAPI(this@MainActivity)
                    pay.sendReq(orderInfo, this@MainActivity)
                    result.success("spay method received param: " + orderInfo)
                }
                "isMyDidInstalled" -> {
                    val signetHelper = SignetClientHelper(context)
                    // The signet installation check is exposed on the payment channel as well.
                    val isInstalled = signetHelper.isSignetInstalled()
                    result.success(isInstalled)
                }

                else -> result.notImplemented()
            }
        }
    }
    
    
    
    private fun sendRequest() {
    println("Exec sendRequest.. $dataString")
    mFactory?.sendReq(dataString, this);
  }
  
  /**
   * The library calls this after sendReq. The bean's toString form is the only payload Dart
   * receives, and the call relies on spay_channel having been assigned in configureFlutterEngine.
   */
  override fun payResult(bean: BaseCallbackBean) {
    // Handle the payment result here
    val result = bean.toString()

    // Log the payment result for debugging purposes
    Log.d("SarawakPay", "payResult called: $result")

    // Invoke spayPaymentResult with the payment result
    spay_channel.invokeMethod("spayPaymentResult", result)

    // Log the result to verify
    Log.d("SarawakPay", "Payment Result: $result")
}  
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    
        // RESULT_OK and RESULT_CANCELED are the only codes forwarded; other results stop here
        // after the super call.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Determine the correct data extra based on requestCode
                val resultValue: String? = when (requestCode) {
                    // Example: a 9000 reply with an int extra of 2 becomes "2", and null data
                    // becomes "". Every other request code is read as a string extra.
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
                // On cancel, the data extra is only logged. Dart receives requestCode and
                // resultCode without a resultValue.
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
