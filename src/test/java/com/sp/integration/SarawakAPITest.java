/*
 * Runs every PayLibraryContract test against SarawakAPI by routing the contract's create, sendReq
 * and onDestroy hooks to an instance made with SarawakPay.createFactory. It adds one test, which
 * checks that isSpayInstalled tracks whether the pay app's package is present.
 */
package com.sp.integration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Apps;
import testing.PayLibraryContract;
import torrevik.paylibrary.SarawakPayCallback;

@RunWith(RobolectricTestRunner.class)
public class SarawakAPITest extends PayLibraryContract {
    private SarawakAPI api;

    @Override
    protected void create(Context context) {
        api = SarawakPay.createFactory(context);
    }

    @Override
    protected void sendReq(String orderInfo, SarawakPayCallback callback) {
        api.sendReq(orderInfo, callback);
    }

    @Override
    protected void onDestroy() {
        api.onDestroy();
    }

    @Test
    public void isSpayInstalledFollowsThePayApp() {
        // The pay app is not installed yet, so the api reports false; once it is installed, the
        // same instance reports true.
        create(activity);
        assertFalse(api.isSpayInstalled());
        Apps.install(PAY_APP);
        assertTrue(api.isSpayInstalled());
    }
}
