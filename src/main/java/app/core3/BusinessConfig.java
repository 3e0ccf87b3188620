/*
 * Names a business for subclasses; realtime is enabled unless overridden.
 */
package app.core3;

public abstract class BusinessConfig {
   public abstract String getBusiness();

   public boolean enableRealtime() {
      return true;
   }
}
