/*
 * Plain holder of report fields. The one-argument constructor fills only message and leaves the
 * others null until they are assigned directly.
 */
package app.report4;

import com.veldavan.face.api.IDTUICallBack;

public final class ReportEntry {
    public String details;
    public String stackTrace;
    public String errorMessage;
    public String title;
    public String url;
    public IDTUICallBack.MessageBoxCallBack config;
    public String message;

    public ReportEntry(String information) {
        message = information;
    }

    public ReportEntry() {

    }
}
