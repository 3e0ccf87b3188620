package com.galravan.photon.im.protocol;

import com.google.protobuf.b0_2;
import com.google.protobuf.c0;
import com.google.protobuf.d0;
import com.google.protobuf.h_2;
import com.google.protobuf.i_2;
import com.google.protobuf.m;
import com.google.protobuf.o0_2;
import com.google.protobuf.q_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u_2;
import com.google.protobuf.x0_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code RealtimeReport}
 */
public final class RealtimeReport extends d0
        implements RealtimeReportOrBuilder {

  private RealtimeReport() {


  }

  /**
   * Branches are chosen by b0_2's ordinal, so reordering its constants changes which branch runs.
   * Case 2 parses and then falls through to case 6.
   */
  @Override
  public final Object dynamicMethod(b0_2 method,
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
        c0 visitor = (c0) arg0;
        RealtimeReport other = (RealtimeReport) arg1;
        // The message has no fields, so merging another instance changes nothing and other is
        // never read.
        return this;
      }
      case 2: {
        i_2 input = (i_2) arg0;
        q_2 extensionRegistry = (q_2) arg1;
        boolean done = false;

        // no known fields: skip every tag until end of input
        while (!done) {
          try {
            int tag = input.p();
            // A zero tag ends the loop.
            if(tag==0) {
              done = true;
            } else if (!input.s(tag)) {
              done = true;
            }
          } catch (o0_2 e) {

            // dynamicMethod declares no checked exceptions, so parse failures leave wrapped in
            // RuntimeException.
            throw new RuntimeException(e);
          } catch (IOException e) {
            // Plain IO errors are first rewrapped as o0_2, keeping only the message text.
            throw new RuntimeException(new o0_2(
                    e.getMessage(), 0));
          }
        }
      }
      // falls through: merging returns the default instance
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Double-checked lazy init: the volatile field plus the second null check mean only one
        // parser is built and published.
        if (PARSER == null) {    synchronized (RealtimeReport.class) {
          if (PARSER == null) {
            PARSER = new u_2(DEFAULT_INSTANCE);
          }
        }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }


  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks the size as not yet computed.
    if (size != -1) return size;

    // With no fields the size is always 0, cached after the first call.
    size = 0;

    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * Writes nothing, matching the serialized size of 0.
   */
  public void writeTo(m output)
          throws IOException {


  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(RealtimeReport prototype) {
    // Starts from the default instance, then merges prototype into it.
    return ((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }
  /**
   * Protobuf type {@code RealtimeReport}
   */
  public static final class Builder extends
          t_2<RealtimeReport, Builder>
          implements RealtimeReportOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  private static final RealtimeReport DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable; every parse method and dynamicMethod cases 0
    // and 6 hand out this same object.
    DEFAULT_INSTANCE = new RealtimeReport();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static RealtimeReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile x0_2<RealtimeReport> PARSER;

  public static x0_2<RealtimeReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }



  public static RealtimeReport parseFrom(
          h_2 data)
          throws o0_2 {
    // Every parseFrom overload passes DEFAULT_INSTANCE as the prototype for the result.
    return d0.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RealtimeReport parseFrom(
          h_2 data,
          q_2 extensionRegistry)
          throws o0_2 {
    return d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RealtimeReport parseFrom(byte[] data)
          throws o0_2 {
    return d0.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RealtimeReport parseFrom(
          byte[] data,
          q_2 extensionRegistry)
          throws o0_2 {
    return d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RealtimeReport parseFrom(InputStream input)
          throws IOException {
    return d0.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RealtimeReport parseFrom(
          InputStream input,
          q_2 extensionRegistry)
          throws IOException {
    return d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RealtimeReport parseFrom(i_2 input)
          throws IOException {
    return d0.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RealtimeReport parseFrom(
          i_2 input,
          q_2 extensionRegistry)
          throws IOException {
    return d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RealtimeReport parseDelimitedFrom(InputStream input)
          throws IOException {
    return d0.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RealtimeReport parseDelimitedFrom(
          InputStream input,
          q_2 extensionRegistry)
          throws IOException {
    return d0.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }



}
