package app.common3;

import android.app.Application;

import java.util.HashSet;

import un.b;
import un.c;

/**
 * Holder of the APM-builder role of the first-commit TinyDataClient (src/pending/java/app/common3,
 * a multi-role class over many unbuilt classes), which replaces this file when its other roles come
 * into the build: the application, the listener and the plugins, one per tag.
 */
public final class TinyDataClient {
   public final Application application;
   public c listener;
   public final HashSet<b> plugins = new HashSet<>();
   public Object config;

   public TinyDataClient(Application application) {
      if (application == null) {
         throw new RuntimeException("matrix init, application is null");
      }
      this.application = application;
   }

   public void plugin(b plugin) {
      String tag = plugin.getTag();
      for (b existing : plugins) {
         if (tag.equals(existing.getTag())) {
            throw new RuntimeException("plugin with tag " + tag + " is already exist");
         }
      }
      plugins.add(plugin);
   }
}
