/*
 * Contract for objects that report whether they are valid and give a name.
 */
package app.push;

public interface Describable {
    public boolean isValid();

    public String getName();
}
