/*
 * Single-method transform from one Object to another through apply.
 */
package events;

public interface Mapper {
    Object apply(Object obj);
}
