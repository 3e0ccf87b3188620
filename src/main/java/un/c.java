package un;

/** Listener of the APM plugins' lifecycle and of the issues they report (renamed Matrix PluginListener). */
public interface c {
    void onInit(b plugin);

    void onStart(b plugin);

    void onStop(b plugin);

    void onDestroy(b plugin);

    void onReportIssue(vn.b issue);
}
