/*
 * Holds two raw, untyped HashMaps and has no behavior.
 */
package maps;

import java.util.HashMap;

public final class ConfigMaps {
  public HashMap primary;
  public HashMap secondary;
}
