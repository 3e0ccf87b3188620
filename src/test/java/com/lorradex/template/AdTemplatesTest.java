package com.lorradex.template;

import static org.junit.Assert.*;

import org.junit.Test;

public class AdTemplatesTest {
    @Test
    public void lastArgumentPicksTheStyleTemplate() {
        AdTemplates t = new AdTemplates();
        String shared = t.getTemplate(null, 0, 3);
        assertTrue(shared.contains("image_mode"));
        assertEquals(shared, t.getTemplate(null, 7, 16));
        assertNotEquals(shared, t.getTemplate(null, 0, 4));
        // Style 2, unknown and negative styles take the default layout.
        assertEquals(t.getTemplate(null, 0, 2), t.getTemplate(null, 0, -1));
        assertEquals(t.getTemplate(null, 0, 2), t.getTemplate(null, 0, 99));
        assertEquals(6, AdTemplates.adTemplates.length);
        assertNotNull(AdTemplates.adTemplates[5]);
    }
}
