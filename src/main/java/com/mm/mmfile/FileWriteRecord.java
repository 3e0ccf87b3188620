/*
 * Holds one write config, fixed at construction, and an MMFile slot that starts null.
 */
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

public final class FileWriteRecord {
	public final FileWriteConfig writeConfig;
	public MMFile file;
	
	public FileWriteRecord(final FileWriteConfig config) {
		writeConfig = config;
	}
}
