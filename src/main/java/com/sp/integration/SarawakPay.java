/*
 * Static entry point that builds a SarawakAPI for a context.
 */
package com.sp.integration;

import android.content.Context;

public class SarawakPay {

    public static SarawakAPI createFactory(Context context){ //获取SarawakAPI
        return new SarawakAPI(context);
    }
}
