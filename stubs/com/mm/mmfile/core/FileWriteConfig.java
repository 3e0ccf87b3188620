package com.mm.mmfile.core;

/** Stand-in for the MMFile SDK (native log files): where and under which prefix a tag's lines go. */
public class FileWriteConfig {
    public final String logDir;
    public final String filePrefix;
    public final MMLogInfo commonInfo;

    private FileWriteConfig(Builder b) {
        logDir = b.logDir;
        filePrefix = b.filePrefix;
        commonInfo = b.commonInfo;
    }

    public static class Builder {
        private String logDir;
        private String filePrefix;
        private MMLogInfo commonInfo;

        public Builder isCrypt(boolean crypt) {
            return this;
        }

        public Builder isCompress(boolean compress) {
            return this;
        }

        public Builder cacheDir(String dir) {
            return this;
        }

        public Builder logDir(String dir) {
            logDir = dir;
            return this;
        }

        public Builder commonInfo(MMLogInfo info) {
            commonInfo = info;
            return this;
        }

        public Builder filePrefix(String prefix) {
            filePrefix = prefix;
            return this;
        }

        public FileWriteConfig build() {
            return new FileWriteConfig(this);
        }
    }
}
