package hooks;

/** Switches of the FDT remote debugger: on while a debugger is connected, with the sender of page data. */
public final class DebugHooks {
    public static volatile boolean fdtEnabled;
    public static volatile Object fdtSender;
    /** The page-log sink while the debugger's "log" command is on; reset drops it. */
    public static volatile Object pageStore;
    /** MK logs are also sent to the debugger while this is on. */
    public static volatile boolean debugLogging;
    public static volatile Object pageStoreBackup;
    public static volatile Object fdtReceiver;

    private DebugHooks() {}
}
