/*
 * Immutable, serializable record of the strings that describe a view; the constructor copies four
 * of its arguments into final fields.
 */
package app.model2;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class ViewRecord implements Serializable {
   public final String category;
   public final String label;
   public final String path;
   public final String extra;

   public ViewRecord(View view, String label, String category, String path, String extra) {
      new WeakReference<>(view);
      this.label = label;
      this.category = category;
      this.path = path;
      this.extra = extra;
   }
}
