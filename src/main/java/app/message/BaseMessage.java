/*
 * Base for messages: subclasses return a type code, and extra starts as an empty string.
 */
package app.message;

public abstract class BaseMessage {
    public abstract int getType();
    public int type;
    public String name;
    public String extra = "";
}
