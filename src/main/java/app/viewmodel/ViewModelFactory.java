/*
 * Provides one shared ViewModelProvider.Factory. The two Class-based create overloads forward to
 * the lifecycle library's helper together with this factory. The KClass overload converts the
 * class and asks ViewModelCreator.instance to build it.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public static final ViewModelFactory instance = new ViewModelFactory();

    private ViewModelFactory() {
    }

    @Override
    public ViewModel create(Class cls) {
        return a0_2.b(this, cls);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras creationExtras) {
        return a0_2.c(this, cls, creationExtras);
    }

    @Override
    public <T extends ViewModel> T create(KClass<T> kClass, CreationExtras creationExtras) {
        // creationExtras is not passed on, so only the class decides what is created.
        return ViewModelCreator.instance.create(R5.a_2.a(kClass));
    }

}
