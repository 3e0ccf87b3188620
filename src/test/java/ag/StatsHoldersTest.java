package ag;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatsHoldersTest {
    @Test
    public void baseNodeKeepsPlaceholderSlots() {
        BaseNode node = new BaseNode();
        node.errorValueM = 13;
        node.errorValueN = 17;
        node.errorMetricC = 36;
        String[] slots = node.toString().replaceAll("[{}]", "").split(",", -1);
        assertEquals(36, slots.length);
        assertEquals("13", slots[12]);
        assertEquals("0", slots[13]);
        assertEquals("17", slots[16]);
        assertEquals("null", slots[20]);
        assertEquals("36", slots[35]);
    }

    @Test
    public void messageOptionsSkipsSlotAfterMetricC() {
        MessageOptions options = new MessageOptions();
        options.sessionMetricD = 31;
        String[] slots = options.toString().replaceAll("[{}]", "").split(",", -1);
        assertEquals(94, slots.length);
        assertEquals("31", slots[30]);
    }
}
