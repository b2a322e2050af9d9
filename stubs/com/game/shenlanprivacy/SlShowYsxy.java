package com.game.shenlanprivacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Replacement for the privacy-notice library: initView shows the privacy notice in a dialog that
 * stays until the player agrees, and remembers the agreement so that it is not shown again.
 */
public class SlShowYsxy {
    private static final String AGREED = "agreed";
    private static final SlShowYsxy instance = new SlShowYsxy();

    public static SlShowYsxy getInstance() {
        return instance;
    }

    public void initView(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("我们会按照隐私政策收集和使用提供游戏与广告服务所必需的信息。请阅读并同意后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(AGREED, true).apply();
                    }
                })
                .show();
        Log.i("SlShowYsxy", "privacy notice shown");
    }
}
