package widget;

/**
 * The open/close listener of a HeaderSpinner's dropdown (setOnDropdownListener). The spinner's popup code
 * that called it was lost, so it carries no members.
 */
public interface BaseJsBridge {
}
