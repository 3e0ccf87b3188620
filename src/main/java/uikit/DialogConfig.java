package uikit;

/** The colours of an alert dialog of the verification screens: title, message, right and left buttons. */
public class DialogConfig {
    public int titleColor;
    public int msgColor;
    public int rightColor;
    public int leftColor;
}
