package hooks;

/** Switches of the FDT remote debugger: on while a debugger is connected, with the sender of page data. */
public final class DebugHooks {
    public static volatile boolean fdtEnabled;
    public static volatile Object fdtSender;

    private DebugHooks() {}
}
