package com.galnolix.plugin.core.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.suny.libs.net.exception.TokenException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback for one SDK server call. The server replies {"code":200,"msg":"…","data":…}: code 200
 * hands data, converted to T, to onResponse; code 401 gives onError(TokenException(msg)); any
 * other code gives onError(Exception(msg)); transport and parse failures give onError too.
 * <p>
 * T is taken from the subclass's generic superclass (callers write
 * {@code new JsonCallback<Bean>() {...}}). For T = String, data comes as text: a JSON string as
 * its plain value, an object or array as its JSON text, missing or null data as "".
 * <p>
 * Both methods always run on the Android main thread, whatever thread the request came from.
 */
public abstract class JsonCallback<T> {

    private static final Gson GSON = new Gson();

    private final Type dataType;

    protected JsonCallback() {
        dataType = dataType(getClass());
    }

    public abstract void onResponse(T response);

    public abstract void onError(Exception e);

    /**
     * Hands over the raw reply body. Parsing runs on the calling thread, the callback on the
     * main thread.
     */
    void deliverBody(String body) {
        final T value;
        try {
            JsonElement parsed = JsonParser.parseString(body == null ? "" : body);
            if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("code")) {
                throw new JsonParseException("服务器返回数据格式错误");
            }
            JsonObject root = parsed.getAsJsonObject();
            int code = root.get("code").getAsInt();
            String msg = text(root.get("msg"));
            if (code == 401) {
                deliverError(new TokenException(msg.isEmpty() ? "登录已失效，请重新登录" : msg));
                return;
            }
            if (code != 200) {
                deliverError(new Exception(msg.isEmpty() ? "请求失败(" + code + ")" : msg));
                return;
            }
            value = convert(root.get("data"));
        } catch (Exception e) {
            deliverError(e);
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                onResponse(value);
            }
        });
    }

    /**
     * Hands over a failure; one without a message is wrapped so callers can show something.
     */
    void deliverError(Exception e) {
        final Exception error = e != null && e.getMessage() != null ? e
                : new Exception("网络请求失败(" + (e == null ? "unknown" : e.getClass().getSimpleName()) + ")", e);
        onMain(new Runnable() {
            @Override
            public void run() {
                onError(error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T convert(JsonElement data) {
        if (dataType == String.class) {
            if (data == null || data.isJsonNull()) return (T) "";
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        // A success without data still gives the caller an (empty) bean rather than null.
        return GSON.fromJson(data == null || data.isJsonNull() ? new JsonObject() : data, dataType);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * The T of the nearest {@code JsonCallback<T>} superclass; String when it is not a concrete
     * type (a raw or still generic subclass).
     */
    private static Type dataType(Class<?> c) {
        for (Class<?> k = c; k != null && k != JsonCallback.class; k = k.getSuperclass()) {
            Type s = k.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == JsonCallback.class) {
                Type t = ((ParameterizedType) s).getActualTypeArguments()[0];
                return t instanceof Class || t instanceof ParameterizedType ? t : String.class;
            }
        }
        return String.class;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
