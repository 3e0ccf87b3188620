/*
 * Provider that reads the integer status from the shared status store and returns it as a string.
 */
package ms.bz.bd.c.Pgl;

import unnamed.StringConcat;

final class ChatType extends ValueProviders.Provider {
   @Override
   public final Object provide(long id, String key, Object arg) throws Throwable {
      int status;
      StatusStore store = StatusStore.getInstance(SdkContext.getInstance().getContext());
      // The read holds the store's lock, and any Exception turns into the status -1, so callers
      // get a sentinel rather than a failure.
      synchronized(store) {
         try {
            status = store.getStatus();
         } catch (Exception e) {
            status = -1;
         } catch (Throwable e) {
            throw e;
         }
      }

      return StringConcat.concatInt(status, "");
   }

   public ChatType() {}
}
