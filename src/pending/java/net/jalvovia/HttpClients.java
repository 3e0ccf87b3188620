/*
 * Builds, once at class load, a registry holding two OkHttp clients under "REQUEST_INSTANCE" and
 * "REQUEST_DOWNLOAD", plus a RequestPool. Both clients retry on connection failure and use a 5 s
 * connect timeout and 15 s read and write timeouts. They also share the same kind of strict
 * hostname verifier, a resolver bound to the registry, and every interceptor in SharedListHolder's
 * list as it stands at that moment, so interceptors added later are not picked up. Each client
 * gets its own builder, resolver and verifier.
 */
package net.jalvovia;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.state.SharedListHolder;
import app.webview2.MwcEngine;
import nfc.RequestPool;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClients extends ClientRegistry {
   public static final HttpClients INSTANCE;
   public RequestPool pool;

   static {
      HttpClients registry = new HttpClients();
      ConcurrentHashMap clientMap = new ConcurrentHashMap();
      registry.clients = clientMap;
      MwcEngine requestDns = new MwcEngine(registry, 4);
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
         .retryOnConnectionFailure(true)
         .dns(requestDns);
      TimeUnit connectUnit = TimeUnit.MILLISECONDS;
      builder = builder.connectTimeout(5000L, connectUnit);
      TimeUnit readUnit = TimeUnit.MILLISECONDS;
      builder = builder.readTimeout(15000L, readUnit);
      TimeUnit writeUnit = TimeUnit.MILLISECONDS;
      builder = builder.writeTimeout(15000L, writeUnit)
         .hostnameVerifier(new CompatHostnameVerifier());
      // Added in list order, and OkHttp runs application interceptors in the order added, so the
      // first one listed sees each request first.
      Iterator requestInterceptors = SharedListHolder.instance.interceptors.iterator();

      while(requestInterceptors.hasNext()) {
         Interceptor interceptor = (Interceptor)requestInterceptors.next();
         builder.addInterceptor(interceptor);
      }

      OkHttpClient requestClient = builder.build();
      clientMap.put("REQUEST_INSTANCE", requestClient);
      MwcEngine downloadDns = new MwcEngine(registry, 4);
      builder = new OkHttpClient.Builder().retryOnConnectionFailure(true).dns(downloadDns);
      TimeUnit downloadConnectUnit = TimeUnit.MILLISECONDS;
      builder = builder.connectTimeout(5000L, downloadConnectUnit);
      TimeUnit downloadReadUnit = TimeUnit.MILLISECONDS;
      builder = builder.readTimeout(15000L, downloadReadUnit);
      TimeUnit downloadWriteUnit = TimeUnit.MILLISECONDS;
      builder = builder.writeTimeout(15000L, downloadWriteUnit).hostnameVerifier(new CompatHostnameVerifier());
      Iterator downloadInterceptors = SharedListHolder.instance.interceptors.iterator();

      while(downloadInterceptors.hasNext()) {
         Interceptor interceptor = (Interceptor)downloadInterceptors.next();
         builder.addInterceptor(interceptor);
      }

      OkHttpClient downloadClient = builder.build();
      clientMap.put("REQUEST_DOWNLOAD", downloadClient);
      SharedListHolder.instance.getClass();
      registry.pool = new RequestPool(20);
      // Assigned after both clients and the pool are in place; class initialisation makes the
      // finished registry visible to other threads.
      INSTANCE = registry;
   }
}
