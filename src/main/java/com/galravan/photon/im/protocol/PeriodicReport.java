/*
 * A protobuf-lite message that carries one int32 field, period, as field number 1. The static
 * parseFrom and parseDelimitedFrom overloads hand the shared immutable DEFAULT_INSTANCE to
 * GeneratedMessageLite helpers. Those helpers call dynamicMethod to create a fresh instance and
 * merge the stream into it. Builder changes a private copy through copyOnWrite and then calls the
 * private setters. Serialization leaves the field out when it is zero and caches the computed
 * size.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code PeriodicReport}
 */
public  final class PeriodicReport extends
    GeneratedMessageLite<
        PeriodicReport, PeriodicReport.Builder> implements
    PeriodicReportOrBuilder {
  private PeriodicReport() {
  }
  public static final int PERIOD_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "unset", which is why writeTo and getSerializedSize skip the field when it is
   * zero.
   */
  private int period_;

  public int getPeriod() {
    return period_;
  }

  private void setPeriod(int value) {
    
    period_ = value;
  }

  private void clearPeriod() {
    
    period_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A zero period writes nothing, so a default message serializes to zero bytes.
    if (period_ != 0) {
      output.writeInt32(1, period_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The value -1 means the size has not been computed yet; after the first call the cached value
    // is returned.
    if (size != -1) return size;

    size = 0;
    if (period_ != 0) {
      // Counts one tag byte plus the varint, so period 300 takes 1 + 2 = 3 bytes and any negative
      // value takes 1 + 10 = 11 bytes.
      size += CodedOutputStream
        .computeInt32Size(1, period_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static PeriodicReport parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PeriodicReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PeriodicReport parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PeriodicReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PeriodicReport parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PeriodicReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PeriodicReport parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PeriodicReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PeriodicReport parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PeriodicReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Returns a builder that works on its own copy of the empty default message.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(PeriodicReport prototype) {
    // Starts from the default message and merges the prototype's field into the builder.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code PeriodicReport}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PeriodicReport, Builder> implements
      PeriodicReportOrBuilder {
    // Construct using com.galravan.photon.im.protocol.PeriodicReport.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public int getPeriod() {
      return instance.getPeriod();
    }

    public Builder setPeriod(int value) {
      // Gives the builder its own instance before the write, so messages already built from this
      // builder are not changed afterwards.
      copyOnWrite();
      instance.setPeriod(value);
      return this;
    }

    public Builder clearPeriod() {
      copyOnWrite();
      instance.clearPeriod();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Dispatches on the ordinal of GeneratedMessageLite.MethodToInvoke, so these case numbers depend on that enum's order.
    switch (method.ordinal()) {
      // new mutable instance
      case 4: {
        return new PeriodicReport();
      }
      // is initialized
      case 0: {
        return DEFAULT_INSTANCE;
      }
      // make immutable
      case 3: {
        return null;
      }
      // new builder
      case 5: {
        return new Builder();
      }
      // visit
      case 1: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        PeriodicReport other = (PeriodicReport) arg1;
        // A field counts as present only when it is nonzero, on both this side and the other side
        // of the visit.
        period_ = visitor.visitInt(period_ != 0, period_, other.period_ != 0, other.period_);
        return this;
      }
      // merge from stream
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          // Keeps reading until the input ends (tag 0) or skipField reports an end-group tag.
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with varint wire type, because (1 << 3) | 0 = 8; any other tag is
              // skipped, so unknown fields are not kept.
              case 8: {

                period_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException ex) {
          // Errors leave dynamicMethod unchecked. An IOException is first rewrapped as InvalidProtocolBufferException
          // carrying its message.
          throw new RuntimeException(ex);
        } catch (IOException ex) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(ex.getMessage()));
        }
      }
      // get default instance
      case 6: {
        // The stream-merge case also reaches this line by falling through once its loop ends, and
        // callers ignore the value it returns.
        return DEFAULT_INSTANCE;
      }
      // get parser
      case 7: {
        // Double-checked locking on a volatile field creates the parser only once, lazily, even
        // when several threads race to get it.
        if (PARSER == null) {    synchronized (PeriodicReport.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke ordinal that has no case above.
    throw new UnsupportedOperationException();
  }


  private static final PeriodicReport DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PeriodicReport();
    // The default message is frozen, which lets parsing and every builder share it as a template.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PeriodicReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PeriodicReport> PARSER;

  public static Parser<PeriodicReport> parser() {
    // Reaches the PARSER created in case 7 of dynamicMethod.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
