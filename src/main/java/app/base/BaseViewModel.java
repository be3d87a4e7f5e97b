package app.base;

import androidx.lifecycle.ViewModel;

import app.common.CoroutineDispatchers;

import e6.I_2;
import e6.a0_2;

import kotlin.coroutines.CoroutineContext;

public abstract class BaseViewModel extends ViewModel {

    private final I_2 scope;
    private final CoroutineContext mainDispatcher;
    private final CoroutineContext ioDispatcher;

    /**
     * The main and io contexts are built once per view model, each derived from the handler taken
     * from CoroutineDispatchers.
     */
    public BaseViewModel() {
        this.scope = CoroutineDispatchers.INSTANCE.getExceptionHandler();
        this.mainDispatcher = a0_2.b().z(scope);
        this.ioDispatcher = a0_2.c().z(scope);
    }

    public final CoroutineContext getMainDispatcher() {
        return mainDispatcher;
    }
}
