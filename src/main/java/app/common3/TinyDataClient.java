package app.common3;

import android.app.Application;
import android.content.Context;

import app.push.Describable;
import logging.Logger2;

import java.lang.reflect.Method;
import java.util.HashSet;

import un.b;
import un.c;

/**
 * Holder of the APM-builder role of the first-commit TinyDataClient (src/pending/java/app/common3,
 * a multi-role class over many unbuilt classes, holding its other roles), with which this file joins
 * when they come into the build: the application, the listener and the plugins, one per tag. Kind 11 is the MIUI
 * id source (holder the IdProviderImpl, store its class, pending its getOAID method, context the
 * app's context).
 */
public final class TinyDataClient implements Describable {
   public final Application application;
   public int type;
   public Object context;
   public Object store;
   public Object pending;
   public Object holder;

   public TinyDataClient(char flag, int type) {
      this.application = null;
      this.type = type;
   }

   public TinyDataClient(int type) {
      this.application = null;
      this.type = type;
   }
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

   @Override
   public String getName() {
      Context appContext = (Context)this.context;
      Method method = (Method)this.pending;
      Object target = this.holder;
      if (target != null && method != null) {
         try {
            Object result = method.invoke(target, appContext);
            if (result != null) {
               return (String)result;
            }
         } catch (Exception e) {
            Logger2.error("miui invoke error", e);
         }

         return null;
      } else {
         return null;
      }
   }

   @Override
   public boolean isValid() {
      Class providerClass = (Class)this.store;
      boolean valid = providerClass != null && this.holder != null;
      return valid;
   }
}
