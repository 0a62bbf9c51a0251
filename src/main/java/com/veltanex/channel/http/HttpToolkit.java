/*
 * Package-private HTTP helpers: doPost sends form parameters and returns the raw body, and
 * dataSwitch turns that body into a String or a Gson-parsed bean. A non-200 status and a body that
 * is not a JSON object both become a BaseYLException, so callers deal with one exception type for
 * server failures.
 */
package com.veltanex.channel.http;

import com.google.gson.Gson;
import com.veltanex.channel.base.BaseYLException;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts requests to the platform server and turns its JSON answers into the response beans.
 */
class HttpToolkit {
    /**
     * Timeouts in milliseconds: 10 s to connect and 15 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /** posts the pairs form-encoded in UTF-8 and returns the answer's body */
    static String doPost(String url, List<NameValuePair> params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // The pairs are joined as name=value with '&', each percent-encoded in UTF-8.
            out.write(URLEncodedUtils.format(params, "UTF-8").getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            // Any status other than 200, including 204 and redirects, throws with that status
            // code, so the body of an error answer is never read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new BaseYLException(code, BaseYLException.UNKNOW_ERROR);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at the end of the stream; the loop also stops on 0.
            while ((count = in.read(buffer)) > 0) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every throw, so the connection is always released.
            connection.disconnect();
        }
    }

    /** the text itself for String.class, else the JSON object parsed into clazz */
    static Object dataSwitch(String result, Class<?> clazz) throws BaseYLException {
        // An identity comparison, so only exactly String.class skips parsing.
        if (clazz == String.class) {
            return result;
        }
        try {
            // The text is parsed here only to reject anything that is not a JSON object, such as
            // an array or plain text, before Gson sees it; the parsed object is thrown away.
            new JSONObject(result);
        } catch (JSONException e) {
            throw new BaseYLException(e);
        }
        return new Gson().fromJson(result, clazz);
    }
}
