package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galravan.photon.im.messagebody.PelleLixTextBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PelleLixDatabaseTest {
    private final PelleLixDatabase db = PelleLixDatabase.getInstance();

    @Before
    public void openUserDb() {
        PelleLixClient.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        PelleLixClient.getInstance().attachUserId("me");
        PelleLixHelper.setUserInFo("me", "tok", PelleLixClient.DB_SYNC);
    }

    private static PelleLixMessage text(String id, String from, String to, long time, String content) {
        PelleLixMessage m = new PelleLixMessage();
        m.id = id;
        m.chatType = 1;
        m.messageType = 2;
        m.from = from;
        m.to = to;
        m.time = time;
        PelleLixTextBody body = new PelleLixTextBody();
        body.content = content;
        m.body = body;
        return m;
    }

    @Test
    public void savedMessagesMakeASessionWithUnreadCountAndHistory() {
        db.saveMessage(text("a", "bob", "me", 1, "hello there"));
        db.saveMessage(text("b", "me", "bob", 2, "hi bob"));
        db.saveMessage(text("c", "bob", "me", 3, "how are you"));

        assertEquals("hello there", db.findMessageContent(1, "bob", "a"));
        PelleLixSession session = db.findSession(1, "bob");
        assertEquals("c", session.lastMsgId);
        // Only the peer's two messages count as unread.
        assertEquals(2, db.getSessionUnreadCount(1, "bob"));
        db.setSessionRead(1, "bob");
        assertEquals(0, db.getTotalUnreadCount());

        PelleLixDatabase.LoadHistoryResult page = db.loadHistoryMessage(1, "bob", "c", 2);
        assertEquals("a", page.loadMsgList.get(0).id);
        assertEquals("b", page.loadMsgList.get(1).id);
        assertFalse(page.remainHistory);

        List<PelleLixMessage> found = db.searchSessionMessages(1, "bob", "me", "bob", 10, "BOB");
        assertEquals(1, found.size());
        assertEquals("b", found.get(0).id);
    }

    @Test
    public void draftsStickyAndDeleteFollowTheSessionRules() {
        db.saveMessage(text("x", "ann", "me", 5, "one"));
        db.saveMessage(text("y", "cat", "me", 6, "two"));
        db.updateSessionDraft(1, "ann", null);
        assertEquals("", db.getSessionDraft(1, "ann"));
        db.updateSessionDraft(1, "ann", "{\"t\":\"half\"}");
        assertEquals("{\"t\":\"half\"}", db.getSessionDraft(1, "ann"));

        // Newest first, but a sticky session leads.
        assertEquals("cat", db.findSessionList(0, 10, false).get(0).chatWith);
        db.updateSessionSticky(1, "ann", true);
        assertTrue(db.isSessionSticky(1, "ann"));
        assertEquals("ann", db.findSessionList(0, 10, false).get(0).chatWith);

        // A positive unread count is kept by setSessionUnread; zero becomes one.
        db.setSessionRead(1, "cat");
        db.setSessionUnread(1, "cat");
        assertEquals(1, db.getSessionUnreadCount(1, "cat"));

        // Chat types 3 and 4 are never stored.
        PelleLixMessage room = text("r", "ann", "me", 7, "room");
        room.chatType = 4;
        db.saveMessage(room);
        assertNull(db.findMessage(4, "ann", "r"));

        db.deleteMessages(1, "ann", new ArrayList<>(Collections.singletonList("x")));
        assertNull(db.findMessage(1, "ann", "x"));
        db.deleteSession(1, "cat", true);
        assertFalse(db.isSessionExist(1, "cat"));
        assertNull(db.findMessage(1, "cat", "y"));
    }

    @Test
    public void aSessionSearchWithoutFromOrToFindsTheMatchingMessages() {
        db.saveMessage(text("p", "dan", "me", 8, "see you"));
        db.saveMessage(text("q", "me", "dan", 9, "see you soon"));
        assertEquals(2, db.searchSessionMessages(1, "dan", null, null, 10, "see").size());
    }
}
