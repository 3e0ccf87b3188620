package app.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.security.MessageDigest;
import java.util.Arrays;
import org.junit.Test;

public class KeyTest {
    private static byte[] digest(com.bumptech.glide.load.Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void idSignatureKeysDifferByIdAndByWrappedObject() throws Exception {
        ObjectKey a = new ObjectKey("file:///a.png");
        assertEquals(a, new ObjectKey("file:///a.png"));
        IdSignature s1 = new IdSignature(1, a);
        IdSignature s2 = new IdSignature(2, a);
        assertNotEquals(s1, s2);
        assertFalse(Arrays.equals(digest(s1), digest(s2)));
        assertFalse(Arrays.equals(digest(s1), digest(new IdSignature(1, new ObjectKey("file:///b.png")))));
        assertEquals(s1.hashCode(), new IdSignature(1, new ObjectKey("file:///a.png")).hashCode());
    }
}
