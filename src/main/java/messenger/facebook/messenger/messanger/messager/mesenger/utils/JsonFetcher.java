/*
 * Fetches a URL with GET on a new thread and parses the body as a JSONObject. The result goes to
 * JsonCallback on the thread that called fetchJson, through a Handler made there. onFailure covers
 * both a failed request and a body that is not a JSON object.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.accounts.NetworkErrorException;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
  public static void fetchJson(final String url, final JsonCallback callback) {
    // Binds to the calling thread's Looper, so fetchJson must be called from a thread that has
    // one, such as the main thread.
    final Handler handler = new Handler();
    new Thread(new Runnable() {
      @Override
      public void run() {
        final String response = requestString(url);
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (response == null) {
              callback.onFailure();
            } else {
              try {
                JSONObject json = new JSONObject(response);

                callback.onResponse(json);
              } catch (JSONException e) {
                callback.onFailure();
              }
            }
          }
        });
      }
    }).start();
  }

  @TargetApi(Build.VERSION_CODES.ECLAIR)
  private static String requestString(String url) {
    HttpURLConnection connection = null;
    try {
      URL requestUrl = new URL(url);
      connection = (HttpURLConnection) requestUrl.openConnection();
      connection.setRequestMethod("GET");
      connection.setReadTimeout(5000);
      connection.setConnectTimeout(10000);

      final int code = connection.getResponseCode();

      // Any status other than 200 goes to the throw below and ends as a null result.
      if (code == HttpURLConnection.HTTP_OK) {
        InputStream is = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          // readLine drops line breaks, so the lines are joined with nothing between them. This
          // does not change how the JSON parses.
          builder.append(line);
        }
        if (is != null) {
          is.close();
        }
        return builder.toString();
      }

      throw new NetworkErrorException("response status is " + code);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }

    // Reached after any exception, including the status error above. fetchJson treats null as
    // failure.
    return null;
  }

  public interface JsonCallback {
    void onResponse(JSONObject obj);
    void onFailure();
  }
}
