/*
 * Exposes the groups of a regex match as a list of strings. Every call reads the Matcher held in
 * matcherHolder.primary, so the list always reflects that matcher's current match.
 */
package kotlin.text;

import java.util.regex.Matcher;

import kotlin.collections.g;

import regex.MatcherHolder;

public final class e extends g {
    public final MatcherHolder matcherHolder;

    public e(MatcherHolder matcherHolder) {
        super(0);
        this.matcherHolder = matcherHolder;
    }

    /**
     * Non-string arguments are answered directly, instead of being passed to the inherited search:
     * false here, and -1 in indexOf and lastIndexOf.
     */
    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    /**
     * An unmatched group is returned as "" rather than null.
     */
    @Override
    public final Object get(int i) {
        Matcher matcher = (Matcher) this.matcherHolder.primary;
        String group = matcher.group(i);
        return group == null ? "" : group;
    }

    /**
     * Group 0, the whole match, counts too, so a pattern with two groups gives a size of 3.
     */
    @Override
    public final int getSize() {
        Matcher matcher = (Matcher) this.matcherHolder.primary;
        return matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
