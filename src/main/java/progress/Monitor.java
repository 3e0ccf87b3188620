/*
 * Callback contract for reporting loaded-of-total progress and completion, plus a validity check.
 */
package progress;

public interface Monitor {


    public  void onProgress(long total,long loaded);

    public  void onComplete();

    public  boolean isValid();

}
