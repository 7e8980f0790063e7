/*
 * Sends HTTP requests to the service address joined with a method name, and returns the response
 * body decoded as UTF-8. webGet puts the parameters in a query string and webPost puts the pairs
 * in a form body. Both go through request, which runs send on a new thread and blocks the caller
 * until send ends. send posts only when it is given a form, turns any status but 200 into an
 * IOException, and disconnects on every path.
 */
package com.beldavan.android.ninjafighter.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.http.NameValuePair;

/**
 * Calls the game's web service at the address it is made with: a failed connection or an error
 * status throws.
 */
public class RestWebServiceClient {

    private String webServiceUrl;

    public RestWebServiceClient(String serviceUrl) {
        this.webServiceUrl = serviceUrl;
    }

    /** GET with the params in the query; returns the body */
    public String webGet(String methodName, Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first pair opens the query with '?' and the rest join with '&'. For example,
            // {a=1, b=x y} gives ?a=1&b=x+y, with pairs in the map's iteration order; an empty map
            // adds nothing.
            query.append(query.length() == 0 ? "?" : "&")
                    .append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        // The address and method name are joined with no separator, so any '/' between them must
        // come from one of the two.
        return request(webServiceUrl + methodName + query, null);
    }

    /** POST of the pairs as a form; returns the body */
    public String webPost(String methodName, List<NameValuePair> nameValuePairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : nameValuePairs) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        // A non-null form makes send issue a POST, even an empty one from an empty list, which
        // posts an empty body.
        return request(webServiceUrl + methodName, form.toString());
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // A null name or value becomes empty, so the pair is still sent, as name= or =value.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /** The callers wait for the answer on the main thread, where Android allows no network. */
    private String request(final String url, final String form) throws Exception {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            public String call() throws IOException {
                return send(url, form);
            }
        });
        new Thread(task).start();
        // get waits until send returns. An IOException from send reaches the caller wrapped in an
        // ExecutionException.
        return task.get();
    }

    private static String send(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (form != null) {
                // With output enabled, HttpURLConnection sends a POST instead of a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 is an error, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream, so the whole body is copied, 4096
            // bytes at most per pass.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs both on success and when an exception is thrown, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}
