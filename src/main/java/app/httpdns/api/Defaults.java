/*
 * Exposes the shared SdkHttpDnsApi.INSTANCE to implementers as COMPONENT.
 */
package app.httpdns.api;

public interface Defaults {

  public static final SdkHttpDnsApi COMPONENT = SdkHttpDnsApi.INSTANCE;

}
