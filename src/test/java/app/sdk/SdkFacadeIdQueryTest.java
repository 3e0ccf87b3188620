package app.sdk;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkFacadeIdQueryTest {
    /** The vivo id provider, answering OAID with one row. */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"value"});
            if (uri.getLastPathSegment().equals("OAID")) c.addRow(new Object[] {"oaid-1"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void oaidQueryRunsOnTheWorkThreadAndMovesTheIdToLastId() {
        Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
        SdkFacade.database = null;
        assertNotNull(SdkFacade.getInstance(RuntimeEnvironment.getApplication()));
        assertEquals("SqlWorkThread", SdkFacade.sqlWorkThread.getName());
        assertFalse(SdkFacade.identifierSupported);

        SdkFacade.queryIds(0);
        assertEquals("oaid-1", SdkFacade.lastId);
        assertNull(SdkFacade.cachedId);

        SdkFacade.sqlWorkThread.quit();
    }
}
