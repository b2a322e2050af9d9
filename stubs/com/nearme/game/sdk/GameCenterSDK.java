package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

/**
 * Stand-in for the game center SDK, whose sign-in service is not to be had here: login and
 * verified-info answer that no account is signed in, onExit calls exitGame without a dialog, and
 * jumpLeisureSubject logs that the leisure page was asked for.
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static final String NO_ACCOUNT = "no game-center account on this device";
    private static final GameCenterSDK instance = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Context context, ApiCallback callback) {
        Log.i(TAG, "doLogin: " + NO_ACCOUNT);
        // The failure reaches the callback before doLogin returns, on the caller's thread, whereas
        // the real SDK answers only after its sign-in screen.
        callback.onFailure(NO_ACCOUNT, -1);
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        Log.i(TAG, "doGetVerifiedInfo: " + NO_ACCOUNT);
        callback.onFailure(NO_ACCOUNT, -1);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i(TAG, "onExit");
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject: leisure page asked for");
    }
}
