package app.message;

import static org.junit.Assert.*;

import org.junit.Test;

public class PushMessagesTest {
    @Test
    public void typesAndTextForm() {
        AppMessage app = new AppMessage();
        app.mTitle = "t";
        app.mDistinctBycontent = 1;
        SptDataMessage spt = new SptDataMessage();
        spt.mAppId = "a1";
        assertEquals(4098, app.getType());
        assertEquals(4103, spt.getType());
        assertTrue(app.toString().startsWith("AppMessage{mTitle='t'"));
        assertTrue(app.toString().endsWith("mDistinctBycontent=1}"));
        assertTrue(spt.toString().endsWith("mAppID='a1'}"));
    }
}
