package app.im;

import com.galravan.photon.im.PelleLixClient;

import app.coroutinecore.CoroutineLaunchers;
import app.coroutinecore.Dispatchers;
import app.dispatch.ChannelScope;
import app.dispatch.MainDispatcherHolder;
import app.scheduler.Dispatcher;
import pellelix.ResultConstants;

public final class ImRepository implements ResultConstants {
    public final ChannelScope scope;
    public final PelleLixClient client = PelleLixClient.getInstance();

    public ImRepository() {
        Dispatcher dispatcher = Dispatchers.Default;
        // Runs on the main dispatcher. The supervisor job keeps one failing child from cancelling
        // the others in this scope.
        this.scope = CoroutineLaunchers.createScope(MainDispatcherHolder.dispatcher.plus(CoroutineLaunchers.supervisorJob()));
    }
}
