/*
 * Holds the executor, backend registry, callbacks, data source and event handler it is built with;
 * the constructor only stores them, and all are final.
 */
package rpc.client;

import app.transport.BackendRegistry;

import app.dispatch3.Callbacks;

import app.data.DataSource;

import app.events.EventHandler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.tasks.TaskManager;

public final class ChannelClient implements SDKMediaLiveAudioEffectPreset {
    /**
     * The logger is named after TaskManager, not this class.
     */
    public static final Logger LOGGER = Logger.getLogger(TaskManager.class.getName());
    public final Executor executor;
    public final BackendRegistry sender;
    public final Callbacks transport;
    public final DataSource serializer;
    public final EventHandler responseParser;

    public ChannelClient(Executor executor, BackendRegistry backend, Callbacks transport, DataSource serializer, EventHandler responseParser) {
        this.executor = executor;
        // The backend argument is kept in the field sender.
        sender = backend;
        this.transport = transport;
        this.serializer = serializer;
        this.responseParser = responseParser;
    }

}
