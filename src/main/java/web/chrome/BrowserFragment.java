package web.chrome;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The mode-0 host of MKWebChromeClient: a browser page with a progress bar under its title bar. */
public abstract class BrowserFragment extends FrameLayout {
    public Object activityHolder;
    public final ProgressConfig progressConfig = new ProgressConfig();
    public ProgressBar progressBar;

    public BrowserFragment(Context context) {
        super(context);
    }

    public abstract String getUrl();

    public static final class ProgressConfig {
        public boolean showProgress = true;
    }
}
