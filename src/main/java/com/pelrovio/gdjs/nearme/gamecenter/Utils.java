/*
 * Shows msg as a brief (LENGTH_SHORT) Android toast for any caller that holds a Context.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

import android.content.Context;
import android.widget.Toast;

public class Utils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
