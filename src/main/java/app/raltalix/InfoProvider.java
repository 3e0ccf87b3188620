/*
 * Declares a single getInfo method that returns its result as a plain Object.
 */
package app.raltalix;

public interface InfoProvider {
  Object getInfo();
}
