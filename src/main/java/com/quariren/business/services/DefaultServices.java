/*
 * QueryMapString sends one POST with the conditions as UTF-8 JSON, allows 15 seconds to connect
 * and again to read, and reads the whole answer as UTF-8 text. A 200 answer is parsed and cast to
 * T. Any other status becomes an exception carrying the status and body. The connection is closed
 * in every case.
 */
package com.quariren.business.services;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POSTs the conditions as a JSON body; a 200 answer is parsed by fastjson (a JSON object as a Map).
 */
public class DefaultServices<T> {
    private static final int TIMEOUT_MS = 15000;

    @SuppressWarnings("unchecked")
    public T QueryMapString(String url, Map<String, String> conditions) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(BusinessFunction.ToJsonConditions(conditions).getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // On an error status the error stream may be null; read then returns an empty body.
            String body = read(status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream());
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status + ": " + body);
            }
            // The cast is unchecked, so a body of another JSON shape fails only where the caller
            // uses it as T.
            return (T) JSON.parse(body);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        in.close();
        return buffer.toString("UTF-8");
    }
}
