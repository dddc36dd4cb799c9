/*
 * Performs blocking HTTP calls for Request objects and writes the outcome back into them.
 * sendRequest maps the request type to GET, POST, PUT or DELETE, sends the send model as a UTF-8
 * JSON body for POST and PUT, runs the call on one shared client, and parses the reply with Gson
 * into the expected answer type on 200 or into an ErrorModel otherwise. The HTTP code, parsed
 * answer and final status land in the Request, so callers read results from it after the call
 * returns.
 */
package com.welrelio.huawei.core.server;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.welrelio.huawei.core.server.enums.RequestStatus;
import com.welrelio.models.ErrorModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpSender {
    private static final String TAG = "HttpSender";
    /**
     * Shared across all calls so that connections are pooled; getHttpClient creates it on first
     * use.
     */
    private static DefaultHttpClient httpClient;

    public static DefaultHttpClient getHttpClient() {
        if (httpClient == null) httpClient = getThreadSafeClient();
        return httpClient;
    }

    private static Gson getGson() {
        // Only @Expose fields are written or read, and null fields are written as JSON null rather
        // than left out.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
    }

    /**
     * Builds a throwaway client only to take its default parameters and scheme registry, then
     * returns a second client on a thread-safe connection manager so several threads can share it.
     * Timeouts are 5 s to connect and 20 s of socket inactivity.
     */
    private static DefaultHttpClient getThreadSafeClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        final HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        ClientConnectionManager mgr = client.getConnectionManager();
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
    }

    public static void sendRequest(Request request) {
        Gson gson = getGson();
        DefaultHttpClient client = getHttpClient();
        HttpUriRequest requestHttp = null;
        switch (request.getType()) {
            case GET:
                requestHttp = new HttpGet(request.getUrl());
                break;
            case POST:
                requestHttp = new HttpPost(request.getUrl());
                break;
            case PUT:
                requestHttp = new HttpPut(request.getUrl());
                break;
            case DELETE:
                requestHttp = new HttpDelete(request.getUrl());
                break;
        }
        // Starts as ERROR, so only a successful parse of a 200 body turns the final status into
        // OK.
        RequestStatus resultstatus = RequestStatus.ERROR;
        InputStream instream = null;
        InputStreamReader reader = null;
        try {
            // HttpPost and HttpPut carry a body; HttpGet and HttpDelete do not, so for them only
            // the URL is logged.
            if (requestHttp instanceof HttpEntityEnclosingRequestBase) {
                ((HttpEntityEnclosingRequestBase) requestHttp).setEntity(new StringEntity(gson.toJson(request.getSendModel()), "UTF-8"));
                Log.i(TAG, "ушло = " + gson.toJson(request.getSendModel()));
            } else {
                Log.i(TAG, "ушло = GET - " + request.getUrl());
            }
            HttpResponse response = client.execute(requestHttp);
            HttpEntity entity = response.getEntity();
            // Unwraps the body if the server gzipped it, otherwise returns the plain stream. An
            // answer without a body leaves the reader null, so its parse below fails and is caught.
            instream = AndroidHttpClient.getUngzippedContent(entity);
            if (instream != null) reader = new InputStreamReader(instream);
            int codeAnswer = response.getStatusLine().getStatusCode();
            // Stored before parsing, so the caller sees the server code even when the body cannot
            // be parsed.
            request.setCodeAnswer(codeAnswer);
            switch (codeAnswer) {
                case HttpStatus.SC_OK:
                    try {
                        // Parses with the caller-supplied Type, which allows generic targets such
                        // as lists; any parse failure is printed, leaving the status ERROR and the
                        // answer unset.
                        Object res = gson.fromJson(reader, request.getTypeOfAnswer());
                        request.setAnswer(res);
                        resultstatus = RequestStatus.OK;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    try {
                        // Every non-200 code, including 201 or 204, is parsed as an ErrorModel and
                        // placed in the answer, so callers must check the status before casting
                        // the answer.
                        Object error = gson.fromJson(reader, ErrorModel.class);
                        request.setAnswer(error);
                        resultstatus = RequestStatus.ERROR;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        } catch (SocketTimeoutException e) {
            resultstatus = RequestStatus.ERROR;
            // Timeouts are marked with code 999 and other I/O failures with 998, which lets
            // callers tell them apart from codes sent by the server.
            request.setCodeAnswer(999);
        } catch (IOException e) {
            e.printStackTrace();
            resultstatus = RequestStatus.ERROR;
            request.setCodeAnswer(998);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {

            // The reader and the raw stream are closed separately, each with its own guard, so a
            // failed close neither skips the other nor changes the result.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after each caught failure as well, so those paths also end with a status set.
        request.setStatus(resultstatus);
    }

}
