/*
 * Null-safe comparison: identical references are equal, and null sorts before any non-null value.
 */
package util.compare;

public class Comparables {
    public static int compare(Comparable x0, Comparable x1) {
      if (x0 == x1) return 0;
      if (x0 == null) return -1;
      if (x1 == null) return 1;
      return x0.compareTo(x1);
    }
}
