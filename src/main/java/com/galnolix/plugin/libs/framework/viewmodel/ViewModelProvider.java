/*
 * Looks up models in the owner's ViewModelStore by the class's fully qualified name. When no model
 * of that class is held, it creates one through a reflective factory and stores it, so each class
 * has one model per store.
 */
package com.galnolix.plugin.libs.framework.viewmodel;

/**
 * Gives the owner's model of a class, made once per ViewModelStore with its no-argument
 * constructor.
 */
public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private static final Factory NEW_INSTANCE_FACTORY = new Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                // An abstract class, or a class without an accessible no-argument constructor,
                // ends up as the RuntimeException below.
                return modelClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    };

    private final ViewModelStore mViewModelStore;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        mViewModelStore = owner.getViewModelStore();
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = modelClass.getName();
        ViewModel viewModel = mViewModelStore.get(key);
        // isInstance is false for null. So a missing key, or a model of some other class stored
        // under that name, both lead to a new instance that replaces it.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        viewModel = NEW_INSTANCE_FACTORY.create(modelClass);
        mViewModelStore.put(key, viewModel);
        return (T) viewModel;
    }
}
