/*
 * Kotlin Function0 that builds a new unnamed.ComponentId on each invoke. The argument is chosen by
 * index: 0 and 1 give 12, 2 through 5 give 13, 6 gives 14, and 7, 8 or any other value give 15.
 */
package app.httpdns.api;

import kotlin.jvm.functions.Function0;

public final class ComponentFactory implements Function0<unnamed.ComponentId> {
    public final int index;

    public ComponentFactory(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final unnamed.ComponentId invoke() {
        switch (index) {
            case 0:
                return new unnamed.ComponentId(12);
            case 1:
                return new unnamed.ComponentId(12);
            case 2:
                return new unnamed.ComponentId(13);
            case 3:
                return new unnamed.ComponentId(13);
            case 4:
                return new unnamed.ComponentId(13);
            case 5:
                return new unnamed.ComponentId(13);
            case 6:
                return new unnamed.ComponentId(14);
            case 7:
                return new unnamed.ComponentId(15);
            case 8:
                return new unnamed.ComponentId(15);
            // Any index outside 0 to 8, including a negative one, also gives 15.
            default:
                return new unnamed.ComponentId(15);
        }
    }
}
