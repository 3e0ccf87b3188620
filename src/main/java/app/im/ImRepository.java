/*
 * Holds the shared PelleLixClient instance and a coroutine scope for IM work.
 */
package app.im;

import com.galravan.photon.im.PelleLixClient;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import pellelix.ResultConstants;

public final class ImRepository implements ResultConstants {
    public final CoroutineScope scope;
    public final PelleLixClient client = PelleLixClient.getInstance();

    public ImRepository() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope runs on the main dispatcher under a SupervisorJob, so one failed child
        // coroutine does not cancel the others or the scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)));
    }
}
