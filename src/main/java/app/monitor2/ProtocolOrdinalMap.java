/*
 * Maps each OkHttp Protocol ordinal to a case number from 1 to 5, so code can branch on a protocol
 * with an array lookup; any protocol not listed keeps the default value 0.
 */
package app.monitor2;

import okhttp3.Protocol;

public abstract class ProtocolOrdinalMap {
    public static final int[] $SwitchMap$okhttp3$Protocol = new int[Protocol.values().length];

    static {
        $SwitchMap$okhttp3$Protocol[Protocol.QUIC.ordinal()] = 1;
        $SwitchMap$okhttp3$Protocol[Protocol.HTTP_1_1.ordinal()] = 2;
        $SwitchMap$okhttp3$Protocol[Protocol.HTTP_1_0.ordinal()] = 3;
        $SwitchMap$okhttp3$Protocol[Protocol.HTTP_2.ordinal()] = 4;
        $SwitchMap$okhttp3$Protocol[Protocol.H2_PRIOR_KNOWLEDGE.ordinal()] = 5;
    }
}
