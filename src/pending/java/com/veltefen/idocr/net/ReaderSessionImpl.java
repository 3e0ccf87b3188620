/*
 * Creates a reader session, passing only the local-execution flag on.
 */
package com.veltefen.idocr.net;

/**
 * 读卡会话实现类
 */
public class ReaderSessionImpl extends BaseReader {

    public ReaderSessionImpl(boolean islocalExer, ReaderConfig readerConfig) {
        super(islocalExer);
    }
}
