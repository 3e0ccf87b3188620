/*
 * Abstract base that joins the item click and long-click listener interfaces and leaves both
 * callbacks to subclasses.
 */
package app.ui.widget;

import android.widget.AdapterView;

public abstract class ItemClickHandler implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
