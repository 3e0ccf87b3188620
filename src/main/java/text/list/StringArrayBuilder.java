package text.list;

import android.text.TextUtils;

import unnamed.StringUtils;

public final class StringArrayBuilder {
    public String[] values;
    public int size = 0;

    public final void set(int index, String arg) {
        if (!TextUtils.isEmpty(arg) && index < values.length) {
            values[index] = arg;
        }
    }

    @Override
    public final String toString() {
        if (values == null) {
            return "";
        }
        if (size == 0) {
            size = values.length;
        }
        int i = 0;
        String sb = "";
        for (; i < size; i++) {

            if( i != 0) {
                sb = StringUtils.concat(sb, ",");
            }

            sb =  androidx.media3.common.util.a_2.r(sb).append(values[i]).toString();
        }
        sb = StringUtils.concat(sb, "}");
        return sb;
    }
}
