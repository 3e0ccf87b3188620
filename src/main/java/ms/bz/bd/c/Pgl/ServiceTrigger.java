/*
 * Provider whose only effect is to fire the trigger service for the app context; it always returns
 * null.
 */
package ms.bz.bd.c.Pgl;

final class ServiceTrigger extends ValueProviders.Provider {
   public ServiceTrigger() {}

   @Override
   public final Object provide(long id, String key, Object arg) throws Throwable {
      TriggerService.getInstance(SdkContext.getInstance().getContext()).trigger();
      return null;
   }
}
