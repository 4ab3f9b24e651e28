/*
 * Checks how BaseData reads numbers and absent keys, and that text it cannot parse leaves its data
 * in place.
 */
package com.my.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldaren.sdk.MoleLog;
import com.soldaren.sdk.MoleSDKData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MoleSDKDataTest {

    @Test
    public void readsNumbersAsTextOrNumberAndAbsentAsEmpty() {
        MoleSDKData.BaseData data = new MoleSDKData.BaseData();
        // One value as text and one as a number read back alike: GetInt gives 100 for both, and
        // GetData gives the number as "100".
        data.StringToData("{\"text\":\"100\",\"number\":100,\"word\":\"abc\"}");
        assertEquals(100, data.GetInt("text"));
        assertEquals(100, data.GetInt("number"));
        assertEquals("100", data.GetData("number"));
        assertEquals(0, data.GetInt("word"));
        assertEquals(0, data.GetInt("absent"));
        assertEquals("", data.GetData("absent"));
    }

    @Test
    public void textThatIsNotJsonIsLoggedAndKeepsTheData() {
        // showLog is static and another test may have left it off, so it is set before the log is
        // read.
        MoleLog.showLog = true;
        ShadowLog.clear();
        MoleSDKData.BaseData data = new MoleSDKData.BaseData();
        data.SetData("result_code", "100");
        data.StringToData("not json");
        assertEquals("{\"result_code\":\"100\"}", data.DataToString());
        assertTrue(ShadowLog.getLogsForTag(MoleLog.TAG).get(0).msg.contains("StringToData error:not json"));
    }
}
