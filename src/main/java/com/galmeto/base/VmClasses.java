/*
 * Reads the view model type from the generic supertypes by reflection and obtains it through a
 * ViewModelProvider, so the same owner gets the same instance back.
 */
package com.galmeto.base;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Finds the view model class a screen names in its generic supertype and creates it for the owner. */
final class VmClasses {
    private VmClasses() {
    }

    @SuppressWarnings("unchecked")
    static <T extends BaseViewModel> T create(Object screen, ViewModelStoreOwner owner, android.app.Application app) {
        // Climbs from the runtime class. For example, LoginFragment extends BaseFragment<LoginVm>
        // matches at once, and a plain subclass of LoginFragment matches one step up.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    return (T) new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                            .get((Class<T>) arg);
                }
            }
        }
        // Reached when no supertype names a BaseViewModel class, such as when the supertype is
        // given only a type variable.
        return null;
    }
}
