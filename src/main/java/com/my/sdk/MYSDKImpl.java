/*
 * Bridges the game's Unity-side SDK calls to the LSCore SDK and reports the results back to Unity.
 * onCreate stores the activity and runs Init. Init registers one listener that turns each LSCore
 * callback into a Unity message, using result_code 100 for success and -100 for failure. It also
 * queues LSCore init on the UI thread and loads gamesettings.txt. Login, payment and role-report
 * calls parse a serialized data string, build LSCore arguments and post the LSCore call to the UI
 * thread. The last submitted role string is kept so an exit report can be sent on logout, account
 * switch or destroy.
 */
package com.my.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mengyousdk.lib.LSListener;
import com.mengyousdk.lib.core.LSCore;
import com.mengyousdk.lib.model.order.LSOrder;
import com.soldaren.sdk.MoleLog;
import com.soldaren.sdk.MoleSDKApi;
import com.soldaren.sdk.MoleSDKData;
import com.soldaren.sdk.MoleUtil;

import org.json.JSONObject;

public class MYSDKImpl extends MoleSDKApi {

	/**
	 * Single shared instance, created lazily by GetInst.
	 */
	private static MYSDKImpl _inst = null;

	/**
	 * Set only in onCreate; every LSCore call that needs an activity reads it, and
	 * CheckAppActivity guards some of them against null before onCreate.
	 */
	private Activity appActivity;
	static Activity me;
	/**
	 * Settings parsed from gamesettings.txt in Init; only debug_mode is read from it here.
	 */
	private MoleSDKData.BaseData platform = new MoleSDKData.BaseData();
	/**
	 * Holds the last init result from LSCore; InitSDK replays it when result_code is 100 instead
	 * of initialising again.
	 */
	MoleSDKData.BaseData initResult = new MoleSDKData.BaseData();

	/**
	 * Values of data_type in the strings passed to SubmitGameData.
	 */
	final int ENTER_GAME = 1;
	final int CREATE_ROLE = 2;
	final int ROLE_LEVEL_UP = 3;

	/**
	 * Event ids written as eid in the report built by sendGameData; 41 is used only for the exit
	 * report.
	 */
	private final int EVENT_CREATE_ROLEINFO = 31;
	private final int EVENT_ENTER_ROLEINFO = 32;
	private final int EVENT_UPDATE_ROLEINFO = 35;
	private final int EVENT_EXIT_ROLEINFO = 41;

	private String ChannelName() {
		return "MengYou_Android";
	}

	/**
	 * Returns false and logs an error when onCreate has not yet stored the activity.
	 */
	private boolean CheckAppActivity() {
		if (appActivity == null) {
			MoleLog.e("appActivity is null,please exit game and try again");
			return false;
		}
		return true;
	}

	/**
	 * Created on the first call and returned unchanged afterwards; MainActivity uses this as its
	 * implementation.
	 */
	public static MYSDKImpl GetInst() {
		if (_inst == null) {
			_inst = new MYSDKImpl();
		}
		return _inst;
	}

