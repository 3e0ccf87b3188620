/*
 * Channel binding states held by a push client: unbind, binding, binded.
 */
package app.push.core;

public enum ChannelState {
    unbind,
    binding,
    binded;

    ChannelState() {
    }
}
