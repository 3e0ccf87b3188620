package transform;

import static org.junit.Assert.*;

import org.junit.Test;

public class TransformOptionsTest {
    @Test
    public void valueSemanticsAndTextForm() {
        ClipOption clip = new ClipOption(10, 20, 100, 50);
        assertEquals(new ClipOption(10, 20, 100, 50), clip);
        assertNotEquals(new ClipOption(10, 20, 100, 51), clip);
        assertEquals(((10 * 31 + 20) * 31 + 100) * 31 + 50, clip.hashCode());
        assertEquals("ClipOption(x=10, y=20, width=100, height=50)", clip.toString());
        assertEquals(new ScaleOption(1, 2, true, false).hashCode(), new ScaleOption(1, 2, true, false).hashCode());
        assertTrue(new ScaleOption(1, 2, true, false).toString().endsWith("false)"));
        assertEquals("RotateOption(angle=90)", new RotateOption(90).toString());
    }
}
