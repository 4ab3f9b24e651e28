/*
 * Unity activity that forwards game-facing calls and Android lifecycle events to a MoleSDKApi
 * implementation. GetImplInst supplies that implementation: here it returns the public _impl_inst
 * field, and a subclass overrides it to fill that field. onCreate saves the activity as the
 * context used for local push calls and CallAnyFunction, then forwards onCreate. Most lifecycle
 * events call super first and then the implementation; onDestroy does the reverse.
 */
package com.soldaren.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseActivity extends UnityPlayerActivity {

    /**
     * Filled by a subclass's GetImplInst override; every forwarding method reads it through
     * GetImplInst.
     */
    public MoleSDKApi _impl_inst;
    /**
     * Null until onCreate, so push calls and CallAnyFunction made earlier pass null as the
     * context.
     */
    Context _in_context = null;

    public MoleSDKApi GetImplInst()
    {
    	return _impl_inst;
    }
    
    public void InitSDK()
    {
    	GetImplInst().InitSDK();
    }
    
    public String GetChannel()
    {
    	return GetImplInst().GetChannel();
    }
    
    public String GetVersion()
    {
    	return GetImplInst().GetVersion();
    }
    
    public void ExitGame()
    {
    	GetImplInst().ExitGame();
    }
    
    public void QuitGame()
    {
		// finish closes the activity, then System.exit ends the whole process.
		finish();
    	System.exit(0);
    }
    
    public void SubmitGameData(String info)
    {
    	GetImplInst().SubmitGameData(info);
    }
    
    public void Login()
    {
    	GetImplInst().Login();
    }
    
    public void Logout()
    {
    	GetImplInst().Logout();
    }
    
    public void SwitchAccount()
    {
    	GetImplInst().SwitchAccount();
    }

    public void ShowToolBar(boolean isShow)
    {
    	GetImplInst().ShowToolBar(isShow);
    }
    
    public void PayItem(String item)
    {
    	GetImplInst().PayItem(item);
    }

    public void AddLocalPush(String data) {
        GetImplInst().AddLocalPush(_in_context, data);
    }

    public void RemoveLocalPush(String data) {
        GetImplInst().RemoveLocalPush(_in_context, data);
    }

    public void RemoveAllLocalPush() {
        GetImplInst().RemoveAllLocalPush(_in_context);
    }

    /**
     * 调用自定义方法,发送json数据格式的内容
     * */
    public String CallAnyFunction(String fun_name,String msg){
        // Public methods are searched by name, inherited ones included, and each match is invoked
        // with the saved context and msg. A match whose parameters do not fit throws
        // IllegalArgumentException, which is printed, and the search moves on to the next method
        // of that name.
        Method[] methods = GetImplInst().getClass().getMethods();
        for (int i=0;i<methods.length;i++){
            if(methods[i].getName().equals(fun_name)){
                try {
                    return (String) methods[i].invoke(GetImplInst(),_in_context,msg);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returned when no method of that name exists or every match failed; a matching void
        // method returns null instead.
        return "error";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _in_context = this;
        GetImplInst().onCreate(this, savedInstanceState);
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		GetImplInst().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GetImplInst().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GetImplInst().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GetImplInst().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GetImplInst().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Runs before super so the implementation acts while the activity is still intact.
		GetImplInst().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default back handling does not run; the implementation
		// decides what happens.
		GetImplInst().onBackPressed(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		GetImplInst().onWindowFocusChanged(this, hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GetImplInst().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GetImplInst().onNewIntent(this, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GetImplInst().onConfigurationChanged(this, newConfig);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GetImplInst().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
