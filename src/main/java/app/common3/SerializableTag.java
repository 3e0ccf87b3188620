/*
 * Marker interface that makes implementers Serializable without adding any members.
 */
package app.common3;

import java.io.Serializable;

public interface SerializableTag extends Serializable {
}
