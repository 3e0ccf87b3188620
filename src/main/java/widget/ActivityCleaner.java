package widget;

/**
 * The load-process listener a LoadingButton takes (setOnProcessListener). The button's code that called it
 * was lost, so it carries no members.
 */
public interface ActivityCleaner {
}
