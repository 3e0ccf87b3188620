/*
 * Provider that returns the status store's current value for the app context and ignores the id,
 * key and argument.
 */
package ms.bz.bd.c.Pgl;

final class InfoProvider extends ValueProviders.Provider {
   public InfoProvider() {}

   @Override
   public final Object provide(long id, String key, Object arg) throws Throwable {
      return StatusStore.getInstance(SdkContext.getInstance().getContext()).getValue();
   }
}
