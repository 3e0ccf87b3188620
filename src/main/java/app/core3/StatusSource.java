/*
 * Reports whether something is active and its current level.
 */
package app.core3;

public interface StatusSource {
   boolean isActive();

   int getLevel();
}
