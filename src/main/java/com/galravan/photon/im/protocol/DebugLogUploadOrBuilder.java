package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * This is the read-only view shared by the message and its builder, so code that only reads the
 * policy can accept either. A builder's getters reflect the edits made so far.
 */
public interface DebugLogUploadOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 是否允许2/3/4G上传调试日志
   * </pre>
   *
   * <code>bool allowMobileNet = 1;</code>
   */
  boolean getAllowMobileNet();

  /**
   * <pre>
   * 一共传多少个文件
   * </pre>
   *
   * <code>int32 fileCountLimit = 2;</code>
   */
  int getFileCountLimit();

  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  List<String>
      getProcessesList();
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  int getProcessesCount();
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  String getProcesses(int index);
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  ByteString
      getProcessesBytes(int index);
}
