package toolbar;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/** Holds a page's toolbar and content view and edits the toolbar's back icon and menu. */
public class ToolbarHelper {
    public Toolbar toolbar;
    public View contentView;

    public void setBackEnabled(boolean enabled) {
        if (toolbar != null && enabled && toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(com.talvetra.ttqchat.R.drawable.xz_toolbar_menu_back);
        }
    }

    public void setNavigationIcon(int resId) {
        if (toolbar == null) {
            return;
        }
        if (resId == 0) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(resId);
        }
    }

    public MenuItem addMenu(int itemId, String title, int iconRes, MenuItem.OnMenuItemClickListener listener) {
        if (toolbar == null) {
            return null;
        }
        MenuItem item = toolbar.getMenu().add(0, itemId, 0, title);
        if (iconRes != 0) {
            item.setIcon(iconRes);
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(listener);
        return item;
    }
}
