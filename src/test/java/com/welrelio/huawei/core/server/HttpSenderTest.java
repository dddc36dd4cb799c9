/*
 * Runs HttpSender.sendRequest against a local JDK HttpServer that always answers with a fixed code
 * and body, then checks what the Request records. A 200 answer is parsed into StatusModel. Other
 * codes give ERROR with the code kept and the body parsed into ErrorModel, and an empty 204 answer
 * also gives ERROR. A refused connection is recorded as code 998.
 */
package com.welrelio.huawei.core.server;

import com.sun.net.httpserver.HttpServer;
import com.welrelio.huawei.AppTestBase;
import com.welrelio.huawei.core.server.enums.RequestStatus;
import com.welrelio.huawei.core.server.enums.RequestType;
import com.welrelio.models.ErrorModel;
import com.welrelio.models.StatusModel;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

public class HttpSenderTest extends AppTestBase {

    /** Sends a GET for a StatusModel to a local server that answers code and body. */
    private static Request get(int code, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        try {
            // The Request's status, code and answer are read only after the finally block has
            // stopped the server, so sendRequest has filled them by the time it returns.
            return send(http.getAddress().getPort());
        } finally {
            http.stop(0);
        }
    }

    private static Request send(int port) {
        // The answer type given here is StatusModel; the error cases below still read ErrorModel
        // from getAnswer.
        Request request = Request.Builder.build(RequestType.GET, StatusModel.class, null,
                "http://127.0.0.1:" + port + "/x");
        HttpSender.sendRequest(request);
        return request;
    }

    @Test
    public void okAnswerIsParsedIntoAnswerType() throws Exception {
        Request r = get(200, "{\"status\":\"fine\"}");
        assertEquals(RequestStatus.OK, r.getStatus());
        assertEquals("fine", ((StatusModel) r.getAnswer()).getStatus());
    }

    @Test
    public void otherCodeIsErrorWithCodeKept() throws Exception {
        Request r = get(404, "{\"status\":\"error\",\"message\":\"gone\"}");
        assertEquals(RequestStatus.ERROR, r.getStatus());
        assertEquals(404, r.getCodeAnswer());
        // On a 404, the error body's message is parsed into ErrorModel even though the request
        // named StatusModel.
        assertEquals("gone", ((ErrorModel) r.getAnswer()).getMessage());
        // An answer with no body at all.
        r = get(204, "");
        assertEquals(RequestStatus.ERROR, r.getStatus());
        assertEquals(204, r.getCodeAnswer());
    }

    @Test
    public void refusedConnectionIs998() throws Exception {
        // Binding a socket to port 0 and closing it gives a port number with nothing listening, so
        // the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        Request r = send(socket.getLocalPort());
        assertEquals(RequestStatus.ERROR, r.getStatus());
        // 998 is the code stored for this failure; no server ever answered.
        assertEquals(998, r.getCodeAnswer());
    }
}
