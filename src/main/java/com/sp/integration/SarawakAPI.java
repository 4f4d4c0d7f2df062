/*
 * Lets a host app hand an order to the separate paybills app and receive the payment result back
 * as a BaseCallbackBean. The constructor binds to the paybills pay service over AIDL. sendReq
 * stores the caller's callback, launches a paybills activity carrying the order, then registers a
 * broadcast receiver that turns the reply's flag and state extras into a bean for that same
 * callback. The callback field is shared by the launch path and the receiver. onDestroy, called on
 * the same context, unregisters the receiver and releases the binding recorded in mIsBind.
 */
package com.sp.integration;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import my.gov.norlenix.paybills.IPayAidlInterface;

import torrevik.paylibrary.APPUtils;
import torrevik.paylibrary.BaseCallbackBean;
import torrevik.paylibrary.SarawakPayCallback;

public class SarawakAPI {
    /**
     * Used for binding, launching activities, registering the receiver and reading the caller's
     * package name, so the same context must stay valid until onDestroy.
     */
    private Context mContext;
    private static final String TAG=SarawakAPI.class.getSimpleName();

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Replaced on every sendReq, so a late broadcast from an earlier order is delivered to the
     * most recent callback.
     */
    private SarawakPayCallback mSarawakPayCallback;
    /**
     * Null until the binding connects and again after a disconnect; while null, openSarawakPay
     * launches InitActivity without asking the service.
     */
    private IPayAidlInterface mIPayAidlInterface;

