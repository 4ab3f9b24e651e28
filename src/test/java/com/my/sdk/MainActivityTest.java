/*
 * Drives MainActivity under Robolectric while the LSCore stub answers each call at once and the
 * UnityPlayer stub logs each message. Every check reads ShadowLog by tag: UnityPlayer for messages
 * to Unity, LSCore for reports and orders, and MoleLog.TAG for the implementation's own lines.
 * setUp builds and resumes a fresh activity before each test, and that start already logs one
 * NotifyInitFinish, so tests that count Unity messages either clear the log first or expect that
 * line.
 */
package com.my.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.mengyousdk.lib.core.LSCore;
import com.soldaren.sdk.MoleLog;
import com.soldaren.sdk.MoleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job through MainActivity as Android starts it and Unity calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A role whose data_type 1 is a number; tests swap that pair to get the other types.
     */
    private static final String ROLE = "{\"data_type\":1,\"server_id\":\"1\",\"server_name\":\"S1\","
            + "\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"10\",\"saved_balance\":\"50\","
            + "\"vip_level\":\"2\",\"party_name\":\"Guild\",\"role_create_time\":\"100\","
            + "\"role_levelup_time\":\"200\",\"extra_params\":\"x\"}";
    /**
     * The expected report after its eid: each role field under its new key, with party_name sent
     * both as dcountry and as dparty.
     */
    private static final String REPORT = "\"dsid\":\"1\",\"dsname\":\"S1\",\"drid\":\"r1\","
            + "\"drname\":\"Hero\",\"drlevel\":\"10\",\"drbalance\":\"50\",\"drvip\":\"2\","
            + "\"dcountry\":\"Guild\",\"dparty\":\"Guild\",\"rolectime\":\"100\",\"rolelevelmtime\":\"200\","
            + "\"dext\":\"x\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        ShadowLog.clear();
        // LSCore is one static instance that outlives each test, so codes a test changed are put
        // back to success and unpaid here.
        LSCore.getInstance().setInitCode(0);
        LSCore.getInstance().setLoginCode(0);
        LSCore.getInstance().setPaid(false);
        // setup() runs create, start and resume, so the activity is left as Android would leave a
        // started app.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> unity() {
        return logs("UnityPlayer");
    }

    private static List<String> reports() {
        return logs("LSCore");
    }

    @Test
    public void startInitsReadsSettingsAndNamesTheApp() {
        // Exactly one init result, the success from setUp's start.
        assertEquals(Arrays.asList("sdk_receiver.NotifyInitFinish({\"result_code\":\"100\"})"), unity());
        assertTrue(logs(MoleLog.TAG).contains(
                "com.my.sdk.MYSDKImpl.Init(): Read gamesettings:{\"debug_mode\":1}"));
        // The name comes from the label resource while one is set; with labelRes 0 it must fall
        // back to the plain label text.
        assertEquals("My SDK", MoleUtil.getAppName(activity));
        ApplicationInfo appInfo = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        appInfo.labelRes = 0;
        appInfo.nonLocalizedLabel = "Plain Label";
        assertEquals("Plain Label", MoleUtil.getAppName(activity));
        // showLog is static; starting a fresh activity is expected to turn it back on.
        MoleLog.showLog = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MoleLog.showLog);
    }

    @Test
    public void initSdkReplaysSuccessAndInitsAgainAfterFailure() {
        // Dropping setUp's line leaves only what InitSDK sends; after a success it answers 100
        // again.
        ShadowLog.clear();
        activity.InitSDK();
        assertEquals(Arrays.asList("sdk_receiver.NotifyInitFinish({\"result_code\":\"100\"})"), unity());

        // Trace: the second activity starts with init code 1 and sends -100; with the code back at
        // 0, InitSDK inits again and sends 100, so after the first call's 100 come -100 and 100.
        LSCore.getInstance().setInitCode(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LSCore.getInstance().setInitCode(0);
        activity.InitSDK();
        assertEquals(Arrays.asList("sdk_receiver.NotifyInitFinish({\"result_code\":\"100\"})",
                "sdk_receiver.NotifyInitFinish({\"result_code\":\"-100\"})",
                "sdk_receiver.NotifyInitFinish({\"result_code\":\"100\"})"), unity());
    }

    @Test
    public void channelAndVersion() {
        assertEquals("MengYou_Android", activity.GetChannel());
        assertEquals("4.0.0", activity.GetVersion());
    }

    @Test
    public void loginSendsSessionOrFailure() {
        ShadowLog.clear();
        // Code 0 answers a random UUID, which arrives as session_id; code 1 answers the text login
        // failed, which arrives as result with -100.
        activity.Login();
        LSCore.getInstance().setLoginCode(1);
        activity.Login();
        assertEquals(2, unity().size());
        assertTrue(unity().get(0), unity().get(0).matches(
                "sdk_receiver\\.NotifyLogin\\(\\{\"session_id\":\"[-0-9a-f]{36}\",\"result_code\":\"100\"}\\)"));
        assertEquals("sdk_receiver.NotifyLogin({\"result\":\"login failed\",\"result_code\":\"-100\"})",
                unity().get(1));
    }

    @Test
    public void submitGameDataReportsRoleByType() {
        // data_type 1 reports eid 32, data_type "2" given as text reports 31, 3 reports 35 and 4
        // reports nothing, so four calls give three lines.
        activity.SubmitGameData(ROLE);
        activity.SubmitGameData(ROLE.replace("\"data_type\":1", "\"data_type\":\"2\""));
        activity.SubmitGameData(ROLE.replace("\"data_type\":1", "\"data_type\":3"));
        activity.SubmitGameData(ROLE.replace("\"data_type\":1", "\"data_type\":4"));
        assertEquals(Arrays.asList("reportData {\"eid\":32," + REPORT, "reportData {\"eid\":31," + REPORT,
                "reportData {\"eid\":35," + REPORT), reports());
    }

    @Test
    public void logoutSendsExitReportOnceThenNotifies() {
        // Submitting a role first gives the exit report its fields.
        activity.SubmitGameData(ROLE);
        ShadowLog.clear();
        activity.Logout();
        activity.Logout();
        // Messages from both stubs are gathered in logged order, skipping MoleLog lines, to check
        // that the report comes before the notice.
        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!item.tag.equals(MoleLog.TAG)) order.add(item.msg);
        }
        // Two logouts give one eid 41 report but two NotifyLogout messages.
        assertEquals(Arrays.asList("reportData {\"eid\":41," + REPORT,
                "sdk_receiver.NotifyLogout({\"result_code\":\"100\"})",
                "sdk_receiver.NotifyLogout({\"result_code\":\"100\"})"), order);
    }

    @Test
    public void switchAccountSendsOnlyTheExitReport() {
        activity.SubmitGameData(ROLE);
        ShadowLog.clear();
        activity.SwitchAccount();
        // SwitchAccount sends the same exit report as Logout but tells Unity nothing.
        assertEquals(Arrays.asList("reportData {\"eid\":41," + REPORT), reports());
        assertEquals(0, unity().size());
    }

    @Test
    public void payItemSendsOrderAndResult() {
        // role_level comes as a number while the other fields are text.
        String item = "{\"item_id\":\"gem60\",\"item_name\":\"Gems\",\"item_desc\":\"A pack\",\"real_price\":\"6\","
                + "\"server_id\":\"1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
                + "\"role_level\":12,\"vip_level\":\"2\",\"bill_number\":\"B1\"}";
        // Not paid, the stub answers payCancel; after setPaid(true) it answers paySuccess.
        activity.PayItem(item);
        LSCore.getInstance().setPaid(true);
        activity.PayItem(item);
        // Worked values: real_price 6 becomes dmoney 600, dradio is 10, role_level 12 becomes
        // drLevel, and bill_number B1 is both doid and dext.
        String order = "pay doid=B1 dpid=gem60 dpname=Gems dpdesc=A pack dradio=10 dmoney=600 dsid=1 dsname=S1"
                + " drid=r1 drname=Hero drLevel=12 dext=B1";
        assertEquals(Arrays.asList(order, order), reports());
        // This test clears nothing, so setUp's init line comes first.
        assertEquals(Arrays.asList("sdk_receiver.NotifyInitFinish({\"result_code\":\"100\"})",
                "sdk_receiver.NotifyPayResult({\"result_code\":\"-100\"})",
                "sdk_receiver.NotifyPayResult({\"result_code\":\"100\"})"), unity());
    }

    @Test
    public void exitGameNotifies401() {
        ShadowLog.clear();
        activity.ExitGame();
        assertEquals(Arrays.asList("sdk_receiver.NotifyExitGame({\"result_code\":\"401\"})"), unity());
    }

    @Test
    public void callAnyFunctionReachesPublicMethodsOnly() {
        // A public method reached by name returns null and logs its call; an unknown name returns
        // the text error.
        assertNull(activity.CallAnyFunction("GetVipInfo", "{\"role_id\":\"r1\"}"));
        assertTrue(logs(MoleLog.TAG).contains(
                "com.my.sdk.MYSDKImpl.GetVipInfo(): Call GetVipInfo:{\"role_id\":\"r1\"}"));
        assertEquals("error", activity.CallAnyFunction("NoSuchFunction", "{}"));
    }

    @Test
    public void lifecycleReachesTheImplementationAndDestroyReports() {
        activity.SubmitGameData(ROLE);
        // Walks the activity through a second start and a new intent so that onRestart and
        // onNewIntent fire.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        // Robolectric starts no real activity, so the result is handed back by hand to reach
        // onActivityResult.
        activity.startActivityForResult(new Intent("pick"), 1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        for (String callback : new String[] {"onRestart", "onNewIntent", "onActivityResult"}) {
            assertTrue(callback, logs(MoleLog.TAG).contains("com.my.sdk.MYSDKImpl." + callback + "(): " + callback));
        }
        ShadowLog.clear();
        // Destroying sends the eid 41 exit report once, for the role submitted first.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("reportData {\"eid\":41," + REPORT), reports());
    }

    @Test
    public void moleLogNamesCallerAndStaysSilentWhenOff() {
        ShadowLog.clear();
        activity.Login();
        // Each MoleLog line begins with the calling class and method, then "(): ".
        assertEquals("com.my.sdk.MYSDKImpl.Login(): Call Login", logs(MoleLog.TAG).get(0));
        // With showLog false nothing reaches MoleLog's tag; the flag is set back at once because
        // it is static and later tests share it.
        MoleLog.showLog = false;
        ShadowLog.clear();
        activity.Login();
        MoleLog.showLog = true;
        assertEquals(0, logs(MoleLog.TAG).size());
    }

    @Test
    public void withoutOnCreateNothingIsCalled() {
        ShadowLog.clear();
        // An implementation never given its activity must refuse each call: nothing reaches Unity
        // or LSCore, and each of the three calls logs the same refusal.
        MYSDKImpl impl = new MYSDKImpl();
        impl.Login();
        impl.PayItem("{}");
        impl.SubmitGameData(ROLE);
        assertEquals(0, unity().size() + reports().size());
        assertEquals(3, logs(MoleLog.TAG).stream()
                .filter(line -> line.endsWith("(): appActivity is null,please exit game and try again")).count());
    }
}
