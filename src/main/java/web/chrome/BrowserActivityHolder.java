package web.chrome;

import android.app.Activity;
import android.widget.TextView;

/** The activity around a BrowserFragment and its title bar. */
public class BrowserActivityHolder {
    public final Activity activity;
    public final TitleBar titleBar;

    public BrowserActivityHolder(Activity activity, TitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    public interface TitleBar {
        TextView getTitle();
    }
}
