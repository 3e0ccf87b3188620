package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ImStatLogConfig and its Builder, so code can read either one without
 * building.
 */
public interface ImStatLogConfigOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>bool enable = 1;</code>
   */
  boolean getEnable();

  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  boolean hasIndicatorFilter();
  /**
   * <code>IndicatorFilter indicatorFilter = 2;</code>
   */
  IndicatorFilter getIndicatorFilter();

  /**
   * <code>RealtimeReport realtimeReport = 101;</code>
   */
  RealtimeReport getRealtimeReport();

  /**
   * <code>PeriodicReport periodicReport = 102;</code>
   */
  PeriodicReport getPeriodicReport();

  /**
   * Null is possible only if the stored case number is not 0, 101 or 102.
   */
  public ImStatLogConfig.ReportStrategyCase getReportStrategyCase();
}
