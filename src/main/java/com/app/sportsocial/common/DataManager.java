/*
 * Helper that each page builds around its own Context; it shows short toasts, formats numbers,
 * reads the screen width and talks to the server. request is the path every server call takes. It
 * reads the server setting on the caller's thread and does the network work on a new thread. It
 * then posts either the parsed answer or an error toast back to the main thread through the shared
 * handler.
 */
package com.app.sportsocial.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.goyoung.sportsocial.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * What the pages share: toasts, number formats, the screen size and the server.
 */
public class DataManager {

    public interface Callback<T> {
        void onResult(T result);
    }

    private final Context context;
    /**
     * Bound to the main looper, so callbacks and toasts run on the UI thread whatever thread
     * request was called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public DataManager(Context context) {
        this.context = context;
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * For example 75.0 with pattern "0" gives "75".
     */
    public String formatNumber(float number, String pattern) {
        // DecimalFormat rounds half to even by default, so 2.5 with pattern "0" gives "2" and 3.5
        // gives "4".
        return new DecimalFormat(pattern).format(number);
    }

    public int getScreenWidth(Context context) {
        // Reads the width from the Context passed in, not from the one this object holds.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sends body as JSON (a GET when it is null) to path on the server that the SERVER setting
     * names, off the main thread, and hands the answer, read as type, to callback on the main
     * thread. A failure toasts network_error instead.
     */
    public <T> void request(final String path, final Object body, final Type type,
            final Callback<T> callback) {
        final String server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Const.SERVER, context.getString(R.string.server));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // server and path are joined as they stand, with no separator added between
                    // them.
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + path)
                            .openConnection();
                    if (body != null) {
                        // Turning on output makes HttpURLConnection send a POST instead of the
                        // default GET.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        OutputStream out = connection.getOutputStream();
                        out.write(gson.toJson(body).getBytes("UTF-8"));
                        out.close();
                    }
                    // Reading the response sends the request. An error status makes getInputStream
                    // throw an IOException, which ends in the toast below.
                    Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                    final T result = gson.fromJson(reader, type);
                    reader.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.network_error);
                        }
                    });
                }
            }
        }).start();
    }
}
