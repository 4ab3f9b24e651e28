/*
 * Reads a call list from the file named by -Dcalls and turns each line into a method call on a
 * live MainActivity. With ShadowLog streamed to standard output, each call's log lines print just
 * before its result.
 */
package com.my.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays Unity's part: starts MainActivity, makes one call a line of the file that -Dcalls names
 * ("Method", "Method argument", "CallAnyFunction name message", "ShowToolBar true"), prints what
 * each returns and every log line, then closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) continue;
            // Splits at the first space only, so an argument keeps its own spaces.
            String[] call = line.trim().split(" ", 2);
            Object result;
            if (call.length == 1) {
                // A name with no public no-argument method throws and ends the run; a void method
                // prints as returning null.
                result = MainActivity.class.getMethod(call[0]).invoke(activity);
            } else if (call[0].equals("CallAnyFunction")) {
                String[] function = call[1].split(" ", 2);
                result = activity.CallAnyFunction(function[0], function.length > 1 ? function[1] : "");
            } else if (call[0].equals("ShowToolBar")) {
                // ShowToolBar takes a boolean, so the String lookup below cannot reach it; any
                // text but true, in any case, gives false.
                activity.ShowToolBar(Boolean.parseBoolean(call[1]));
                result = null;
            } else {
                result = MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
            }
            System.out.println("> " + line + " returned " + result);
        }
        controller.pause().stop().destroy();
    }
}
