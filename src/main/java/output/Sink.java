package output;

import filter.GlFilter;

/** An end node of the camera graph whose targets are the RTC engines. */
public class Sink extends GlFilter {
}
