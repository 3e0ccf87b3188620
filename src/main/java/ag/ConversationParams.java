/*
 * Carries 19 long and 4 String public fields that callers set directly, and renders them in
 * declaration order through SystemInfo.joinBraced as a 27-element array.
 */
package ag;

public final class ConversationParams {
  public long queryValueA;
  public long queryValueB;
  public long queryValueC;
  public long queryValueD;
  public long queryValueE;
  public String queryLabelF;
  public String queryLabelG;
  public long queryValueH;
  public long queryValueI;
  public long queryValueJ;
  public long queryValueK;
  public long queryValueL;
  public long queryValueM;
  public String queryLabelN;
  public long queryValueO;
  public long queryValueP;
  public String queryLabelQ;
  public long queryValueR;
  public long queryValueS;
  public long queryValueT;
  public long queryValueU;
  public long queryValueV;
  public long queryValueW;

  // Slots without a backing field are written as 0.
  @Override
  public final String toString() {
    // The four 0L placeholders fix positions: queryLabelG is the 8th element because one zero
    // follows queryLabelF, and queryValueW lands 27th, right after the two zeros before it.
    return agora.common.SystemInfo.joinBraced(new Object[] {this.queryValueA, this.queryValueB, this.queryValueC, this.queryValueD, this.queryValueE, this.queryLabelF, 0L, this.queryLabelG, this.queryValueH, this.queryValueI, this.queryValueJ, this.queryValueK, this.queryValueL, this.queryValueM, this.queryLabelN, this.queryValueO, this.queryValueP, this.queryLabelQ, this.queryValueR, this.queryValueS, this.queryValueT, 0L, this.queryValueU, this.queryValueV, 0L, 0L, this.queryValueW});
  }
}
