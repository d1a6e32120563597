/*
 * Runs one of several jobs chosen by kind: 6 registers a push token with the chat server,
 * 9 sends an inline reply and hands the outcome to its ReplyCompletion on the main thread,
 * 17 runs a task's completion listener, 29 answers a compressed-video path.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first, second, third;
    public final Context context;

    /** Kind 6: base url, session token, push token. Kind 9: conversation id, text, completion. */
    public DispatchRunnable(String first, String second, Object third, Context context, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = null;
        this.context = null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                try {
                    request("POST", first + "/push-token", (String) second,
                            new JSONObject().put("token", third));
                } catch (Exception ignored) {
                }
                return;
            case 9: {
                // Posted on the main thread; the request itself runs on a thread of its own.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread(this).start();
                    return;
                }
                SharedPreferences prefs = context.getSharedPreferences("zaure_native", Context.MODE_PRIVATE);
                boolean sent;
                try {
                    request("POST", prefs.getString("url", "") + "/conversations/" + Uri.encode((String) first)
                            + "/messages", prefs.getString("token", ""), new JSONObject().put("text", second));
                    sent = true;
                } catch (Exception e) {
                    sent = false;
                }
                boolean outcome = sent;
                MainThread.handler.post(() -> ((ReplyCompletion) third).invoke(outcome));
                return;
            }
            case 17:
                ((gc1) first).listener.onComplete((bf2) second);
                return;
            default:
                ((ActionHandler) first).invoke(second);
        }
    }

    /** One HTTP request to the chat server with the session token; the body of a 2xx answer. */
    public static String request(String method, String url, String token, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
