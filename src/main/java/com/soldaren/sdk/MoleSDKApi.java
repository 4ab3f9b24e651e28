/*
 * Abstract contract between BaseActivity and an SDK implementation. The first group mirrors
 * Android activity callbacks and passes the activity along. The second group holds the calls the
 * game makes, which take serialized data strings or a context. All of them return nothing except
 * the channel and version getters.
 */
package com.soldaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class MoleSDKApi {

    /**
     * Called from BaseActivity.onCreate after the context is saved; MYSDKImpl stores the activity
     * here.
     */
    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onBackPressed(Activity activity);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * BaseActivity forwards each of the game's calls below without checks.
     */
    public abstract void InitSDK();

    public abstract String GetChannel();

    public abstract String GetVersion();

    public abstract void ExitGame();

    public abstract void SubmitGameData(String info);

    public abstract void Login();

    public abstract void Logout();

    public abstract void SwitchAccount();

    public abstract void ShowToolBar(boolean isShow);

    public abstract void PayItem(String payInfo);

    public abstract void AddLocalPush(Context ctx, String data);

    public abstract void RemoveLocalPush(Context ctx, String data);

    public abstract void RemoveAllLocalPush(Context ctx);

}
