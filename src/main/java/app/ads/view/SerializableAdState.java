/*
 * Gives subclasses a shared abstract base that is Serializable, without adding fields or methods.
 */
package app.ads.view;

import java.io.Serializable;

public abstract class SerializableAdState implements Serializable {
}
