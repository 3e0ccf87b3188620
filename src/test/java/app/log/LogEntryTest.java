package app.log;

import static org.junit.Assert.*;

import app.webconfig.WebConfigUtil;
import logging.LogHeader;
import mmfile.MMFileException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogEntryTest {
    @After
    public void reset() {
        WebConfigUtil.logEnabled = false;
    }

    @Test
    public void lifecycleLineCarriesTheLifecycleTag() {
        LogEntry entry = LogEntry.createLifecycle("s1", "destroy");
        String line = entry.buildLine();
        assertTrue(line, line.matches("\\d+\\|native\\|log\\|\\[LC\\]destroy"));
        assertTrue(entry.header.enabled);
        assertFalse(LogEntry.createLifecycle("s1", "resume").header.enabled);
        assertTrue(entry.isNetworkLog() == false && entry.shouldUpload());
    }

    @Test
    public void emptyValuesAreRejected() {
        assertThrows(MMFileException.class, () -> LogEntry.createLifecycle("s1", ""));
        assertThrows(MMFileException.class, () -> new LogHeader(null, "log"));
        assertThrows(MMFileException.class, () -> new LogHeader("s1", ""));
    }

    @Test
    public void plainMessagesUploadOnlyWhileWebConfigEnablesLogs() {
        LogEntry entry = LogEntry.createSuccessResult("s1", "load", "ok", true);
        assertTrue(entry.buildLine().endsWith("|log|[IL]load&&&ok&&&suc"));
        assertFalse(entry.shouldUpload());
        WebConfigUtil.logEnabled = true;
        assertTrue(entry.shouldUpload());
        LogEntry ws = LogEntry.createWithMessage("s1", "ERR_1.5", "title");
        assertTrue(ws.isNetworkLog());
        assertTrue(ws.buildLine().endsWith("|ERR_1.5|[LC]title"));
    }

    @Test
    public void scriptErrorsAlwaysUploadAndNameTheirSource() {
        LogHeader js = new LogHeader("s1", "log", 0);
        ScriptLogEntry windowError = new ScriptLogEntry(js, true, true);
        assertTrue(windowError.shouldUpload());
        assertTrue(windowError.isNetworkLog());
        assertTrue(windowError.buildLine().contains("|js|log|[WE]window.onerror&&&"));
        assertEquals("[JE]console.onerror&&&", new ScriptLogEntry(js, true, false).getLogType());
        ScriptLogEntry plain = new ScriptLogEntry(js, false, false);
        assertEquals("[JL]", plain.getLogType());
        assertFalse(plain.shouldUpload());
    }

    @Test
    public void uploadCarriesTheDeviceId() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "dev-7");
        ads.CallbackHandler handler = ads.CallbackHandler.getInstance();
        Object old = handler.target;
        handler.target = new Object();
        LogEntry entry = LogEntry.createLifecycle("s1", "destroy");
        try {
            new logging.LogTask(null, new logging.LogRecord(), new java.util.concurrent.CopyOnWriteArrayList<>(new Object[] {entry}), entry, true, 0).run();
        } finally {
            handler.target = old;
        }
        String line = ShadowLog.getLogsForTag("business_log").get(0).msg;
        assertTrue(line, line.contains("\"deviceid\":\"dev-7\""));
    }
}
