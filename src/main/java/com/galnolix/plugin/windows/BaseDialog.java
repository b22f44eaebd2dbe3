package com.galnolix.plugin.windows;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.galnolix.plugin.libs.event.bean.DismissDialog;
import com.galnolix.plugin.libs.framework.fragment.YTSFragmentManager;
import com.galnolix.plugin.libs.framework.lifecycle.Lifecycle;
import com.galnolix.plugin.libs.framework.lifecycle.LifecycleOwner;
import com.galnolix.plugin.libs.framework.lifecycle.LifecycleRegistry;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelStore;
import com.galnolix.plugin.libs.framework.viewmodel.ViewModelStoreOwner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the SDK's dialogs. The constructor inflates getLayout(), sets it as the content and then
 * calls initView with it, so subclass fields are not yet initialised there. Not cancelable: a
 * dialog that closes on back overrides onBackPressed. While shown it is a started LifecycleOwner
 * and is registered on EventBus, and it closes itself when DismissDialog is posted.
 */
public abstract class BaseDialog extends Dialog implements LifecycleOwner, ViewModelStoreOwner {

    protected Context mContext;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final ViewModelStore mViewModelStore = new ViewModelStore();
    private final YTSFragmentManager mFragmentLayoutManager = new YTSFragmentManager();

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), null);
        setContentView(view);
        initView(view);
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public YTSFragmentManager getFragmentLayoutManager() {
        return mFragmentLayoutManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DismissDialog event) {
        dismiss();
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }
}
