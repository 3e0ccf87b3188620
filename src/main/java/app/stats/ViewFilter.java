package app.stats;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.model2.ViewRecord;

/**
 * Builds the tracker's record of a view without a resource name: its path is the chain of class
 * names with the child index in each parent, from the root down (e.g. "DecorView/LinearLayout[0]/Button[2]").
 */
public final class ViewFilter {
    public static ViewRecord buildRecord(View view) {
        if (view == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            String step = current.getClass().getSimpleName();
            if (parent instanceof ViewGroup) {
                step += "[" + ((ViewGroup) parent).indexOfChild(current) + "]";
            }
            path.insert(0, path.length() == 0 ? step : step + "/");
            current = parent instanceof View ? (View) parent : null;
        }
        String label = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        return new ViewRecord(view, label, view.getClass().getSimpleName(), path.toString(), "");
    }
}
