package app.stats;

import java.util.HashMap;

public final class NullSafeMap extends HashMap {

    public final int mode;

    public NullSafeMap(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        // Mode 1 stores null keys and values as "" and requires String arguments, otherwise
        // ClassCastException. Other modes behave like a plain HashMap.
        switch (this.mode) {
            case 1:
                String str = (String) obj;
                String str2 = (String) obj2;
                if (obj == null) {
                    str = "";
                }
                if (obj2 == null) {
                    str2 = "";
                }
                return (String) super.put(str, str2);
            default:
                return super.put(obj, obj2);
        }
    }
}
