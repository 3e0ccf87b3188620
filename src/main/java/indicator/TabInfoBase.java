/*
 * Abstract tab info base that adds nothing to the tab layout's TabInfo.
 */
package indicator;

import com.google.android.material.tabs.MomoTabLayout;

public abstract class TabInfoBase extends MomoTabLayout.TabInfo
{

    public TabInfoBase()
    {
    }
}
