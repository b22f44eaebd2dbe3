/*
 * Bridges event notifications from a host observable into locally registered event handlers. A
 * caller passes either an SDK core object, from which a HostObservable is fetched by reflection,
 * or a HostObservable directly. Either way, setObservable attaches an observer that parses each
 * String payload as a BaseEvent, looks up a handler by event name through ObservableEventFactory,
 * hands it the event data as JSON and runs it. The single instance is created lazily on the first
 * getInstance call.
 */
package com.galnolix.plugin.api;

import com.galnolix.plugin.api.business.ObservableEvent;
import com.galnolix.plugin.api.business.ObservableEventFactory;
import com.galnolix.plugin.bridge.HZObservable;
import com.galnolix.plugin.bridge.HostObservable;
import com.galnolix.plugin.bridge.Observer;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.model.BaseEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObservableUtils {

    private static ObservableUtils instance;

    private ObservableUtils() {
    }

    public static ObservableUtils getInstance() {
        if (instance == null) {
            instance = new ObservableUtils();
        }
        return instance;
    }

    /**
     * The SDK core takes priority: the host observable is used only when sdkCore is null, and
     * nothing is registered when both are null.
     */
    public void setEventObservable(Object sdkCore, HostObservable hostObservable) {
        if (sdkCore != null) {
            setEventObservable(sdkCore);
        } else if (hostObservable != null) {
            setObservable(hostObservable);
        }
    }

    public void setEventObservable(Object sdkCore) {
        //注册全局事件通知 SDK 发来的
        try {
            // Reflection needs a public no-argument getEventObservable method whose result can be
            // cast to HostObservable; otherwise the error is caught and logged and no observer is
            // set.
            Method method = sdkCore.getClass().getMethod("getEventObservable");
            Log91.i("getEventObservable-->" + method);
            HostObservable observable = (HostObservable) method.invoke(sdkCore);
            setObservable(observable);
        } catch (InvocationTargetException | IllegalAccessException
                | NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (Throwable e) {
            Log91.i("Observable error:", e.getMessage());
        }
    }

    private void setObservable(HostObservable observable) {
        if (observable == null) {
            return;
        }
        Log91.i("observable-->" + observable);
        // The observer list is cleared before adding, so repeated calls do not stack several
        // observers that would each run the same event.
        observable.deleteObservers();
        observable.addObserver(new Observer() {
            @Override
            public void update(HZObservable observable, Object data) {
                // Non-String payloads and JSON without an event name are ignored, and names the
                // factory does not recognise produce no handler and are skipped.
                if (data instanceof String) {
                    BaseEvent baseEvent = GsonUtil.parseJsonToBean((String)data, BaseEvent.class);
                    if (baseEvent != null && baseEvent.getEventName() != null) {
                        Log91.i("getEventName-->" + baseEvent.getEventName());
                        ObservableEvent event = ObservableEventFactory.getObservableEvent(baseEvent.getEventName());
                        if (event != null) {
                            // The data object is re-serialized to a JSON string for the handler;
                            // when it is absent, setData is skipped and the handler still runs.
                            if (baseEvent.getData() != null) {
                                event.setData(GsonUtil.beanToJSONString(baseEvent.getData()));
                            }
                            event.run();
                            Log91.i("执行事件", baseEvent.getEventName());
                        }
                    }
                }
            }
        });
    }
}
