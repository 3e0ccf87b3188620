/*
 * Holds a serializable event configuration made of a type code, an element id and an event name,
 * and renders it as ConfigBean{...} text for logging.
 */
package app.event2;

import java.io.Serializable;

import unnamed.StringUtils;

public final class ElementEventConfig implements Serializable {
    public int eventType;
    public String elementId;
    public String eventName;

    @Override // java.lang.Object
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("ConfigBean{eventType=").append(this.eventType)
                .append(", elementId='").append(this.elementId)
                .append("', eventName='"), this.eventName, "'}");
    }
}
