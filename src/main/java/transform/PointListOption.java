/*
 * Transform option carrying a mutable list of points that starts empty.
 */
package transform;

import java.util.ArrayList;

public final class PointListOption implements TransformOption {
    public final ArrayList points = new ArrayList();
}
