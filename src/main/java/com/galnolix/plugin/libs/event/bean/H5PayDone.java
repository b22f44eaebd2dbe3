package com.galnolix.plugin.libs.event.bean;

/**
 * Payment outcome sent back to the float page as JSON; type tells the page which message it is.
 */
public class H5PayDone {
    public int type;
    public int code;
    public String msg;

    public H5PayDone(int type, int code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }
}
