/*
 * Stores 70 long, 2 int and 12 String public fields as a plain mutable record whose only behaviour
 * is toString. That method feeds a 94-element array, made of the 84 fields plus 10 placeholders,
 * to SystemInfo.joinBraced, so the array literal sets the output order rather than the
 * declarations. Every field keeps its default of 0 or null until a caller assigns it.
 */
package ag;

public final class MessageOptions {
  /**
   * Printed 27th, after the sessionValue run from sessionValueA through sessionValueZ that opens
   * the array.
   */
  public long sessionMetricA;
  /**
   * The suffixed labels A0, B0, C0 and F0 and the codes D0 and E0 close the output at elements 88
   * to 94, with an int 0 between sessionLabelB0 and sessionLabelC0.
   */
  public String sessionLabelA0;
  public long sessionMetricB;
  public String sessionLabelB0;
  public long sessionMetricC;
  public String sessionLabelC0;
  public long sessionMetricD;
  public int sessionCodeD0;
  public long sessionMetricE;
  public int sessionCodeE0;
  public long sessionMetricF;
  public String sessionLabelF0;
  public long sessionMetricG;
  public long sessionMetricH;
  public long sessionMetricI;
  public long sessionMetricJ;
  /**
   * sessionLabelK is the 38th element and is followed by a 0L placeholder before sessionMetricL.
   */
  public String sessionLabelK;
  public long sessionMetricL;
  public long sessionMetricM;
  public long sessionMetricN;
  public String sessionLabelO;
  public long sessionMetricP;
  public long sessionMetricQ;
  public long sessionMetricR;
  public long sessionMetricS;
  public long sessionMetricT;
  public long sessionMetricU;
  public long sessionMetricV;
  public long sessionMetricW;
  public long sessionMetricX;
  public long sessionMetricY;
  public long sessionMetricZ;
  /**
   * sessionValueA leads the array; sessionLabelT takes position 20 between sessionValueS and
   * sessionValueU, so the lettered run ends with sessionValueZ at 26.
   */
  public long sessionValueA;
  public long sessionValueA0;
  public long sessionValueB;
  public long sessionValueB0;
  public long sessionValueC;
  public long sessionValueC0;
  public long sessionValueD;
  public long sessionValueD0;
  public long sessionValueE;
  public long sessionValueE0;
  public long sessionValueF;
  public long sessionValueF0;
  public long sessionValueG;
  public long sessionValueG0;
  public long sessionValueH;
  public long sessionValueH0;
  public long sessionValueI;
  public long sessionValueI0;
  public long sessionValueJ;
  public long sessionValueJ0;
  public long sessionValueK;
  public long sessionValueK0;
  public long sessionValueL;
  public long sessionValueL0;
  public long sessionValueM;
  public long sessionValueM0;
  public long sessionValueN;
  /**
   * In the array the String fields N0, O0 and P0 are separated by null placeholders at 71 and 73,
   * which are null references rather than boxed zeros and keep the following longs in place.
   */
  public String sessionLabelN0;
  public long sessionValueO;
  public String sessionLabelO0;
  public long sessionValueP;
  public String sessionLabelP0;
  public long sessionValueQ;
  public long sessionValueQ0;
  public long sessionValueR;
  public long sessionValueR0;
  public long sessionValueS;
  public long sessionValueS0;
  public String sessionLabelT;
  public long sessionValueT0;
  public long sessionValueU;
  public long sessionValueU0;
  public long sessionValueV;
  public String sessionLabelV0;
  public long sessionValueW;
  public long sessionValueW0;
  public long sessionValueX;
  public long sessionValueX0;
  public long sessionValueY;
  public long sessionValueY0;
  public long sessionValueZ;
  public String sessionLabelZ0;

  // Slots without a backing field are written as 0 or null.
  @Override
  public final String toString() {
    // Placeholders sit at 30, 39, 49, 67, 78 and 80 as 0L, at 71 and 73 as null, and at 84 and 90
    // as int 0, which boxes to Integer rather than Long. Removing any of them shifts every later
    // slot, so sessionLabelF0 would become the 93rd element.
    return agora.common.SystemInfo.joinBraced(new Object[] {
      this.sessionValueA,
      this.sessionValueB,
      this.sessionValueC,
      this.sessionValueD,
      this.sessionValueE,
      this.sessionValueF,
      this.sessionValueG,
      this.sessionValueH,
      this.sessionValueI,
      this.sessionValueJ,
      this.sessionValueK,
      this.sessionValueL,
      this.sessionValueM,
      this.sessionValueN,
      this.sessionValueO,
      this.sessionValueP,
      this.sessionValueQ,
      this.sessionValueR,
      this.sessionValueS,
      this.sessionLabelT,
      this.sessionValueU,
      this.sessionValueV,
      this.sessionValueW,
      this.sessionValueX,
      this.sessionValueY,
      this.sessionValueZ,
      this.sessionMetricA,
      this.sessionMetricB,
      this.sessionMetricC,
      0L,
      this.sessionMetricD,
      this.sessionMetricE,
      this.sessionMetricF,
      this.sessionMetricG,
      this.sessionMetricH,
      this.sessionMetricI,
      this.sessionMetricJ,
      this.sessionLabelK,
      0L,
      this.sessionMetricL,
      this.sessionMetricM,
      this.sessionMetricN,
      this.sessionLabelO,
      this.sessionMetricP,
      this.sessionMetricQ,
      this.sessionMetricR,
      this.sessionMetricS,
      this.sessionMetricT,
      0L,
      this.sessionMetricU,
      this.sessionMetricV,
      this.sessionMetricW,
      this.sessionMetricX,
      this.sessionMetricY,
      this.sessionMetricZ,
      this.sessionValueA0,
      this.sessionValueB0,
      this.sessionValueC0,
      this.sessionValueD0,
      this.sessionValueE0,
      this.sessionValueF0,
      this.sessionValueG0,
      this.sessionValueH0,
      this.sessionValueI0,
      this.sessionValueJ0,
      this.sessionValueK0,
      0L,
      this.sessionValueL0,
      this.sessionValueM0,
      this.sessionLabelN0,
      null,
      this.sessionLabelO0,
      null,
      this.sessionLabelP0,
      this.sessionValueQ0,
      this.sessionValueR0,
      this.sessionValueS0,
      0L,
      this.sessionValueT0,
      0L,
      this.sessionValueU0,
      this.sessionLabelV0,
      this.sessionValueW0,
      0,
      this.sessionValueX0,
      this.sessionValueY0,
      this.sessionLabelZ0,
      this.sessionLabelA0,
      this.sessionLabelB0,
      0,
      this.sessionLabelC0,
      this.sessionCodeD0,
      this.sessionCodeE0,
      this.sessionLabelF0});
  }
}
