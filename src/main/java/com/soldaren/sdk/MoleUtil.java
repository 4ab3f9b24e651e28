/*
 * Static helpers that send a message to the Unity object sdk_receiver, read a text asset and look
 * up the app name.
 */
package com.soldaren.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MoleUtil {
	static public void SendUnityEvent(String name,String data){
		MoleLog.i("event_name:"+name + "sendData:"+data);
		// name is the Unity method to call on sdk_receiver, and data is its string argument.
		UnityPlayer.UnitySendMessage("sdk_receiver", name, data);
	}
	
	static public String getFromAssets(Context ctx,String fileName){
        try (InputStreamReader inputReader = new InputStreamReader( ctx.getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line="";
            String result="";
            // Lines are joined without separators, so a multi-line file becomes one line; any
            // failure yields an empty string.
            while((line = bufReader.readLine()) != null)
                result += line;
            return result;
            }catch (Exception e) {
            	e.printStackTrace();
        }
        return "";
    }
	
	static public String getAppName(Context ctx){
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).applicationInfo;
			int labelRes = appInfo.labelRes;
			// A label written as plain text has no resource id.
			if (labelRes == 0) return ctx.getPackageManager().getApplicationLabel(appInfo).toString();
			return ctx.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returned when the package cannot be found.
		return null;
	}
}
