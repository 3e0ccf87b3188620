/*
 * Single-method task contract; implementors put their work in execute().
 */
package app.push.core;

public interface Job {
    void execute();
}
