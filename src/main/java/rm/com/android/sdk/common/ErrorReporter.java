/*
 * Turns a failure into a JSON report through ErrorBuilder and queues the report's text for
 * HttpClient.sendErrors on one shared daemon thread. Each builder call adds a string field, build
 * fixes the JSON text, and send or report queues it. A send started on the sender thread while a
 * report is going out is only logged, not queued.
 */
package rm.com.android.sdk.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.network.HttpClient;

/**
 * An error report, sent to HttpClient.sendErrors on a background thread.
 */
public class ErrorReporter {

    /**
     * One thread serves all reports, so they go out one at a time in the order they were queued.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "rm-error-reporter");
            // Being a daemon, the thread does not hold the JVM open while reports are still
            // queued.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Set while a report is being sent, so a failure of that send is not reported again.
     */
    private static final ThreadLocal<Boolean> sending = new ThreadLocal<Boolean>();

    /**
     * The JSON text as build produced it; later builder calls on the same builder do not change
     * it.
     */
    private final String body;

    private ErrorReporter(String body) {
        this.body = body;
    }

    public void send() {
        // The flag is only ever set on the sender thread, so this holds only for a send made from
        // inside HttpClient.sendErrors.
        if (Boolean.TRUE.equals(sending.get())) {
            Logger.error("Error report not sent: " + body);
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                sending.set(Boolean.TRUE);
                try {
                    HttpClient.sendErrors(body);
                } finally {
                    // Cleared in finally, so a send that throws does not leave the flag set for
                    // the next report on this thread.
                    sending.remove();
                }
            }
        });
    }

    public void report() {
        send();
    }

    public static class ErrorBuilder {
        private final JSONObject json = new JSONObject();

        public ErrorBuilder(Throwable throwable) {
            put("error", String.valueOf(throwable));
            StackTraceElement[] trace = throwable.getStackTrace();
            // A throwable with an empty stack trace gets no "at" field.
            if (trace.length > 0) {
                put("at", trace[0].toString());
            }
        }

        public ErrorBuilder location(String location) {
            return put("location", location);
        }

        public ErrorBuilder url(String url) {
            return put("url", url);
        }

        public ErrorBuilder certificate(X509Certificate certificate) {
            return put("certificate", certificate.getSubjectX500Principal().getName()
                    + " valid " + certificate.getNotBefore() + " - " + certificate.getNotAfter());
        }

        public ErrorBuilder adUnit(Rm.AdUnit adUnit) {
            return put("ad_unit", adUnit.name());
        }

        public ErrorBuilder path(String path) {
            return put("path", path);
        }

        public ErrorBuilder step(String step) {
            return put("step", step);
        }

        public ErrorBuilder key(String key) {
            return put("key", key);
        }

        public ErrorReporter build() {
            return new ErrorReporter(json.toString());
        }

        private ErrorBuilder put(String name, String value) {
            try {
                // putOpt skips a null value, so a null url, path or location adds no field.
                json.putOpt(name, value);
            } catch (JSONException e) {
                // a string value under a non-null name is always accepted
            }
            return this;
        }
    }
}
