/*
 * Keeps a running weight for one host together with up to 30 Appender records. addRecord adjusts
 * the weight as each record arrives and drops the oldest record past the cap. compareTo sorts
 * hosts by descending weight. toJson and fromJson move the timestamp, weight, host and records to
 * and from JSON under the keys tt, wt, host and ah. addRecord, toJson and fromJson synchronize on
 * the instance, so they do not interleave on one object.
 */
package app.push;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostStats implements Comparable {

    /**
     * A positive record weight is added once. A zero or negative weight is multiplied by the run
     * of negative records at the tail, which includes the new record when its weight is negative.
     * For example, with weight 10, a previous record of -3 and a new record of -2, the run is 2
     * and the weight becomes -2*2+10 = 6. A zero weight gives a run of 0 and leaves the weight
     * unchanged.
     */
    public final synchronized void addRecord(Appender record) {
        this.records.add(record);
        int delta = record.weight;
        if (delta > 0) {
            this.weight += delta;
        } else {
            // a non-positive delta counts once per trailing negative record
            int i = this.records.size() - 1;
            int count = 0;
            for (; i >= 0 && ((Appender) this.records.get(i)).weight < 0; i--) {
                count++;
            }
            this.weight = delta * count + this.weight;
        }
        // The cap is 30 records. LinkedList.remove() takes the head, which is the oldest record,
        // and only that record's own weight is taken back out.
        if (this.records.size() > 30) {
            Appender oldest = (Appender) this.records.remove();
            this.weight -= oldest.weight;
        }
    }

    @Override
    public final int compareTo(Object object) {
        HostStats hn = (HostStats) object;
        if (hn == null) {
            return 1;
        }
        // The order is descending. For this.weight 5 and other 8 the result is 3, so this host
        // sorts after the heavier one. A null argument returns 1.
        return hn.weight - this.weight;
    }

    public String host;
    public int weight;
    public long timestamp = 0L;
    public final LinkedList records = new LinkedList<>();

    public final synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tt", this.timestamp);
        json.put("wt", this.weight);
        json.put("host", this.host);
        JSONArray jsonArray = new JSONArray();
        Iterator iterator = this.records.iterator();
        while (iterator.hasNext()) {
            jsonArray.put(((Appender) iterator.next()).toJson());
        }
        json.put("ah", jsonArray);
        return json;
    }

    public HostStats(String host, int weight)
    {
        this.host = host;
        this.weight = weight;
    }

    @Override
    public final String toString()
    {
        return this.host + ":" + this.weight;
    }

    /**
     * Parsed records are appended to whatever the list already holds. They bypass the 30 cap and
     * the weight arithmetic of addRecord, and the weight is taken as stored under "wt".
     */
    public final synchronized void fromJson(JSONObject json)
            throws JSONException
    {
        this.timestamp = json.getLong("tt");
        this.weight = json.getInt("wt");
        this.host = json.getString("host");
        JSONArray array = json.getJSONArray("ah");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Appender record = new Appender(0, 0L, 0L, null);
            record.fromJson(item);
            this.records.add(record);
        }
    }

}
