/*
 * Abstract base with no members, through which subclasses become Serializable.
 */
package app.ui.widget;

import java.io.Serializable;

public abstract class SerializableBase
    implements Serializable
{
}