    /**
     * Holds only the result of the constructor's own bindService call, not the one in
     * bindSarawakPayService; onDestroy unbinds only when it is true.
     */
    private boolean mIsBind;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // onServiceConnected runs later on the main thread, so a sendReq made right after
            // construction still sees null here and takes the InitActivity path.
            mIPayAidlInterface = IPayAidlInterface.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The stale proxy is cleared first so no call reaches a dead binder, then a new bind
            // is requested with the same connection.
            mIPayAidlInterface = null;
            bindSarawakPayService();
        }
    };


    public SarawakAPI(Context context) {

        mContext=context;
        // This bind and the one just below use the same intent and connection, and only the second
        // result is stored in mIsBind.
        bindSarawakPayService();

        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("my.gov.norlenix.paybills", "my.gov.norlenix.paybills.pay.SarawakPayPayService"));
        mIsBind=context.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        //Bind service, start up SarawakPay
    }
    private void bindSarawakPayService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("my.gov.norlenix.paybills", "my.gov.norlenix.paybills.pay.SarawakPayPayService"));

        boolean bindResult = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            // Successfully bound to the service, mIPayAidlInterface is now available for use
            // You can now call methods on mIPayAidlInterface
            Log.d(TAG, "Service bound successfully");
        } else {
            // Failed to bind to the service
            Log.e(TAG, "Failed to bind service");
        }
    }

    public void sendReq(String orderInfo, SarawakPayCallback sarawakPayCallback){ //用户调用方法，传入orderInfo，和支付回调接口

        mSarawakPayCallback=sarawakPayCallback;

        openSarawakPay(orderInfo);

        receiverBroadcast(); //注册广播
    }

    /**
     * Returns true when the package manager finds the paybills package, and false on
     * NameNotFoundException; openSarawakPay checks installation through APPUtils.checkApkExist
     * instead.
     */
    public boolean isSpayInstalled(){
        try {
            PackageManager pm = mContext.getPackageManager();
            pm.getPackageInfo("my.gov.norlenix.paybills", PackageManager.GET_ACTIVITIES);
            return true;
        } catch ( PackageManager.NameNotFoundException e ) {
            Log.i( "check isInstalled", e.getMessage() );
            return false;
        }
    }


    private void openSarawakPay(String orderInfo){ //跳转SarawakPay



        if(!APPUtils.checkApkExist(mContext,"my.gov.norlenix.paybills")){
            // Not installed: the callback gets flag "fail" with status 1 at once, before any
            // receiver exists, and the receiver is still registered afterwards by sendReq.
            BaseCallbackBean baseCallbackBean = new BaseCallbackBean.Builder().setFlag("fail").setStatus(1).builder();
            mSarawakPayCallback.payResult(baseCallbackBean); //未安装SarawakPay直接回调fail标志和SarawakPayUnInstalled=1
            return;
        }


        try {
            if (mIPayAidlInterface != null) {
                if(mIsBind){
                    // A remote failure here throws RemoteException, which the catch below handles
                    // by launching InitActivity.
                    String targetPackName=mIPayAidlInterface.getTargetPackName();
                    if (!TextUtils.isEmpty(targetPackName)) {
                        // The returned string becomes the intent action. For example,
                        // "my.gov.norlenix.paybills.pay.AuthActivity" adds NEW_TASK and CLEAR_TOP,
                        // the MainActivity value adds a url extra with NEW_TASK and CLEAR_TASK,
                        // and InitActivity or any other value adds no flags.
                        Intent intent = new Intent(targetPackName);
                        if(TextUtils.equals(targetPackName,"my.gov.norlenix.paybills.login.InitActivity")){

                        }else if (TextUtils.equals(targetPackName,"my.gov.norlenix.paybills.pay.AuthActivity")){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }else if (TextUtils.equals(targetPackName,"my.gov.norlenix.paybills.activity.MainActivity")){
                            intent.putExtra("url","000000001/000000001.html");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        // Every launch path puts the same three extras, the order, the fixed pay
                        // flag and this app's package name, into the intent.
                        intent.putExtra("orderInfo",orderInfo);
                        intent.putExtra("payFlag","torreVik");
                        intent.putExtra("pkgName",mContext.getPackageName());
                        // Restricting resolution to the paybills package means the action can only
                        // be handled by that app.
                        intent.setPackage("my.gov.norlenix.paybills");
                        mContext.startActivity(intent);
                    }else {
                        // An empty or null target from the service falls back to InitActivity.
                        Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                        intent.putExtra("orderInfo",orderInfo);
                        intent.putExtra("payFlag","torreVik");
                        intent.putExtra("pkgName",mContext.getPackageName());
                        intent.setPackage("my.gov.norlenix.paybills");
                        mContext.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                    intent.putExtra("orderInfo",orderInfo);
                    intent.putExtra("payFlag","torreVik");
                    intent.putExtra("pkgName",mContext.getPackageName());
                    intent.setPackage("my.gov.norlenix.paybills");
                    mContext.startActivity(intent);
                }
            }else {
                Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
                intent.putExtra("orderInfo",orderInfo);
                intent.putExtra("payFlag","torreVik");
                intent.putExtra("pkgName",mContext.getPackageName());
                intent.setPackage("my.gov.norlenix.paybills");
                mContext.startActivity(intent);
            }


        } catch (RemoteException e) {
            e.printStackTrace();
            Intent intent = new Intent("my.gov.norlenix.paybills.login.InitActivity");
            intent.putExtra("orderInfo",orderInfo);
            intent.putExtra("payFlag","torreVik");
            intent.putExtra("pkgName",mContext.getPackageName());
            intent.setPackage("my.gov.norlenix.paybills");
            mContext.startActivity(intent);
        }

    }


    private void receiverBroadcast(){ //接收SarawakPay回调广播

        // The receiver is created and registered only once, so repeated sendReq calls reuse it
        // until onDestroy clears it.
        if(mBroadcastReceiver == null ){
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if(intent != null){

                        String flag = intent.getStringExtra("flag"); //SarawakPay回调标志
                        // A reply without a "state" extra reads as -1 and is dropped with no
                        // callback; the flag may be null and is passed on as is.
                        int status = intent.getIntExtra("state", -1); //SarawakPay回调状态
                        if(status != -1){

                            BaseCallbackBean baseCallbackBean = new BaseCallbackBean.Builder().setFlag(flag).setStatus(status).builder();
                            mSarawakPayCallback.payResult(baseCallbackBean); //将SarawakPay回调标志和状态 回调给用户调用者
                        }
                    }else {
                        // A null intent is reported as flag "fail" with status 2.
                        BaseCallbackBean baseCallbackBean = new BaseCallbackBean.Builder().setFlag("fail").setStatus(2).builder();
                        mSarawakPayCallback.payResult(baseCallbackBean); //SarawakPay回调状态为空 直接回调fail标志和SarawakPayBlank=2
                    }

                }
            };
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("torrevik.paylibrary");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mBroadcastReceiver, iFilter,Context.RECEIVER_EXPORTED);//安卓13以上注册，这里要注意其他应用也可以给本应用发广播，所以这里Context.RECEIVER_EXPORTED
            }else {
                mContext.registerReceiver(mBroadcastReceiver, iFilter);
            }

        }
    }


    /**
     * The receiver field is nulled and mIsBind reset, so a second call does nothing.
     */
    public void onDestroy(){ //注销广播

        if(mBroadcastReceiver != null){  //注销广播
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mIsBind) {
            mContext.unbindService(mServiceConnection);
            mIsBind = false;
        }
    }
}
