/*
 * Holds an update's state, version, boost flag and URL, and renders them as a JSON-shaped text
 * block.
 */
package crash.report;

public final class UpdateState {
    public boolean boosted;
    /**
     * Stays -1 until set.
     */
    public int state = -1;
    public String url = "";
    public long version;

    @Override
    public final String toString() {
        // Every value, numbers and boolean included, is written inside quotes: the defaults give
        // "state": "-1" and "version": "0".
        StringBuilder sb = new StringBuilder("{\n          \"state\": \"");
        sb.append(this.state);
        sb.append("\",\n          \"version\": \"");
        sb.append(this.version);
        sb.append("\",\n          \"boost\": \"");
        sb.append(this.boosted);
        sb.append("\",\n          \"url\": \"");
        sb.append(this.url);
        sb.append("\"\n        }");
        return sb.toString();
    }
}
