/*
 * Runs one request on a new background thread and reports back through the main looper. The caller
 * sets params, showDialog and the public listener, then calls execute. The optional WaitDialog is
 * shown on the calling thread and dismissed on the main thread just before the listener runs. Any
 * status, including 4xx and 5xx, reaches onResponse with its body; only an IOException reaches
 * onError.
 */
package com.hamirt.wp.api.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request run off the main thread; the listener hears on the main thread. The tag is the
 * HTTP status of a response, and 1000 when the site cannot be reached.
 */
public class HttpTask {
    private final Context context;
    private final String url;
    private final String method;
    /**
     * When null, no body is written. Otherwise the entries are sent form-encoded in the map's
     * iteration order.
     */
    private Map<String, String> params;
    private boolean showDialog;
    /**
     * Read only when the result is delivered on the main thread, so it must be non-null by then.
     */
    public HttpListener listener;

    public HttpTask(Context context, String url, String method) {
        this.context = context;
        this.url = url;
        this.method = method;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void execute() {
        final WaitDialog dialog = showDialog ? new WaitDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
                if (params != null) {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // The separator goes before every entry except the first. For example,
                        // {user=a b, pass=x@y} could become "user=a+b&pass=x%40y", because
                        // URLEncoder turns a space into '+'.
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                }
                final int status = conn.getResponseCode();
                // A status of 400 or above carries its body in the error stream, which may be
                // null; read turns null into "".
                final String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
                deliver(handler, dialog, () -> listener.onResponse(HttpTask.this, body, status));
            } catch (final IOException e) {
                deliver(handler, dialog, () -> listener.onError(HttpTask.this, e, 1000));
            }
        }).start();
    }

    /** On the main thread: closes the dialog, then hands the result to the listener. */
    private static void deliver(Handler handler, WaitDialog dialog, Runnable result) {
        // Posting to the main looper lets the listener touch views. The dialog is dismissed first,
        // so it is already closed when the listener runs.
        handler.post(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            result.run();
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. Decoding happens once
            // all bytes are collected, so a UTF-8 character split across two buffers stays whole.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public interface HttpListener {
        void onResponse(Object sender, String response, int tag);

        void onError(Object sender, Exception err, int tag);
    }
}
