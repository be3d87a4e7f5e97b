/*
 * Accepts a send request and an event and does the work on the given executor. The backend is
 * found in the registry by sendRequest.b() and lets that backend turn the event into the value to
 * store. A task is then handed to the z1.b_2 scheduler that writes the event through the d_2 store
 * and calls the uploader. Every outcome, whether a missing backend, success or an exception, goes
 * back through the j_2 callback.
 */
package transport.runtime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import o1.j_2;

import q1.i_2;
import q1.p_2;
import q1.u_2;

import r1.m_2;

import transport.runtime.e_2;

import x1.x_2;

import y1.d_2;

import z1.b_2;

public class SchedulingSender implements e_2 {
    /**
     * Log records go under the name of u_2 rather than this class.
     */
    private static final Logger LOGGER = Logger.getLogger(u_2.class.getName());
    private final r1.e_2 backendRegistry;
    private final Executor executor;
    private final x_2 uploader;
    private final b_2 scheduler;
    private final d_2 eventStore;

    public SchedulingSender(
            Executor executor,
            r1.e_2 backendRegistry,
            x_2 uploader,
            d_2 eventStore,
            b_2 scheduler
    ) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    @Override
    public void a(final p_2 sendRequest, i_2 eventInternal, final j_2 callback) {
        executor.execute(() -> {
            try {
                m_2 backend = backendRegistry.a(sendRequest.b());
                // An unknown backend name is not thrown. It is logged and passed to the callback
                // as an IllegalArgumentException.
                if (backend == null) {
                    String message = String.format("Transport backend '%s' is not registered",sendRequest.b());
                    LOGGER.warning(message);
                    callback.a(new IllegalArgumentException(message));
                } else {
                    // The backend's result is kept in a local variable so the scheduled lambda
                    // below can capture it.
                    i_2 finalPriorityEvent = backend.b(eventInternal);
                    scheduler.b(() -> {
                        eventStore.x(sendRequest, finalPriorityEvent);
                        uploader.b(sendRequest, 1);
                        return null;
                    });
                    // Success is reported once scheduler.b returns, with null as the callback's
                    // error argument.
                    callback.a(null);
                }
            } catch (Exception e) {
                LOGGER.warning("Error scheduling event " + e.getMessage());
                callback.a(e);
            }
        });
    }
}
