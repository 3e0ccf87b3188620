package app.raltalix;

import app.model.Target;

public final class Holder {
    public final Target target;
    public final String label;

    public Holder(Target target, String label) {
        this.target = target;
        this.label = label;
    }
}
