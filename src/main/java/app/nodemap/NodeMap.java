package app.nodemap;

import java.util.HashMap;

/** The graph's entries by name ("ROOT" for the root source). */
public final class NodeMap extends HashMap<String, Object> {
}
