/*
 * Lets an implementer supply a text label through one getter.
 */
package named;

public interface Named {

    String getLabel();
}
