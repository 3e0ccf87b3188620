package com.mm.mmfile;

/**
 * Stands in for the log SDK's open log file (mmfile); FileWriteRecord only holds one.
 */
public final class MMFile {
}
