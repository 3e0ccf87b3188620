/*
 * Collects 56 long, 10 int and 14 String public fields into a mutable record with no constructor
 * or validation, so every field stays 0 or null until a caller writes it. Its only behaviour is
 * toString, which lays all 80 fields plus 9 placeholders into an 89-element array for
 * SystemInfo.joinBraced. The array order, not the field order, decides where each value appears in
 * the output.
 */
package ag;

public final class MessageData {
  /**
   * Declared first but printed as the 29th element, after the whole transferValue run up to
   * transferValueZ.
   */
  public long transferMetricA;
  /**
   * transferLabelA0 and transferLabelB0 are emitted last, as elements 88 and 89, far from where
   * they are declared.
   */
  public String transferLabelA0;
  public long transferMetricB;
  public String transferLabelB0;
  public String transferLabelC;
  public long transferMetricD;
  public long transferMetricE;
  public long transferMetricF;
  public long transferMetricG;
  public long transferMetricH;
  public long transferMetricI;
  public long transferMetricJ;
  public long transferMetricK;
  public long transferMetricL;
  public long transferMetricM;
  public long transferMetricN;
  public long transferMetricO;
  public long transferMetricP;
  public long transferMetricQ;
  public String transferLabelR;
  public long transferMetricS;
  public long transferMetricT;
  public long transferMetricU;
  public long transferMetricV;
  public long transferMetricW;
  public long transferMetricX;
  public long transferMetricY;
  public long transferMetricZ;
  /**
   * The printed array starts here: transferValueA is element 1. The lettered values A to Z fill
   * the first 28 elements, together with labels J, X and Y and two 0L placeholders after
   * transferValueL.
   */
  public long transferValueA;
  public long transferValueA0;
  public long transferValueB;
  public String transferLabelB0x;
  public long transferValueC;
  public String transferLabelC0;
  public long transferValueD;
  public String transferLabelD0;
  public long transferValueE;
  public long transferValueE0;
  public long transferValueF;
  public long transferValueF0;
  public long transferValueG;
  public long transferValueG0;
  public long transferValueH;
  public long transferValueH0;
  public long transferValueI;
  public long transferValueI0;
  public String transferLabelJ;
  public long transferValueJ0;
  public long transferValueK;
  public long transferValueK0;
  public long transferValueL;
  public String transferLabelL0;
  public long transferValueM;
  public String transferLabelM0;
  public long transferValueN;
  public long transferValueN0;
  public long transferValueO;
  /**
   * The int code fields box to Integer in the array, as do the plain 0 placeholders beside them,
   * while the 0L placeholders box to Long.
   */
  public int transferCodeO0;
  public long transferValueP;
  public int transferCodeP0;
  public long transferValueQ;
  public int transferCodeQ0;
  public long transferValueR;
  public String transferLabelR0;
  public long transferValueS;
  public int transferCodeS0;
  public long transferValueT;
  public int transferCodeT0;
  public long transferValueU;
  public int transferCodeU0;
  public long transferValueV;
  public int transferCodeV0;
  public long transferValueW;
  public int transferCodeW0;
  public String transferLabelX;
  public int transferCodeX0;
  public String transferLabelY;
  public String transferLabelY0;
  public long transferValueZ;
  public int transferCodeZ0;

  // Slots without a backing field are written as 0 or null.
  @Override
  public final String toString() {
    // Placeholders keep positions stable: 0L sits at 13, 14, 54, 66 and 68, null at 58 and 60, and
    // int 0 at 71 and 75. Deleting or moving one shifts every later element; for example,
    // transferCodeO0 would move from 76 to 75.
    return agora.common.SystemInfo.joinBraced(new Object[] {this.transferValueA, this.transferValueB, this.transferValueC, this.transferValueD, this.transferValueE, this.transferValueF, this.transferValueG, this.transferValueH, this.transferValueI, this.transferLabelJ, this.transferValueK, this.transferValueL, 0L, 0L, this.transferValueM, this.transferValueN, this.transferValueO, this.transferValueP, this.transferValueQ, this.transferValueR, this.transferValueS, this.transferValueT, this.transferValueU, this.transferValueV, this.transferValueW, this.transferLabelX, this.transferLabelY, this.transferValueZ, this.transferMetricA, this.transferMetricB, this.transferLabelC, this.transferMetricD, this.transferMetricE, this.transferMetricF, this.transferMetricG, this.transferMetricH, this.transferMetricI, this.transferMetricJ, this.transferMetricK, this.transferMetricL, this.transferMetricM, this.transferMetricN, this.transferMetricO, this.transferMetricP, this.transferMetricQ, this.transferLabelR, this.transferMetricS, this.transferMetricT, this.transferMetricU, this.transferMetricV, this.transferMetricW, this.transferMetricX, this.transferMetricY, 0L, this.transferMetricZ, this.transferValueA0, this.transferLabelB0x, null, this.transferLabelC0, null, this.transferLabelD0, this.transferValueE0, this.transferValueF0, this.transferValueG0, this.transferValueH0, 0L, this.transferValueI0, 0L, this.transferValueJ0, this.transferValueK0, 0, this.transferLabelL0, this.transferLabelM0, this.transferValueN0, 0, this.transferCodeO0, this.transferCodeP0, this.transferCodeQ0, this.transferLabelR0, this.transferCodeS0, this.transferCodeT0, this.transferCodeU0, this.transferCodeV0, this.transferCodeW0, this.transferCodeX0, this.transferLabelY0, this.transferCodeZ0, this.transferLabelA0, this.transferLabelB0});
  }
}
