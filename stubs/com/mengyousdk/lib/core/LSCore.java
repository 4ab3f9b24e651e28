// Stand-in for the channel's sign-in and billing SDK: each call answers the listener last added
// at once. Pay answers unpaid, and init and login succeed, unless a test's own call sets otherwise.
package com.mengyousdk.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mengyousdk.lib.LSListener;
import com.mengyousdk.lib.model.order.LSOrder;

import org.json.JSONObject;

import java.util.UUID;

public class LSCore {

    public static final String TAG = "LSCore";

    private static LSCore instance;

    private LSListener listener;
    private int initCode = 0;
    private int loginCode = 0;
    private boolean paid = false;

    public static LSCore getInstance() {
        if (instance == null) {
            instance = new LSCore();
        }
        return instance;
    }

    /** For tests only: the code that init answers. */
    public void setInitCode(int code) { initCode = code; }

    /** For tests only: the code that login answers. */
    public void setLoginCode(int code) { loginCode = code; }

    /** For tests only: whether pay pays. */
    public void setPaid(boolean paid) { this.paid = paid; }

    public void addCallback(LSListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        listener.init(initCode, initCode == 0 ? "init success" : "init failed");
    }

    public void login(Activity activity) {
        listener.login(loginCode, loginCode == 0 ? UUID.randomUUID().toString() : "login failed");
    }

    public void logout(Activity activity) {
        listener.logout();
    }

    public void exit(Activity activity) {
        listener.exit();
    }

    public void reportData(JSONObject data) {
        Log.i(TAG, "reportData " + data);
    }

    public void pay(Activity activity, LSOrder order) {
        Log.i(TAG, "pay " + order);
        if (paid) {
            listener.paySuccess(0, "pay success");
        } else {
            listener.payCancel();
        }
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
