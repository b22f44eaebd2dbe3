/*
 * Turns an incoming event name into an event object to run, or acts on the SDK at once for
 * lifecycle names.
 */
package com.galnolix.plugin.api.business;

import com.galnolix.plugin.core.api.SDK007;

public class ObservableEventFactory {

    /**
     * Each call builds a fresh event, so no state is shared between returned events.
     */
    public static ObservableEvent getObservableEvent(String eventName){
        // eventName must not be null. Names match exactly and case-sensitively.
        if(eventName.equals("Loginsdk007")){
            return new UserLoginEvent();
        }else if(eventName.equals("Logoutsdk007")){
            return new LogoutEvent();
        }else if(eventName.equals("Paysdk007")){
            return new PayEvent();
        }else if(eventName.equals("Exitsdk007")){
            return new ExitEvent();
        }else if(eventName.equals("GameAccountsdk007")){
            return new GameAccountEvent();
        }else if(eventName.equals("RoleCreatesdk007")){
            return new RoleCreateEvent();
        }else if(eventName.equals("onResume007")){
            // The onResume007 and onPause007 names act straight away on the SDK007 singleton and
            // then fall through to the null return, so callers get nothing to run for them.
            SDK007.getInstance().onResume();
        }else if(eventName.equals("onPause007")){
            SDK007.getInstance().onPause();
        }
        // Reached for those lifecycle names and for any unrecognised name, so callers must handle
        // null.
        return null;
    }
}
