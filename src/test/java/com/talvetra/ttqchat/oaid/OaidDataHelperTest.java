package com.talvetra.ttqchat.oaid;

import static org.junit.Assert.assertEquals;

import kvstore.GlobalKvStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidDataHelperTest {
    @Test
    public void withoutTheOaidLibraryTheStoredOaidIsCleared() {
        GlobalKvStore.mmkv.encode(OaidDataHelper.INSTANCE.getSP_OAID_VALUE(), "old-oaid");
        OaidDataHelper.INSTANCE.initOaidManager(RuntimeEnvironment.getApplication());
        assertEquals("", GlobalKvStore.mmkv.decodeString(OaidDataHelper.INSTANCE.getSP_OAID_VALUE()));
    }
}
