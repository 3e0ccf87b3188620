/*
 * Plain holder of an integer code, a title and a detail, set through the constructor or the
 * fields.
 */
package app.model;

public final class Record {
    public int code;
    public String title;
    public String detail;

    public Record() {
    }

    public Record(int code, String title, String detail) {
        this.code = code;
        this.title = title;
        this.detail = detail;
    }

}
