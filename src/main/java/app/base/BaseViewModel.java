/*
 * ViewModel base that builds a main-thread and an IO coroutine context. Both carry the shared
 * exception handler from CoroutineDispatchers, so errors not caught in coroutines launched with
 * them go to that handler. Only the main context has a getter.
 */
package app.base;

import androidx.lifecycle.ViewModel;

import app.common.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.CoroutineContext;

public abstract class BaseViewModel extends ViewModel {

    private final CoroutineExceptionHandler scope;
    private final CoroutineContext mainDispatcher;
    private final CoroutineContext ioDispatcher;

    public BaseViewModel() {
        this.scope = CoroutineDispatchers.INSTANCE.getExceptionHandler();
        // plus merges the handler into the dispatcher's context, so one context value carries
        // both.
        this.mainDispatcher = Dispatchers.getMain().plus(scope);
        this.ioDispatcher = Dispatchers.getIO().plus(scope);
    }

    public final CoroutineContext getMainDispatcher() {
        return mainDispatcher;
    }
}
