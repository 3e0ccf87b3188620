/*
 * Holds 27 long and 2 String public fields that callers assign directly, and turns them into text
 * by passing a fixed 36-element array to SystemInfo.joinBraced. Fields nobody assigns keep the
 * Java defaults of 0 and null.
 */
package ag;

public final class BaseNode {
  public long errorValueA;
  public long errorValueB;
  public long errorValueC;
  public long errorValueD;
  public long errorValueE;
  public long errorValueF;
  public long errorValueG;
  public long errorValueH;
  public long errorValueI;
  public long errorValueJ;
  public long errorValueK;
  public long errorValueL;
  public long errorValueM;
  public long errorValueN;
  public long errorValueO;
  public long errorValueP;
  public long errorValueQ;
  public String errorLabelR;
  public long errorValueS;
  public long errorValueT;
  public long errorValueU;
  public long errorValueV;
  public long errorValueW;
  public long errorValueX;
  public long errorValueY;
  public long errorValueZ;
  public long errorMetricA;
  public String errorLabelB;
  public long errorMetricC;

  // Slots without a backing field are written as 0.
  @Override
  public final String toString() {
    // Element order sets the output order. Fields follow declaration order with 7 zero
    // placeholders placed between them, so errorValueN is the 17th element, after errorValueA
    // through errorValueM and three zeros. Removing any placeholder shifts every later slot.
    return agora.common.SystemInfo.joinBraced(new Object[] {this.errorValueA, this.errorValueB, this.errorValueC, this.errorValueD, this.errorValueE, this.errorValueF, this.errorValueG, this.errorValueH, this.errorValueI, this.errorValueJ, this.errorValueK, this.errorValueL, this.errorValueM, 0L, 0L, 0L, this.errorValueN, this.errorValueO, this.errorValueP, this.errorValueQ, this.errorLabelR, 0L, 0L, this.errorValueS, this.errorValueT, this.errorValueU, this.errorValueV, this.errorValueW, this.errorValueX, 0L, this.errorValueY, 0L, this.errorValueZ, this.errorMetricA, this.errorLabelB, this.errorMetricC});
  }
}
