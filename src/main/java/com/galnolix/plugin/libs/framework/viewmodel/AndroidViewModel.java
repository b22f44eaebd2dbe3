package com.galnolix.plugin.libs.framework.viewmodel;

import android.app.Application;

/// 用来关联Application的ViewModel
public class AndroidViewModel extends ViewModel {

    /**
     * Kept for the whole life of this ViewModel and handed back by getApplication.
     */
    private Application mApplication;

    /**
     * Create a new instance of the ViewModel holding the passed application.
     *
     * @param application an application to pass in {@link ViewModel}
     */
    public AndroidViewModel(Application application) {
        this.mApplication = application;
    }

    /**
     * Return the application.
     */
    public <T extends Application> T getApplication() {
        //noinspection unchecked
        return (T) mApplication;
    }
}
