package app.stats;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenNameHelperTest {
    public static class Page {
        Activity owner;

        public Activity getActivity() {
            return owner;
        }
    }

    @Test
    public void activityPropertiesNameTheScreenAndItsTitle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTitle("Chats");
        JSONObject props = ScreenNameHelper.buildScreenProperties(activity);
        assertEquals("android.app.Activity", props.getString("$screen_name"));
        assertEquals("Chats", props.getString("$title"));
    }

    @Test
    public void pageObjectsJoinTheirOwnerActivityName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTitle("Me");
        Page page = new Page();
        page.owner = activity;
        JSONObject props = new JSONObject();
        ScreenNameHelper.putScreenProperties(props, page, null);
        assertEquals("android.app.Activity|" + Page.class.getCanonicalName(), props.getString("$screen_name"));
        assertEquals("Me", props.getString("$title"));

        JSONObject alone = new JSONObject();
        ScreenNameHelper.putScreenProperties(alone, new Page(), null);
        assertEquals(Page.class.getCanonicalName(), alone.getString("$screen_name"));
        assertFalse(alone.has("$title"));
    }

    @Test
    public void viewResourceNameComesFromTheTagOrAnAppId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        assertNull(ScreenNameHelper.getViewResourceName(view));
        view.setId(5);
        assertNull(ScreenNameHelper.getViewResourceName(view));
        view.setTag(2131297537, "send_button");
        assertEquals("send_button", ScreenNameHelper.getViewResourceName(view));
    }
}
