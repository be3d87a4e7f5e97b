/*
 * Adds event subscription to BaseFragment. The fragment registers with EventDispatcher once its
 * view exists and unregisters when the view is destroyed, so it receives notifications only while
 * it has a view. onNotify uses the Subscriber default implementation.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import app.events.EventDispatcher;
import app.events.Subscriber;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragmentWithTracking extends BaseFragment implements Subscriber {

    @Override
    public void onNotify() {
        Subscriber.DefaultImpls.onNotify(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventDispatcher.INSTANCE.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        EventDispatcher.INSTANCE.register(this);
    }
}
