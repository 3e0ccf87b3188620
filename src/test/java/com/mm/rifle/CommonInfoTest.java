package com.mm.rifle;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonInfoTest {
    @After
    public void reset() {
        Global.context = null;
        Global.strategy = null;
    }

    @Test
    public void crashRecordCarriesAppUserAndLaterChanges() throws Exception {
        Global.context = RuntimeEnvironment.getApplication();
        Global.strategy = new UserStrategy.Builder().channel("store").build();
        CommonInfo info = new CommonInfo();
        info.setUserId("u1");
        info.putUserKeyValue("vip", "gold");

        BasicInfo record = info.getBasicInfo();
        assertSame(record, info.getBasicInfo());
        assertEquals(Global.context.getPackageName(), record.getPackageName());
        assertEquals(Global.context.getPackageName(), record.getFilter());
        assertEquals("store", record.getChannel());
        assertEquals("u1", record.getUserId());
        assertEquals("", record.getDeviceId());
        assertEquals(3001005L, record.getSDKVersionNumber());

        info.setDeviceId("d1");
        info.putUserKeyValue("level", 3);
        JSONObject attributes = record.getUserAttributes();
        assertEquals("d1", record.getDeviceId());
        assertEquals("gold", attributes.getString("vip"));
        assertEquals(3, attributes.getInt("level"));
    }
}
