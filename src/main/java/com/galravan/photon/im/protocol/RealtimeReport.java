/*
 * Defines an empty protobuf-lite message: it has no fields, so parsing only skips the tags it
 * reads, serialization writes nothing and the size is zero. One immutable DEFAULT_INSTANCE, built
 * in the static block, backs the builder, the lazily created PARSER and every static parseFrom and
 * parseDelimitedFrom overload. The library's generic machinery calls dynamicMethod with an enum
 * constant and gets back the default instance, a new instance, a builder or the parser, depending
 * on the branch.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code RealtimeReport}
 */
public final class RealtimeReport extends GeneratedMessageLite<RealtimeReport, RealtimeReport.Builder>
        implements RealtimeReportOrBuilder {

  /**
   * Private, so instances come only from the static block or the instance-creating branch of
   * dynamicMethod.
   */
  private RealtimeReport() {


  }

  /**
   * Branches are chosen by GeneratedMessageLite.MethodToInvoke's ordinal, so reordering its constants changes which branch runs.
   * Case 2 parses and then falls through to case 6.
   */
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                       Object arg0, Object arg1) {
    // dispatch on the ordinal of the generated-message method enum
    switch (method.ordinal()) {
      case 0: return DEFAULT_INSTANCE;
      case 3: {
        return null;
      }
      case 4: {
        return new RealtimeReport();
      }
      case 5: {
        return new Builder();
      }
      case 1: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        RealtimeReport other = (RealtimeReport) arg1;
        return this;
      }
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;

        // no known fields: skip every tag until end of input
        while (!done) {
          try {
            int tag = input.readTag();
            // A tag of 0 marks end of input, and skipField returns false on an end-group tag, so
            // either one stops the loop.
            if(tag==0) {
              done = true;
            } else if (!input.skipField(tag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {

            // Parse errors are wrapped unchecked because dynamicMethod declares no checked
            // exceptions.
            throw new RuntimeException(e);
          } catch (IOException e) {
            // Plain IO errors are first rewrapped as InvalidProtocolBufferException, keeping only the message text.
            throw new RuntimeException(new InvalidProtocolBufferException(
                    e.getMessage()));
          }
        }
      }
      // falls through: merging returns the default instance
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // The volatile PARSER is checked once without the lock and again under the class lock, so
        // concurrent first calls create only one parser.
        if (PARSER == null) {    synchronized (RealtimeReport.class) {
          if (PARSER == null) {
            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
          }
        }
        }
        return PARSER;
      }
      default:
        // Any ordinal not handled above is rejected.
        throw new UnsupportedOperationException();
    }
  }


  public int getSerializedSize() {
    // memoizedSerializedSize is an inherited cache where -1 means not yet computed; here the
    // computed size is 0 and is stored so later calls return at once.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;

    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * Writes no bytes, matching the size of 0 from getSerializedSize.
   */
  public void writeTo(CodedOutputStream output)
          throws IOException {


  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(RealtimeReport prototype) {
    // With no fields to copy, merging the prototype leaves the builder's content equal to the
    // default instance.
    return ((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }
  /**
   * Protobuf type {@code RealtimeReport}
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<RealtimeReport, Builder>
          implements RealtimeReportOrBuilder {
    private Builder() {
      // Passing DEFAULT_INSTANCE gives the builder its prototype to build from.
      super(DEFAULT_INSTANCE);
    }
  }
  private static final RealtimeReport DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new RealtimeReport();
    // Freezes the shared instance, since the same object is handed out by getDefaultInstance and
    // by several branches of dynamicMethod.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static RealtimeReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the parser branch of dynamicMethod first runs; volatile so the parser
   * published there is fully visible to other threads.
   */
  private static volatile Parser<RealtimeReport> PARSER;

  public static Parser<RealtimeReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }



  public static RealtimeReport parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    // Each overload passes DEFAULT_INSTANCE as the prototype to the inherited static helper, which
    // does the reading and returns the message.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RealtimeReport parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RealtimeReport parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RealtimeReport parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RealtimeReport parseFrom(InputStream input)
          throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RealtimeReport parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RealtimeReport parseFrom(CodedInputStream input)
          throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RealtimeReport parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RealtimeReport parseDelimitedFrom(InputStream input)
          throws IOException {
    // Reads a varint length prefix first, then parses exactly that many bytes as one message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RealtimeReport parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }



}
