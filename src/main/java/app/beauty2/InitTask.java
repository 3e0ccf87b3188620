package app.beauty2;

/** Run by the beauty renderer once its effect engine has started, before logging is set up. */
public interface InitTask {
    void run();
}
