/*
 * Coroutine continuation for OfflineDownloader.runTasks: its public fields hold that method's
 * working values (scope, lists, iterator, map) while it is suspended. On each resume,
 * invokeSuspend stores the result, marks label, and calls runTasks again with this object.
 */
package app.offline;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object current;
   public CoroutineScope scope;
   public List list;
   public Iterable iterable;
   public Iterator iterator;
   public Map map;
   public OfflineDownloader block;
   public int label;
   public Object result;
   public final OfflineDownloader body;

   public ContinuationState(OfflineDownloader concentricGroundHandler, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.body = concentricGroundHandler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label is set on every resume, and the low bits are left unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.body.runTasks(null, this);
   }
}
