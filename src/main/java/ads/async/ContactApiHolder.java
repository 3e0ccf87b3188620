package ads.async;

/** The GDT express-ad loader as its video listener sees it: the log tag. */
public final class ContactApiHolder {
    public final String tag;

    public ContactApiHolder(String tag) {
        this.tag = tag;
    }
}
