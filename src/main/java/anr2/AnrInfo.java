package anr2;

import ads.CallbackHandler;

/**
 * ANR 堆栈信息
 */
public final class AnrInfo {
  /** All stack information */
  public CallbackHandler stackInfo;
  /** ANR message content */
  public String anrMessage;
  /** Is available */
  public boolean available;
  /** CPU usage before the ANR */
  public double cpuRateBefore;
  /** CPU usage after the ANR */
  public double cpuRateAfter;
  /** Main reason of the ANR */
  public String reason;

  /**
   * For logs only. Quoted fields print a null as 'null' inside the quotes.
   */
  @Override public String toString() {
    return "ANR{"
        + "allStackInfo="
        + stackInfo
        + ", ANRMessage='"
        + anrMessage
        + '\''
        + ", isAvailable="
        + available
        + ", cpuRateBefore="
        + cpuRateBefore
        + ", cpuRateAfter="
        + cpuRateAfter
        + ", reason='"
        + reason
        + '\''
        + '}';
  }
}
