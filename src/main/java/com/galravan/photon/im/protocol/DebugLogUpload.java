/*
 * Holds a small protobuf-lite message with three fields (a boolean flag, a 32-bit count and a list
 * of strings) and converts it to and from the protobuf wire format. Callers cannot change a
 * message directly. Changes go through the nested Builder, which has its held instance copied
 * before each edit and then forwards to the private setters. Output runs through writeTo and a
 * cached getSerializedSize. Parsing goes through the static parseFrom overloads, which pass the
 * shared immutable default instance to the library and end in the stream-reading case of
 * dynamicMethod, the hook the base class calls to create, freeze, merge and parse instances.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * 调试日志上传策略
 * </pre>
 */
public  final class DebugLogUpload extends
        GeneratedMessageLite<DebugLogUpload,
            DebugLogUpload.Builder> implements
        DebugLogUploadOrBuilder {
  private int bitField0_;
  private DebugLogUpload() {
    // Starts with the library's shared empty list, so nothing is allocated until the first add.
    // ensureProcessesIsMutable swaps in a writable copy at that point.
    processes_ = emptyProtobufList();
  }
  /**
   * Field numbers match the tags used on the wire: field 1 is read back as tag 8, field 2 as tag
   * 16 and field 3 as tag 26 in the stream-reading case below.
   */
  public static final int ALLOWMOBILENET_FIELD_NUMBER = 1;
  /**
   * Defaults to false. writeTo omits false, and a parsed message with no field 1 keeps false, so
   * an unset value and an explicit false cannot be told apart.
   */
  private boolean allowMobileNet_;
  /**
   * <pre>
   * 是否允许2/3/4G上传调试日志
   * </pre>
   *
   * <code>bool allowMobileNet = 1;</code>
   */
  public boolean getAllowMobileNet() {
    return allowMobileNet_;
  }
  /**
   * <pre>
   * 是否允许2/3/4G上传调试日志
   * </pre>
   *
   * <code>bool allowMobileNet = 1;</code>
   */
  private void clearAllowMobileNet() {
    
    allowMobileNet_ = false;
  }
  /**
   * <pre>
   * 是否允许2/3/4G上传调试日志
   * </pre>
   *
   * <code>bool allowMobileNet = 1;</code>
   */
  private void setAllowMobileNet(boolean value) {
    
    allowMobileNet_ = value;
  }

  public static final int FILECOUNTLIMIT_FIELD_NUMBER = 2;
  /**
   * Zero is both the default and the value writeTo skips. A limit of 0 on the wire looks the same
   * as no limit sent.
   */
  private int fileCountLimit_;
  /**
   * <pre>
   * 一共传多少个文件
   * </pre>
   *
   * <code>int32 fileCountLimit = 2;</code>
   */
  public int getFileCountLimit() {
    return fileCountLimit_;
  }
  /**
   * <pre>
   * 一共传多少个文件
   * </pre>
   *
   * <code>int32 fileCountLimit = 2;</code>
   */
  private void clearFileCountLimit() {
    
    fileCountLimit_ = 0;
  }
  /**
   * <pre>
   * 一共传多少个文件
   * </pre>
   *
   * <code>int32 fileCountLimit = 2;</code>
   */
  private void setFileCountLimit(int value) {
    
    fileCountLimit_ = value;
  }

  public static final int PROCESSES_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> processes_;
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  public List<String>
      getProcessesList() {
    // Returns the backing list itself. On a message frozen by MAKE_IMMUTABLE that list rejects
    // changes, but on a builder's held instance it may still be modifiable, which is why Builder
    // wraps it.
    return processes_;
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  public int getProcessesCount() {
    return processes_.size();
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  public String getProcesses(int index) {
    return processes_.get(index);
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  public ByteString
      getProcessesBytes(int index) {
    // Encodes the string again on every call, so each call builds a new ByteString instead of
    // returning a stored one.
    return ByteString.copyFromUtf8(processes_.get(index));
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  private void ensureProcessesIsMutable() {
    // The list is read-only when it is the shared empty list or after MAKE_IMMUTABLE froze it.
    // Writing to it without this copy would throw, or would change a list another message still
    // refers to.
    if (!processes_.isModifiable()) {
      processes_ =
          GeneratedMessageLite.mutableCopy(processes_);
     }
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  private void setProcesses(
      int index, String value) {
    // Null is rejected before the list is touched, so a failed call leaves the list unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureProcessesIsMutable();
    processes_.set(index, value);
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  private void addProcesses(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureProcessesIsMutable();
    processes_.add(value);
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  private void addAllProcesses(
      Iterable<String> values) {
    ensureProcessesIsMutable();
    AbstractMessageLite.addAll(
        values, processes_);
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  private void clearProcesses() {
    // Replaces the list instead of emptying it in place, so any message sharing the old list keeps
    // its entries. The next add makes a new writable copy.
    processes_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 需要搜集文件的进程
   * </pre>
   *
   * <code>repeated string processes = 3;</code>
   */
  private void addProcessesBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Rejects bytes that are not valid UTF-8 before anything is stored, because the list keeps
    // only decoded Java strings.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ensureProcessesIsMutable();
    processes_.add(value.toStringUtf8());
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order, and default values (false, 0, an empty list) are
    // left out. Each list entry is written as its own length-delimited record with tag 26.
    if (allowMobileNet_) {
      output.writeBool(1, allowMobileNet_);
    }
    if (fileCountLimit_ != 0) {
      output.writeInt32(2, fileCountLimit_);
    }
    for (int i = 0; i < processes_.size(); i++) {
      output.writeString(3, processes_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value of -1 means no size has been computed yet. Any other value is reused, so this relies
    // on the fields not changing after the first call.
    if (size != -1) return size;

    size = 0;
    if (allowMobileNet_) {
      // A true flag costs 2 bytes: one tag byte and one value byte.
      size += CodedOutputStream
        .computeBoolSize(1, allowMobileNet_);
    }
    if (fileCountLimit_ != 0) {
      // Positive values take 1 to 5 bytes plus the tag, so a limit of 5 costs 2 bytes. A negative
      // int32 is sign-extended to a 10-byte varint and costs 11.
      size += CodedOutputStream
        .computeInt32Size(2, fileCountLimit_);
    }
    {
      // Each entry costs a varint length prefix plus its UTF-8 bytes. For example, "ui" costs 1 +
      // 2 = 3, and with its tag byte 4. Together with a true flag and a limit of 5 the total is 2
      // + 2 + 4 = 8.
      int dataSize = 0;
      for (int i = 0; i < processes_.size(); i++) {
        dataSize += CodedOutputStream
          .computeStringSizeNoTag(processes_.get(i));
      }
      size += dataSize;
      // one tag byte per element
      size += 1 * getProcessesList().size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static DebugLogUpload parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DebugLogUpload parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DebugLogUpload parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DebugLogUpload parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DebugLogUpload parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DebugLogUpload parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DebugLogUpload parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DebugLogUpload parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DebugLogUpload parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DebugLogUpload parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Every builder starts from the frozen default instance. The first setter call then works on a
    // private copy, so the default is never altered.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DebugLogUpload prototype) {
    // Copies the prototype's fields into the fresh builder by merging. The prototype's list
    // entries are appended to the empty default list, giving the same contents.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 调试日志上传策略
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DebugLogUpload, Builder> implements
      DebugLogUploadOrBuilder {
    // Construct using com.galravan.photon.im.protocol.DebugLogUpload.newBuilder()
    private Builder() {
      // The builder starts by holding the shared default instance. copyOnWrite, from the library
      // base class, replaces it with a mutable copy before any change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 是否允许2/3/4G上传调试日志
     * </pre>
     *
     * <code>bool allowMobileNet = 1;</code>
     */
    @Override
    public boolean getAllowMobileNet() {
      return instance.getAllowMobileNet();
    }
    /**
     * <pre>
     * 是否允许2/3/4G上传调试日志
     * </pre>
     *
     * <code>bool allowMobileNet = 1;</code>
     */
    public Builder setAllowMobileNet(boolean value) {
      // copyOnWrite must run before the forwarded setter. Otherwise a message already returned by
      // build() would change under its holder.
      copyOnWrite();
      instance.setAllowMobileNet(value);
      return this;
    }
    /**
     * <pre>
     * 是否允许2/3/4G上传调试日志
     * </pre>
     *
     * <code>bool allowMobileNet = 1;</code>
     */
    public Builder clearAllowMobileNet() {
      copyOnWrite();
      instance.clearAllowMobileNet();
      return this;
    }

    /**
     * <pre>
     * 一共传多少个文件
     * </pre>
     *
     * <code>int32 fileCountLimit = 2;</code>
     */
    @Override
    public int getFileCountLimit() {
      return instance.getFileCountLimit();
    }
    /**
     * <pre>
     * 一共传多少个文件
     * </pre>
     *
     * <code>int32 fileCountLimit = 2;</code>
     */
    public Builder setFileCountLimit(int value) {
      copyOnWrite();
      instance.setFileCountLimit(value);
      return this;
    }
    /**
     * <pre>
     * 一共传多少个文件
     * </pre>
     *
     * <code>int32 fileCountLimit = 2;</code>
     */
    public Builder clearFileCountLimit() {
      copyOnWrite();
      instance.clearFileCountLimit();
      return this;
    }

    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    @Override
    public List<String>
        getProcessesList() {
      // Wrapped because the held instance's list can still be writable here. Callers must go
      // through the builder's add and set methods so that copyOnWrite runs.
      return Collections.unmodifiableList(
          instance.getProcessesList());
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    @Override
    public int getProcessesCount() {
      return instance.getProcessesCount();
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    @Override
    public String getProcesses(int index) {
      return instance.getProcesses(index);
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    @Override
    public ByteString
        getProcessesBytes(int index) {
      return instance.getProcessesBytes(index);
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    public Builder setProcesses(
        int index, String value) {
      copyOnWrite();
      // An index outside 0 to count-1 throws from the underlying list's set, after the held
      // instance has already been copied.
      instance.setProcesses(index, value);
      return this;
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    public Builder addProcesses(
        String value) {
      copyOnWrite();
      instance.addProcesses(value);
      return this;
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    public Builder addAllProcesses(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllProcesses(values);
      return this;
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    public Builder clearProcesses() {
      copyOnWrite();
      instance.clearProcesses();
      return this;
    }
    /**
     * <pre>
     * 需要搜集文件的进程
     * </pre>
     *
     * <code>repeated string processes = 3;</code>
     */
    public Builder addProcessesBytes(
        ByteString value) {
      copyOnWrite();
      instance.addProcessesBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DebugLogUpload();
      }
      case IS_INITIALIZED: {
        // A non-null result signals that the message is initialized. With no required fields among
        // the three shown, every instance reports itself as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the list needs freezing. The boolean and int fields are primitives and cannot be
        // changed through a shared reference.
        processes_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        DebugLogUpload other = (DebugLogUpload) arg1;
        // For the two primitive fields the value itself serves as the presence flag. When merging,
        // the other message's true or non-zero value wins and its defaults are ignored. For
        // example, merging a limit of 0 into 3 keeps 3, while merging 7 replaces it with 7.
        allowMobileNet_ = visitor.visitBoolean(
            allowMobileNet_, allowMobileNet_,
            other.allowMobileNet_, other.allowMobileNet_);
        fileCountLimit_ = visitor.visitInt(
            fileCountLimit_ != 0, fileCountLimit_,
            other.fileCountLimit_ != 0, other.fileCountLimit_);
        // When merging, this appends the other message's entries after this message's entries
        // instead of replacing them.
        processes_= visitor.visitList(
            processes_, other.processes_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // The tag combines field number and wire type as number*8+type: 8 is field 1 varint,
            // 16 is field 2 varint, 26 is field 3 length-delimited. A tag of 0 means the input has
            // ended.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and dropped rather than kept. skipField returns false
                // on an end-group tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // The default branch sits before these cases, but Java chooses a switch branch by
              // label, not by position, so tags 8, 16 and 26 still reach their own cases.
              case 8: {

                // A repeated field 1 or 2 simply overwrites the earlier value, so the last
                // occurrence in the stream wins.
                allowMobileNet_ = input.readBool();
                break;
              }
              case 16: {

                fileCountLimit_ = input.readInt32();
                break;
              }
              case 26: {
                // Invalid UTF-8 throws InvalidProtocolBufferException here, which the catch below
                // wraps.
                String s = input.readStringRequireUtf8();
                if (!processes_.isModifiable()) {
                  processes_ =
                      GeneratedMessageLite.mutableCopy(processes_);
                }
                processes_.add(s);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped in
          // RuntimeException. setUnfinishedMessage attaches the partly filled message for callers
          // that want what was read.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are converted into InvalidProtocolBufferException first, so both
          // failure kinds reach the caller in the same wrapped form.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class: the volatile PARSER field makes a parser created by
        // one thread visible to others. The lock ensures at most one parser is stored even when
        // several threads ask at once.
        if (PARSER == null) {    synchronized (DebugLogUpload.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    // Only the MERGE_FROM_STREAM case reaches this return by break. Every other case returns or
    // throws inside the switch.
    return DEFAULT_INSTANCE;
  }


  private static final DebugLogUpload DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new DebugLogUpload();
    // Freezing the default instance makes its list read-only. Any builder or parse that starts
    // from it must copy the list before adding, as ensureProcessesIsMutable and the tag-26 case
    // do.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static DebugLogUpload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DebugLogUpload> PARSER;

  public static Parser<DebugLogUpload> parser() {
    // Goes through the library's getParserForType, which ends in the GET_PARSER case, so this
    // returns the same lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
