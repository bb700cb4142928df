/*
 * Stand-in: the app's own copy of zxing's scan integration is not in the project. This bridge hands
 * MainActivity's calls on to the served com.google.zxing:android-integration:1.7, whose
 * IntentIntegrator cannot be created. The scanner itself is a separate app on the device.
 */
package com.example.histrech;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.zxing.integration.android.IntentResult;

public class IntentIntegrator {

    public static AlertDialog initiateScan(Activity activity, CharSequence title, CharSequence message,
            CharSequence yes, CharSequence no) {
        return com.google.zxing.integration.android.IntentIntegrator.initiateScan(activity, title, message, yes, no);
    }

    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        return com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
    }
}
