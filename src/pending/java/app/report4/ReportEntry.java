package app.report4;

import elnedor.ElneDor;

/**
 * A mutable record in which only message can be set by a constructor. Every other field starts
 * null.
 */
public final class ReportEntry {
    public String details;
    public String stackTrace;
    public String errorMessage;
    public String title;
    public String url;
    public ElneDor.Config config;
    public String message;

    public ReportEntry(String information) {
        message = information;
    }

    public ReportEntry() {

    }
}
