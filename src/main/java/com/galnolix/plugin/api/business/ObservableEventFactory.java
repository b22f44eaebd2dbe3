package com.galnolix.plugin.api.business;

import com.galnolix.plugin.core.api.SDK007;

public class ObservableEventFactory {

    public static ObservableEvent getObservableEvent(String s){
        // s must not be null. Names match exactly and case-sensitively.
        if(s.equals("Loginsdk007")){
            return new UserLoginEvent();
        }else if(s.equals("Logoutsdk007")){
            return new LogoutEvent();
        }else if(s.equals("Paysdk007")){
            return new PayEvent();
        }else if(s.equals("Exitsdk007")){
            return new ExitEvent();
        }else if(s.equals("GameAccountsdk007")){
            return new GameAccountEvent();
        }else if(s.equals("RoleCreatesdk007")){
            return new RoleCreateEvent();
        }else if(s.equals("onResume007")){
            // The two lifecycle names act here and then fall through to null, so the caller gets
            // no event to run. Unknown names also return null.
            SDK007.getInstance().onResume();
        }else if(s.equals("onPause007")){
            SDK007.getInstance().onPause();
        }
        return null;
    }
}
