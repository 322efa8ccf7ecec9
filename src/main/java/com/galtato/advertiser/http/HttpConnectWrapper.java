/*
 * Sends one HTTP POST and hands back the response stream. httpPost opens and writes the connection
 * in getConnection, then reads the status in getHttpContent. The connection stays in a field so
 * getContentType and getContentLength can read its headers afterward, and it is cleared when
 * reading the response fails. Each wrapper holds one connection, so a new POST replaces the
 * previous one.
 */
package com.galtato.advertiser.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

/**
 * Post 方法请求
 */
public class HttpConnectWrapper {

    private HttpURLConnection httpConn = null;

    private InputStream is = null;

    public HttpConnectWrapper() {

    }

    /**
     * Errors opening the connection or writing the body propagate to the caller, while a failure
     * reading the response is swallowed and yields null, so a null return means no usable
     * response.
     */
    public InputStream httpPost(String URL, byte[] postdata,
                                Hashtable<String, String> requestProperty) throws MalformedURLException,
            IOException {
        InputStream is = null;
        this.httpConn = getConnection(URL, requestProperty, postdata);
        try {

            is = getHttpContent(httpConn);

        } catch (Exception e) {
            // the connection is only released when the request failed
            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            } finally {
                if (this.httpConn != null) {
                    this.httpConn.disconnect();
                }
                httpConn = null;
            }
        }
        return is;
    }

    public String getContentType() {
        if (httpConn != null) {
            return this.httpConn.getContentType();
        }
        return null;
    }

    public InputStream getHttpContent(HttpURLConnection httpConn)
            throws IOException {
        // Both 200 and 302 are read as a body; any other code, such as 404 or 500, is printed and
        // turned into an IOException, which httpPost converts to a null return.
        int code = httpConn.getResponseCode();
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_MOVED_TEMP) {
            is = httpConn.getInputStream();
            // A caller that asks for gzip itself gets the reply as sent, so it is unpacked here.
            if ("gzip".equalsIgnoreCase(httpConn.getContentEncoding())) {
                is = new GZIPInputStream(is);
            }
        } else {
            System.out
                    .println("hel: connecting to the server error occurs,response code = "
                            + code);
            throw new IOException();
        }
        return is;
    }

    public int getContentLength() {
        // Returns 0 when there is no connection or no Content-Length header; a non-numeric header
        // makes parseInt throw NumberFormatException.
        int contentlength = 0;
        if (httpConn != null) {

            String lengthHeader = httpConn.getHeaderField("Content-Length");
            if (lengthHeader != null && !"".equals(lengthHeader)) {
                contentlength = Integer.parseInt(lengthHeader);
            }
        }
        return contentlength;
    }

    private HttpURLConnection getConnection(String defaultUrl, Hashtable<String, String> requestProperty,
                                            byte[] postdata, String... urls) throws MalformedURLException, IOException {
        HttpURLConnection conn = null;
        OutputStream dos = null;
        try {
            URL url;
            String urlstring = defaultUrl;
            // The optional urls argument replaces defaultUrl with its first entry; httpPost passes
            // none.
            if (urls != null && urls.length > 0) {
                urlstring = urls[0];
            }
            url = new URL(urlstring);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Set before the caller's headers, so a caller-supplied Content-Type replaces it.
            conn.setRequestProperty("Content-Type",
                    "application/octet-stream");
            conn.setConnectTimeout(Const.HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(Const.HTTP_READ_TIMEOUT);

            if (requestProperty != null) {
                Enumeration<String> perpertyKeys = requestProperty.keys();
                while (perpertyKeys.hasMoreElements()) {

                    String key = perpertyKeys.nextElement();
                    String value = requestProperty.get(key);
                    conn.setRequestProperty(key, value);
                }
            }

            // Content-Length is set after the caller's headers and wins over them, e.g. a 42-byte
            // body sends 42. getOutputStream connects, and the body has to be written before
            // getHttpContent asks for the response code.
            if (postdata != null) {
                conn.setRequestProperty("Content-Length",
                        Integer.toString(postdata.length));
                dos = conn.getOutputStream();
                dos.write(postdata, 0, postdata.length);
            }
        } finally {
            // Only the output stream is closed here; the connection stays open for reading the
            // response, and a failing close is ignored.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {

                }
            }
        }
        return conn;
    }
}