	/**
	 * The listener is added before LSCore init is queued, so it is in place when LSCore reports
	 * the init result.
	 */
	private void Init() {
		LSCore.getInstance().addCallback(new LSListener() {
			@Override
			public void exit() {
				MoleLog.i("LSListener -> exit()");
				MoleSDKData.BaseData exitResultData = new MoleSDKData.BaseData();
				// Exit uses result code 401 rather than the 100/-100 pair used by the other
				// callbacks.
				exitResultData.SetData("result_code", String.valueOf(401));
				MoleUtil.SendUnityEvent("NotifyExitGame",exitResultData.DataToString());
			}

			@Override
			public void init(int code, String msg) {
				MoleLog.i("LSListener -> init()");
				// LSCore reports success as 0; for example code 0 sends result_code 100 and code 3
				// sends -100. The value is kept in initResult so InitSDK can replay it.
				int initResultCode = code == 0 ? 100 : -100;
				initResult.SetData("result_code", String.valueOf(initResultCode));
				MoleUtil.SendUnityEvent("NotifyInitFinish",initResult.DataToString());
			}

			@Override
			public void login(int code, String msg) {
				MoleLog.i("LSListener -> login()");
				int loginResultCode = code == 0 ? 100 : -100;
				MoleSDKData.LoginResultData loginResultData = new MoleSDKData.LoginResultData();
				// On success msg is sent as session_id; on failure it is sent as result, so Unity
				// sees one or the other.
				if (loginResultCode == 100) {
					loginResultData.SetData("session_id" , msg);
				} else {
					loginResultData.SetData("result", msg);
				}
				loginResultData.SetData("result_code", String.valueOf(loginResultCode));
				MoleUtil.SendUnityEvent("NotifyLogin",loginResultData.DataToString());
			}

			@Override
			public void logout() {
				MoleLog.i("LSListener -> logout()");
				MoleSDKData.BaseData logoutResultData = new MoleSDKData.BaseData();
				// Logout is always reported as success.
				logoutResultData.SetData("result_code", String.valueOf(100));
				MoleUtil.SendUnityEvent("NotifyLogout",logoutResultData.DataToString());
			}

			@Override
			public void payCancel() {
				MoleSDKData.PayResultData payResultData = new MoleSDKData.PayResultData();
				// A cancelled payment is reported with the same event name and -100 code as a
				// failed one.
				payResultData.SetData("result_code", String.valueOf(-100));
				MoleUtil.SendUnityEvent("NotifyPayResult",payResultData.DataToString());
			}

			@Override
			public void paySuccess(int code, String msg) {
				MoleSDKData.PayResultData payResultData = new MoleSDKData.PayResultData();
				int payResultCode = code == 0 ? 100 : -100;
				payResultData.SetData("result_code", String.valueOf(payResultCode));
				MoleUtil.SendUnityEvent("NotifyPayResult",payResultData.DataToString());
			}
		});


		// LSCore init runs on the UI thread; its outcome arrives later through the init callback
		// above.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LSCore.getInstance().init(appActivity);
			}
		});

		String gamesettings = MoleUtil.getFromAssets(appActivity, "gamesettings.txt");
		// getFromAssets returns an empty string when the asset cannot be read, so an empty result
		// is treated as an error.
		if (gamesettings.length() > 0) {
			platform.StringToData(gamesettings);
			MoleLog.i("Read gamesettings:" + gamesettings);
			// debug_mode 1 turns logging on and any other value turns it off; until this line
			// runs, MoleLog keeps its default.
			MoleLog.showLog = platform.GetInt("debug_mode") == 1;
		} else {
			MoleLog.e("Read gamesettings.txt error!");
		}
	}

	/**
	 * Maps role fields from the parsed Unity data to LSCore report keys and posts reportData on
	 * the UI thread; params is final so the Runnable can capture it.
	 */
	private void sendGameData(final int eventType, MoleSDKData.RoleInfoData info) {
		final JSONObject params = new JSONObject();
		try {
			params.put("eid", eventType);
			params.put("dsid", info.GetData("server_id"));
			params.put("dsname", info.GetData("server_name"));
			params.put("drid", info.GetData("role_id"));
			params.put("drname", info.GetData("role_name"));
			params.put("drlevel", info.GetData("role_level"));
			params.put("drbalance", info.GetData("saved_balance"));
			params.put("drvip", info.GetData("vip_level"));
			params.put("dcountry", info.GetData("party_name"));
			params.put("dparty", info.GetData("party_name"));
			params.put("rolectime", info.GetData("role_create_time"));
			params.put("rolelevelmtime", info.GetData("role_levelup_time"));
			params.put("dext", info.GetData("extra_params"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LSCore.getInstance().reportData(params);
			}
		});
	}

	@Override
	public void InitSDK() {
		MoleLog.i("Call InitSDK");
		// If an earlier init succeeded, the stored result is replayed to Unity without calling
		// LSCore again; otherwise init is retried.
		if (initResult.GetInt("result_code") == 100) {
			MoleUtil.SendUnityEvent("NotifyInitFinish",initResult.DataToString());
		} else {
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LSCore.getInstance().init(appActivity);
				}
			});
		}
	}

	@Override
	public String GetChannel() {
		return ChannelName();
	}

	@Override
	public String GetVersion() {
		return "4.0.0";
	}

	public void GetVipInfo(Context ctx, String data) {
		MoleLog.i("Call GetVipInfo:" + data);
	}

	@Override
	public void ExitGame() {
		MoleLog.i("ExitGame");
		appActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				LSCore.getInstance().exit(appActivity);
			}
		});
	}

	@Override
	public void SubmitGameData(final String data) {
		MoleLog.i("Call UploadGameInfo:" + data);
		if (!CheckAppActivity()) return;

		MoleSDKData.RoleInfoData info = new MoleSDKData.RoleInfoData();
		info.StringToData(data);
		// The raw string is stored even when data_type matches none of the three types, so a later
		// exit report reuses the most recent submission.
		gameInfo_backup = data;
		// For example data_type 2 sends event 31; any value other than 1, 2 or 3 sends no report.
		int type = info.GetInt("data_type");
		if (type == ENTER_GAME) {
			sendGameData(EVENT_ENTER_ROLEINFO, info);
		} else if (type == CREATE_ROLE) {
			sendGameData(EVENT_CREATE_ROLEINFO, info);
		} else if (type == ROLE_LEVEL_UP) {
			sendGameData(EVENT_UPDATE_ROLEINFO, info);
		}
	}

	/**
	 * Last string passed to SubmitGameData; empty means no exit report is pending.
	 */
	String gameInfo_backup = "";

	void SubmitExitgameData() {
		MoleLog.i("SubmitExitgameData" + gameInfo_backup);
		// Nothing is reported until SubmitGameData has stored role data.
		if (gameInfo_backup.isEmpty())
			return;
		MoleSDKData.RoleInfoData info = new MoleSDKData.RoleInfoData();
		info.StringToData(gameInfo_backup);
		sendGameData(EVENT_EXIT_ROLEINFO, info);
		// Clearing the string means each submission yields at most one exit report, even if logout
		// and destroy both follow.
		gameInfo_backup = "";
	}

	@Override
	public void Login() {
		MoleLog.i("Call Login");
		if (!CheckAppActivity()) return;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LSCore.getInstance().login(appActivity);
			}
		});
	}

	@Override
	public void Logout() {
		MoleLog.i("Call Logout");
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The exit report for the current role is sent before LSCore logout.
				SubmitExitgameData();
				LSCore.getInstance().logout(appActivity);
			}
		});
	}

	@Override
	public void SwitchAccount() {
		MoleLog.i("Call SwitchAccount");
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the exit report is sent here; no LSCore account call is made.
				SubmitExitgameData();
			}
		});
	}

	/**
	 * Tool bar and local push calls are accepted and ignored.
	 */
	@Override
	public void ShowToolBar(boolean isShow) {

	}

	@Override
	public void AddLocalPush(Context ctx, String data) {

	}

	@Override
	public void RemoveLocalPush(Context ctx, String data) {

	}

	@Override
	public void RemoveAllLocalPush(Context ctx) {

	}

	@Override
	public void PayItem(String payInfo) {
		MoleLog.i("Call PayItem:" + payInfo);
		if (!CheckAppActivity()) return;

		MoleSDKData.PayInfoData info = new MoleSDKData.PayInfoData();
		info.StringToData(payInfo);

		String chanPid = info.GetData("item_id");
		String pname = info.GetData("item_name");
		String desc = info.GetData("item_desc");
		// real_price is read as an int and multiplied by 100 for setDmoney; for example real_price
		// 6 gives 600.
		int price = info.GetInt("real_price");

		String serverId = info.GetData("server_id");
		String serverName = info.GetData("server_name");
		String roleid = info.GetData("role_id");
		String rolename = info.GetData("role_name");

		int level = info.GetInt("role_level");
		int vip = info.GetInt("vip_level");

		// The bill number is passed both as the order id and as extension data.
		String billNo = info.GetData("bill_number");

		final LSOrder order = new LSOrder();
		order.setDoid(billNo);
		order.setDpid(chanPid);
		order.setDpname(pname);
		order.setDpdesc(desc);
		order.setDradio(10);
		order.setDmoney(price * 100);
		order.setDsid(serverId);
		order.setDsname(serverName);
		order.setDrid(roleid);
		order.setDrname(rolename);
		order.setDrLevel(level);
		order.setDext(billNo);
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LSCore.getInstance().pay(appActivity, order);
			}
		});
	}

	@Override
	public void onCreate(final Activity activity, Bundle savedInstanceState) {
		// The activity must be stored before Init, which uses it to queue LSCore init and read
		// assets.
		appActivity = activity;
		Init();
		MoleLog.i("onCreate");
	}

	@Override
	public void onStart(Activity activity) {
		LSCore.getInstance().onStart();
		MoleLog.i("onStart");
	}

	@Override
	public void onRestart(Activity activity) {
		LSCore.getInstance().onRestart();
		MoleLog.i("onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		LSCore.getInstance().onResume();
		MoleLog.i("onResume");
	}

	@Override
	public void onPause(Activity activity) {
		LSCore.getInstance().onPause();
		MoleLog.i("onPause");
	}

	@Override
	public void onStop(Activity activity) {
		LSCore.getInstance().onStop();
		MoleLog.i("onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		MoleLog.i("onDestroy");
		// The exit report is sent before LSCore is torn down.
		SubmitExitgameData();
		LSCore.getInstance().onDestroy();
	}

	/**
	 * Empty, and BaseActivity does not call super for back presses, so the back key has no effect.
	 */
	@Override
	public void onBackPressed(Activity activity) {

	}

	public static final String ROLE_POWER = "role_power";

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		LSCore.getInstance().onActivityResult(requestCode, resultCode, data);
		MoleLog.i("onActivityResult");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		LSCore.getInstance().onNewIntent(intent);
		MoleLog.i("onNewIntent");
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		// Only logged; LSCore is not told of configuration changes.
		MoleLog.i("onConfigurationChanged");
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		LSCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
