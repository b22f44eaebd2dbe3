/*
 * Logs each HTTP request and response made through OkHttp. The current Level decides how much is
 * logged, and every line goes to the supplied Logger. The level is read once per exchange, the
 * request is logged, timing covers only the proceed call, and then the response is logged. The
 * response body is copied without being consumed, so the caller can still read it.
 */
package com.galnolix.plugin.core.net;

import android.util.Log;

import com.suny.libs.okhttp.okhttp3.FormBody;
import com.suny.libs.okhttp.okhttp3.Headers;
import com.suny.libs.okhttp.okhttp3.Interceptor;
import com.suny.libs.okhttp.okhttp3.MediaType;
import com.suny.libs.okhttp.okhttp3.Request;
import com.suny.libs.okhttp.okhttp3.RequestBody;
import com.suny.libs.okhttp.okhttp3.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

/**
 * Logs each HTTP exchange through a Logger: BASIC the request and response lines, HEADERS also
 * the headers, BODY also form/text request bodies and the (peeked, up to 1 MB) response body.
 * Messages go out with an android.util.Log priority (INFO, or ERROR for a failed call).
 */
public class CustomLoggerInterceptor implements Interceptor {

    /**
     * Receives an android.util.Log priority together with each line, so the implementation decides
     * where and how to write.
     */
    public interface Logger {
        void log(int level, String message);
    }

    /**
     * The declaration order matters: intercept compares levels with compareTo, so HEADERS and BODY
     * both include headers.
     */
    public enum Level {NONE, BASIC, HEADERS, BODY}

    /**
     * Caps how much of a response body is copied for logging: 1024*1024 bytes, or 1 MB.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private final Logger logger;
    /**
     * volatile so a setLevel from another thread is seen by the next intercept; the default NONE
     * logs nothing.
     */
    private volatile Level level = Level.NONE;

    public CustomLoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once so one exchange is logged at a single level, even if setLevel runs mid-call.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            // At NONE the request passes straight through without being timed or logged.
            return chain.proceed(request);
        }
        boolean headers = level.compareTo(Level.HEADERS) >= 0;
        boolean bodies = level == Level.BODY;

        RequestBody body = request.body();
        log("--> " + request.method() + " " + request.url());
        if (headers) logHeaders(request.headers());
        if (bodies && body != null) {
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < form.size(); i++) {
                    // Form fields are logged as name=value pairs joined by &, built from the
                    // form's decoded names and values.
                    text.append(i == 0 ? "" : "&").append(form.name(i)).append('=').append(form.value(i));
                }
                log(text.toString());
            } else if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                // The body is written into a separate buffer only for logging; the request sent
                // below is the same object.
                body.writeTo(buffer);
                log(buffer.readString(StandardCharsets.UTF_8));
            } else {
                // contentLength is -1 when the size is unknown, which prints as "(-1-byte body)".
                log("(" + body.contentLength() + "-byte body)");
            }
        }
        log("--> END " + request.method());

        // Timing covers only proceed, meaning later interceptors and the network call, not this
        // logging.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // A transport failure is logged at ERROR and then rethrown, so the caller still gets
            // the exception.
            logger.log(Log.ERROR, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // response.request() is the last request sent, so after a redirect this url can differ
        // from the one logged above.
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) logHeaders(response.headers());
        if (bodies && response.body() != null) {
            if (isText(response.body().contentType())) {
                // peekBody copies at most MAX_BODY bytes without consuming the body, so the caller
                // can still read it in full; longer bodies are logged truncated.
                log(response.peekBody(MAX_BODY).string());
            } else {
                log("(binary body omitted)");
            }
        }
        log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        // A body with no content type is treated as text and logged.
        if (type == null) return true;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    private void log(String message) {
        logger.log(Log.INFO, message);
    }
}
