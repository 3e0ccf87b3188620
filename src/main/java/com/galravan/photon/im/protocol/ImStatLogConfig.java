/*
 * Holds a statistics-log configuration as a protobuf-lite message: an enable flag, an optional
 * IndicatorFilter, and a report strategy that is either a RealtimeReport or a PeriodicReport,
 * never both, because they share one storage slot. The message's own mutators are private, so
 * callers change values through Builder, which calls copyOnWrite() and then the matching private
 * method on the instance it wraps. writeTo and getSerializedSize read the same fields that
 * dynamicMethod's MERGE_FROM_STREAM branch fills when any parseFrom variant runs. An immutable
 * DEFAULT_INSTANCE seeds every builder and parser.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ImStatLogConfig extends com.google.protobuf.GeneratedMessageLite<
    ImStatLogConfig, ImStatLogConfig.Builder> implements
    ImStatLogConfigOrBuilder {
  private ImStatLogConfig() {
  }

  /**
   * 0 means no strategy is set; 101 or 102 is the field number of the object held in
   * reportStrategy_. Every setter and merge writes both fields together, and every clear resets
   * them to 0 and null together.
   */
  private int reportStrategyCase_ = 0;
  /**
   * Holds a RealtimeReport or a PeriodicReport; the getters cast it according to
   * reportStrategyCase_, so the two fields must always agree or the cast throws
   * ClassCastException.
   */
  private java.lang.Object reportStrategy_;
  /**
   * Constant values equal the field numbers of the oneof members, with 0 for the unset case, so a
   * stored case number converts directly through forNumber.
   */
  public enum ReportStrategyCase
      implements com.google.protobuf.Internal.EnumLite {
    REALTIMEREPORT(101),
    PERIODICREPORT(102),
    REPORTSTRATEGY_NOT_SET(0);
    private final int value;
    ReportStrategyCase(int value) {
      this.value = value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ReportStrategyCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Any number other than 0, 101 or 102 yields null; for example, forNumber(103) returns null
     * rather than throwing.
     */
    public static ReportStrategyCase forNumber(int value) {
      switch (value) {
        case 101: return REALTIMEREPORT;
        case 102: return PERIODICREPORT;
        case 0: return REPORTSTRATEGY_NOT_SET;
        default: return null;
      }
    }
    @java.lang.Override
    public int getNumber() {
      return this.value;
    }
  };

  @java.lang.Override
  public ReportStrategyCase getReportStrategyCase() {
    // Every write in this class stores 0, 101 or 102, so the lookup always finds a constant here.
    return ReportStrategyCase.forNumber(
        reportStrategyCase_);
  }

  /**
   * Drops whichever member is present, unlike clearRealtimeReport and clearPeriodicReport, which
   * act only when their own member is the one set.
   */
  private void clearReportStrategy() {
    reportStrategyCase_ = 0;
    reportStrategy_ = null;
  }

  public static final int ENABLE_FIELD_NUMBER = 1;
  /**
   * false is the default value: writeTo and getSerializedSize skip it, so a false flag takes no
   * bytes on the wire.
   */
  private boolean enable_;
  /**
   * <code>bool enable = 1;</code>
   */
  @java.lang.Override
  public boolean getEnable() {
    return enable_;
  }
  /**
   * <code>bool enable = 1;</code>
   */
  private void setEnable(boolean value) {

    enable_ = value;
  }
  /**
   * <code>bool enable = 1;</code>
   */
  private void clearEnable() {

    enable_ = false;
  }

  public static final int INDICATORFILTER_FIELD_NUMBER = 2;
  /**
   * null means unset; hasIndicatorFilter tests exactly this null check.
   */
  private IndicatorFilter indicatorFilter_;
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  @java.lang.Override
  public boolean hasIndicatorFilter() {
    return indicatorFilter_ != null;
  }
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  @java.lang.Override
  public IndicatorFilter getIndicatorFilter() {
    // Substitutes the immutable default instance so callers never receive null, even when
    // hasIndicatorFilter() is false.
    return indicatorFilter_ == null ? IndicatorFilter.getDefaultInstance() : indicatorFilter_;
  }
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  private void setIndicatorFilter(IndicatorFilter value) {
    // getClass() throws NullPointerException on a null argument before the field is touched, so a
    // null can never be stored.
    value.getClass();
  indicatorFilter_ = value;
    
    }
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  private void setIndicatorFilter(
      IndicatorFilter.Builder builderForValue) {
    indicatorFilter_ = builderForValue.build();
    
  }
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  private void mergeIndicatorFilter(IndicatorFilter value) {
    // Merges only into a real stored value: if the field is unset or holds the default instance,
    // value is stored as is; otherwise value's fields are layered over the current ones through a
    // builder.
    if (indicatorFilter_ != null &&
        indicatorFilter_ != IndicatorFilter.getDefaultInstance()) {
      indicatorFilter_ =
        IndicatorFilter.newBuilder(indicatorFilter_).mergeFrom(value).buildPartial();
    } else {
      indicatorFilter_ = value;
    }
    
  }
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  private void clearIndicatorFilter() {  indicatorFilter_ = null;
    
  }

  public static final int REALTIMEREPORT_FIELD_NUMBER = 101;
  /**
   * <code>RealtimeReport realtimeReport = 101;</code>
   */
  @java.lang.Override
  public RealtimeReport getRealtimeReport() {
    // Returns the default instance whenever the slot holds nothing or holds a PeriodicReport, so a
    // non-null result does not prove the member is set; check getReportStrategyCase() for that.
    if (reportStrategyCase_ == 101) {
       return (RealtimeReport) reportStrategy_;
    }
    return RealtimeReport.getDefaultInstance();
  }
  /**
   * <code>RealtimeReport realtimeReport = 101;</code>
   */
  private void setRealtimeReport(RealtimeReport value) {
    // Null is rejected first; storing into the shared slot silently discards any PeriodicReport
    // that was there.
    value.getClass();
  reportStrategy_ = value;
      reportStrategyCase_ = 101;
  }
  /**
   * <code>RealtimeReport realtimeReport = 101;</code>
   */
  private void setRealtimeReport(
      RealtimeReport.Builder builderForValue) {
    reportStrategy_ = builderForValue.build();
      reportStrategyCase_ = 101;
  }
  /**
   * <code>RealtimeReport realtimeReport = 101;</code>
   */
  private void mergeRealtimeReport(RealtimeReport value) {
    // Merging requires the slot to already hold a non-default RealtimeReport; example: with a
    // PeriodicReport set (case 102), the else branch stores value unchanged and the case becomes
    // 101, so the periodic settings are lost.
    if (reportStrategyCase_ == 101 &&
        reportStrategy_ != RealtimeReport.getDefaultInstance()) {
      reportStrategy_ = RealtimeReport.newBuilder((RealtimeReport) reportStrategy_)
          .mergeFrom(value).buildPartial();
    } else {
      reportStrategy_ = value;
    }
    reportStrategyCase_ = 101;
  }
  /**
   * <code>RealtimeReport realtimeReport = 101;</code>
   */
  private void clearRealtimeReport() {
    // Has no effect when the slot holds a PeriodicReport, so calling it never clears the other
    // member.
    if (reportStrategyCase_ == 101) {
      reportStrategyCase_ = 0;
      reportStrategy_ = null;
    }
  }

  public static final int PERIODICREPORT_FIELD_NUMBER = 102;
  /**
   * <code>PeriodicReport periodicReport = 102;</code>
   */
  @java.lang.Override
  public PeriodicReport getPeriodicReport() {
    if (reportStrategyCase_ == 102) {
       return (PeriodicReport) reportStrategy_;
    }
    return PeriodicReport.getDefaultInstance();
  }
  /**
   * <code>PeriodicReport periodicReport = 102;</code>
   */
  private void setPeriodicReport(PeriodicReport value) {
    value.getClass();
  reportStrategy_ = value;
      reportStrategyCase_ = 102;
  }
  /**
   * <code>PeriodicReport periodicReport = 102;</code>
   */
  private void setPeriodicReport(
      PeriodicReport.Builder builderForValue) {
    reportStrategy_ = builderForValue.build();
      reportStrategyCase_ = 102;
  }
  /**
   * <code>PeriodicReport periodicReport = 102;</code>
   */
  private void mergePeriodicReport(PeriodicReport value) {
    // Same rule as mergeRealtimeReport: an existing RealtimeReport is replaced, not merged, and
    // the case becomes 102.
    if (reportStrategyCase_ == 102 &&
        reportStrategy_ != PeriodicReport.getDefaultInstance()) {
      reportStrategy_ = PeriodicReport.newBuilder((PeriodicReport) reportStrategy_)
          .mergeFrom(value).buildPartial();
    } else {
      reportStrategy_ = value;
    }
    reportStrategyCase_ = 102;
  }
  /**
   * <code>PeriodicReport periodicReport = 102;</code>
   */
  private void clearPeriodicReport() {
    // Leaves a RealtimeReport untouched; only case 102 is cleared.
    if (reportStrategyCase_ == 102) {
      reportStrategyCase_ = 0;
      reportStrategy_ = null;
    }
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending field order 1, 2, 101, 102, and unset or default values are
    // omitted.
    if (enable_) {
      output.writeBool(1, enable_);
    }
    // indicatorFilter_ is non-null inside this branch, so the getter returns the stored message
    // itself here.
    if (indicatorFilter_ != null) {
      output.writeMessage(2, getIndicatorFilter());
    }
    // At most one of these two branches runs, because reportStrategyCase_ holds a single value.
    if (reportStrategyCase_ == 101) {
      output.writeMessage(101, (RealtimeReport) reportStrategy_);
    }
    if (reportStrategyCase_ == 102) {
      output.writeMessage(102, (PeriodicReport) reportStrategy_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first computation and then caches the total; for
    // example, a message with only enable set to true costs 2 bytes, one for the tag and one for
    // the bool.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (enable_) {
      size += CodedOutputStream
        .computeBoolSize(1, enable_);
    }
    if (indicatorFilter_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getIndicatorFilter());
    }
    if (reportStrategyCase_ == 101) {
      size += CodedOutputStream
        .computeMessageSize(101, (RealtimeReport) reportStrategy_);
    }
    if (reportStrategyCase_ == 102) {
      size += CodedOutputStream
        .computeMessageSize(102, (PeriodicReport) reportStrategy_);
    }
    // The cached size is reused by later calls, so it must match what writeTo emits for the same
    // field values.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype, which creates
   * a fresh instance and fills it through dynamicMethod's MERGE_FROM_STREAM branch; the overloads
   * with a registry pass it through for extension lookup.
   */
  public static ImStatLogConfig parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ImStatLogConfig parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ImStatLogConfig parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ImStatLogConfig parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ImStatLogConfig parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ImStatLogConfig parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes, so several messages can be read one
   * after another from the same stream.
   */
  public static ImStatLogConfig parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ImStatLogConfig parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ImStatLogConfig parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ImStatLogConfig parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The cast is needed because toBuilder() is declared with the library's generic builder type.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ImStatLogConfig prototype) {
    // Starts from an empty builder and merges the prototype into it, so every field set in the
    // prototype is copied and the rest keep their defaults.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Getters read the wrapped instance directly; each mutator first calls copyOnWrite() so the
   * builder changes its own copy rather than a message already handed out or the shared default
   * instance.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ImStatLogConfig, Builder>
      implements
      ImStatLogConfigOrBuilder {
    /**
     * Private: builders are obtained through newBuilder() or through the NEW_BUILDER branch of
     * dynamicMethod.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool enable = 1;</code>
     */
    @java.lang.Override
    public boolean getEnable() {
      return instance.getEnable();
    }
    /**
     * <code>bool enable = 1;</code>
     */
    public Builder setEnable(boolean value) {
      // copyOnWrite() must come before the mutation; otherwise a message returned by an earlier
      // build() could change under its holder.
      copyOnWrite();
      instance.setEnable(value);
      return this;
    }
    /**
     * <code>bool enable = 1;</code>
     */
    public Builder clearEnable() {  copyOnWrite();
      instance.clearEnable();
      return this;
    }

    /**
     * <code>IndicatorFilter indicatorFilter = 2;</code>
     */
    @java.lang.Override
    public boolean hasIndicatorFilter() {
      return instance.hasIndicatorFilter();
    }
    /**
     * <code>IndicatorFilter indicatorFilter = 2;</code>
     */
    @java.lang.Override
    public IndicatorFilter getIndicatorFilter() {
      return instance.getIndicatorFilter();
    }
    /**
     * <code>IndicatorFilter indicatorFilter = 2;</code>
     */
    public Builder setIndicatorFilter(IndicatorFilter value) {
      copyOnWrite();
      instance.setIndicatorFilter(value);
      return this;
      }
    /**
     * <code>IndicatorFilter indicatorFilter = 2;</code>
     */
    public Builder setIndicatorFilter(
        IndicatorFilter.Builder builderForValue) {
      copyOnWrite();
      instance.setIndicatorFilter(builderForValue);
      return this;
    }
    /**
     * <code>IndicatorFilter indicatorFilter = 2;</code>
     */
    public Builder mergeIndicatorFilter(IndicatorFilter value) {
      copyOnWrite();
      instance.mergeIndicatorFilter(value);
      return this;
    }
    /**
     * <code>IndicatorFilter indicatorFilter = 2;</code>
     */
    public Builder clearIndicatorFilter() { copyOnWrite();
      instance.clearIndicatorFilter();
      return this;
    }

    /**
     * <code>RealtimeReport realtimeReport = 101;</code>
     */
    @java.lang.Override
    public RealtimeReport getRealtimeReport() {
      return instance.getRealtimeReport();
    }
    /**
     * <code>RealtimeReport realtimeReport = 101;</code>
     */
    public Builder setRealtimeReport(RealtimeReport value) {
      copyOnWrite();
      instance.setRealtimeReport(value);
      return this;
      }
    /**
     * <code>RealtimeReport realtimeReport = 101;</code>
     */
    public Builder setRealtimeReport(
        RealtimeReport.Builder builderForValue) {
      copyOnWrite();
      instance.setRealtimeReport(builderForValue);
      return this;
    }
    /**
     * <code>RealtimeReport realtimeReport = 101;</code>
     */
    public Builder mergeRealtimeReport(RealtimeReport value) {
      copyOnWrite();
      instance.mergeRealtimeReport(value);
      return this;
    }
    /**
     * <code>RealtimeReport realtimeReport = 101;</code>
     */
    public Builder clearRealtimeReport() { copyOnWrite();
      instance.clearRealtimeReport();
      return this;
    }

    /**
     * <code>PeriodicReport periodicReport = 102;</code>
     */
    @java.lang.Override
    public PeriodicReport getPeriodicReport() {
      return instance.getPeriodicReport();
    }
    /**
     * <code>PeriodicReport periodicReport = 102;</code>
     */
    public Builder setPeriodicReport(PeriodicReport value) {
      copyOnWrite();
      instance.setPeriodicReport(value);
      return this;
      }
    /**
     * <code>PeriodicReport periodicReport = 102;</code>
     */
    public Builder setPeriodicReport(
        PeriodicReport.Builder builderForValue) {
      copyOnWrite();
      instance.setPeriodicReport(builderForValue);
      return this;
    }
    /**
     * <code>PeriodicReport periodicReport = 102;</code>
     */
    public Builder mergePeriodicReport(PeriodicReport value) {
      copyOnWrite();
      instance.mergePeriodicReport(value);
      return this;
    }
    /**
     * <code>PeriodicReport periodicReport = 102;</code>
     */
    public Builder clearPeriodicReport() { copyOnWrite();
      instance.clearPeriodicReport();
      return this;
    }


    @java.lang.Override
    public ReportStrategyCase
        getReportStrategyCase() {
      return instance.getReportStrategyCase();
    }

    /**
     * Clears whichever strategy member is present, in contrast to the per-member clear methods.
     */
    public Builder clearReportStrategy() {
      copyOnWrite();
      instance.clearReportStrategy();
      return this;
    }

  }
  /**
   * Single dispatch point through which the protobuf runtime asks for new instances, builders,
   * merges, parsing and the parser.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh instance with all defaults; parsing and copying start from such an
        // object.
        return new ImStatLogConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor that decides how each field pair is combined, and arg1 is the
        // message being visited alongside this one.
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ImStatLogConfig other = (ImStatLogConfig) arg1;
        // A proto3 bool has no separate presence flag, so the value itself is passed as its
        // presence; a false value counts as unset.
        enable_ = visitor.visitBoolean(enable_, enable_,
            other.enable_, other.enable_);
        indicatorFilter_ = visitor.visitMessage(indicatorFilter_, other.indicatorFilter_);
        // Dispatches on the other message's case; when it has no strategy, visitOneofNotSet
        // receives whether this message has one.
        switch (other.getReportStrategyCase()) {
          case REALTIMEREPORT: {
            reportStrategy_ = visitor.visitOneofMessage(
                reportStrategyCase_ == 101,
                reportStrategy_,
                other.reportStrategy_);
            break;
          }
          case PERIODICREPORT: {
            reportStrategy_ = visitor.visitOneofMessage(
                reportStrategyCase_ == 102,
                reportStrategy_,
                other.reportStrategy_);
            break;
          }
          case REPORTSTRATEGY_NOT_SET: {
            visitor.visitOneofNotSet(reportStrategyCase_ != 0);
            break;
          }
          default:
            break;
        }
        // Only the merge visitor copies the case number, and only when the other message has a
        // strategy; otherwise this message keeps its own case.
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          if (other.reportStrategyCase_ != 0) {
            reportStrategyCase_ = other.reportStrategyCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is field 1 shifted left by three bits with wire type 0 (varint): 1 * 8 + 0 =
              // 8.
              case 8: {
                enable_ = input.readBool();
                break;
              }
              // Tag 18 = 2 * 8 + 2 (length-delimited); if field 2 appears more than once, each
              // copy is merged into the one read earlier instead of replacing it.
              case 18: {
                IndicatorFilter.Builder subBuilder = null;
                if (indicatorFilter_ != null) {
                  subBuilder = indicatorFilter_.toBuilder();
                }
                indicatorFilter_ = input.readMessage(IndicatorFilter.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(indicatorFilter_);
                  indicatorFilter_ = subBuilder.buildPartial();
                }
                break;
              }
              // Tag 810 = 101 * 8 + 2; an earlier RealtimeReport is merged with the new one, but
              // an earlier PeriodicReport is simply replaced.
              case 810: {
                RealtimeReport.Builder subBuilder = null;
                if (reportStrategyCase_ == 101) {
                  subBuilder = ((RealtimeReport) reportStrategy_).toBuilder();
                }
                reportStrategy_ = input.readMessage(RealtimeReport.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((RealtimeReport) reportStrategy_);
                  reportStrategy_ = subBuilder.buildPartial();
                }
                // The case is set only after a successful read, so the slot and the case number
                // change together.
                reportStrategyCase_ = 101;
                break;
              }
              // Tag 818 = 102 * 8 + 2, handled like 810 but for PeriodicReport.
              case 818: {
                PeriodicReport.Builder subBuilder = null;
                if (reportStrategyCase_ == 102) {
                  subBuilder = ((PeriodicReport) reportStrategy_).toBuilder();
                }
                reportStrategy_ = input.readMessage(PeriodicReport.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((PeriodicReport) reportStrategy_);
                  reportStrategy_ = subBuilder.buildPartial();
                }
                reportStrategyCase_ = 102;
                break;
              }
              // Unknown fields are skipped; skipField returns false on an end-group tag, which
              // also stops the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave this branch as RuntimeException wrapping an
            // InvalidProtocolBufferException that carries the partly filled message; other
            // IOExceptions are converted into that exception type first.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // After a completed parse, MERGE_FROM_STREAM falls through to here, so that branch returns
        // DEFAULT_INSTANCE, not this.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation: the unsynchronized check avoids locking once PARSER
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (PARSER == null) {
          synchronized (ImStatLogConfig.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<ImStatLogConfig>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    default:
      // Any method kind not handled above is rejected instead of returning null.
      throw new UnsupportedOperationException();
    }
  }


  private static final ImStatLogConfig DEFAULT_INSTANCE;
  static {
    // Runs when the class is initialized, before newBuilder, the parseFrom methods or parser() can
    // use it; makeImmutable() freezes it so that sharing it is harmless.
    DEFAULT_INSTANCE = new ImStatLogConfig();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ImStatLogConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile so a thread that sees a non-null PARSER in the unsynchronized check also sees it
   * fully built.
   */
  private static volatile com.google.protobuf.Parser<ImStatLogConfig> PARSER;

  public static com.google.protobuf.Parser<ImStatLogConfig> parser() {
    // getParserForType() reaches the GET_PARSER branch of dynamicMethod, so the parser is created
    // on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
