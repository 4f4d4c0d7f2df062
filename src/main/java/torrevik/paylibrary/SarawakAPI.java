/*
 * Binds to a remote payment service in another installed app, launches that app's activity with
 * the caller's order, and reports the outcome through SarawakPayCallback. The constructor starts
 * the bind. sendReq stores the callback, opens the app, then registers a broadcast receiver that
 * turns result broadcasts into BaseCallbackBean objects. The service supplies the action of the
 * activity to open, and when it is unavailable or returns empty the init action is used. onDestroy
 * unregisters the receiver and unbinds, and both steps are guarded so a repeated call does
 * nothing.
 */
package torrevik.paylibrary;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import my.gov.norlenix.paybills.IPayAidlInterface;

public class SarawakAPI {
    private static final String TAG = "SarawakAPI";
    private Context mContext;
    /**
     * True only if bindService accepted the request; it gates both use of the service and the
     * unbindService call in onDestroy.
     */
    private boolean mIsBind;
    /**
     * Set asynchronously in onServiceConnected and null until then, so a sendReq made before the
     * connection completes takes the init-action fallback.
     */
    private IPayAidlInterface mIPayAidlInterface;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Replaced on every sendReq, and the single receiver always reports to the latest callback.
     */
    private SarawakPayCallback mSarawakPayCallback;

    private ServiceConnection mServiceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mIPayAidlInterface = IPayAidlInterface.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    public SarawakAPI(Context context) {
        this.mContext = context;

        Intent intent=new Intent();
        intent.setComponent(new ComponentName("my.gov.norlenix.paybills","my.gov.norlenix.paybills.pay.SarawakPayPayService"));
        // bindService returns before the connection exists; BIND_AUTO_CREATE starts the service if
        // it is not already running.
        mIsBind=context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * sheraPay 启动一个集团支付activity
     */
    public void sendReq(String orderInfo, SarawakPayCallback mSarawakPayCallback) {
        // Stored before opening the app so that the not-installed path in openSarawakPay can
        // report through it.
        this.mSarawakPayCallback = mSarawakPayCallback;
        openSarawakPay(orderInfo);
        receiverBroadcast();
    }


    /**
     * 打开shareApp从而打开对应的activity
     */
    private void openSarawakPay(String orderInfo) {
        // When the app is not installed the callback gets flag "fail" with status 1 and no
        // activity is started, though sendReq still registers the receiver afterwards.
        if(!APPUtils.checkApkExist(mContext,"my.gov.norlenix.paybills")){
            BaseCallbackBean callbackBean = new BaseCallbackBean.Builder().setFlag("fail").setStatus(1).builder();
            mSarawakPayCallback.payResult(callbackBean);
            return;
        }
        try {
            if(mIPayAidlInterface!=null&&mIsBind) {
                // The service returns the action string of the activity to open; an empty value
                // goes to the init-action branch below.
                String targetPackName=mIPayAidlInterface.getTargetPackName();
                if(!TextUtils.isEmpty(targetPackName)){
                    Intent intent=new Intent(targetPackName);
                    // The login action gets no flags, the auth action clears any activities above
                    // an existing instance, and the main action starts a fresh task with an extra
                    // url.
                    if(TextUtils.equals(targetPackName,"my.gov.norlenix.paybills.login.InitActivity")){
                        // 登录页无需额外设置
                    }else if(TextUtils.equals(targetPackName,"my.gov.norlenix.paybills.pay.AuthActivity")){
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }else if(TextUtils.equals(targetPackName,"my.gov.norlenix.paybills.activity.MainActivity")){
                        intent.putExtra("url", "000000001/000000001.html");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                    // These extras are added for every target action, so the payment app receives
                    // the order and the caller's package name in each branch.
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("payFlag", "torreVik");
                    intent.putExtra("pkgName", mContext.getPackageName());
                    // Restricts the implicit action so that only the payment app can resolve it.
                    intent.setPackage("my.gov.norlenix.paybills");
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                    intent.putExtra("orderInfo", orderInfo);
                    intent.putExtra("payFlag", "torreVik");
                    intent.putExtra("pkgName", mContext.getPackageName());
                    intent.setPackage("my.gov.norlenix.paybills");
                    mContext.startActivity(intent);
                }
            }else{
                Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("payFlag", "torreVik");
                intent.putExtra("pkgName", mContext.getPackageName());
                intent.setPackage("my.gov.norlenix.paybills");
                mContext.startActivity(intent);

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
            intent.putExtra("orderInfo", orderInfo);
            intent.putExtra("payFlag", "torreVik");
            intent.putExtra("pkgName", mContext.getPackageName());
            intent.setPackage("my.gov.norlenix.paybills");
            mContext.startActivity(intent);
        }
    }

    /**
     * 广播接收者
     */
    private void receiverBroadcast() {
        // Registered once per instance, and later sendReq calls reuse the same receiver.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent data) {
                    if (data != null) {
                        String flag = data.getStringExtra("flag");
                        // A missing state extra reads as -1, and such a broadcast is dropped
                        // without a callback.
                        int status = data.getIntExtra("state", -1);
                        if (status!=-1)
                            mSarawakPayCallback.payResult(new BaseCallbackBean.Builder().setFlag(flag).setStatus(status).builder());
                    } else
                        mSarawakPayCallback.payResult(new BaseCallbackBean.Builder().setFlag("fail").setStatus(2).builder());
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("torrevik.paylibrary");
            // From Android 13 a receiver for non-system broadcasts must declare whether it is
            // exported; it is exported here so the payment app can deliver the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mBroadcastReceiver, intentFilter);
            }
        }
    }

    public void onDestroy(){
        if (mBroadcastReceiver != null) {
            // Nulling the field lets a later sendReq register again and turns a second onDestroy
            // into a no-op.
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mIsBind) {
            mContext.unbindService(mServiceConnection);
            mIsBind = false;
        }
    }
}
