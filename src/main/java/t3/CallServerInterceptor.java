/*
 * Performs the network write and read for one exchange: request headers are written through
 * codec.f, an optional body follows with Expect: 100-continue handling, codec.c finishes the
 * request, and then response headers are read through exchange.c(false) and the body is attached
 * by exchange.b. A send failure may be held back so that a response the server already wrote can
 * still be read and returned. Checked exceptions escape the undeclared interface method through
 * sneakyThrow.
 */
package t3;

import C3.r_2;
import C3.w_2;

import java.io.IOException;
import java.net.ProtocolException;

import o3.C_2;
import o3.o_2;
import o3.v_2;
import o3.x_2;
import o3.y_2;
import o3.z_2;

import s3.j_2;
import s3.l_2;

public final class CallServerInterceptor implements o_2 {
    @Override
    public final z_2 a(e_2 chain) {
        try {
            s3.e_2 exchange = chain.d;
            j_2 call = exchange.a;
            ExchangeCodec codec = exchange.c;
            l_2 connection = exchange.e;
            v_2 request = chain.e;
            x_2 requestBody = request.d;
            // Captured before the headers are written and later stored in field k of each response
            // builder, with the receive time in l.
            long sentRequestMillis = System.currentTimeMillis();
            y_2 responseBuilder = null;
            IOException sendRequestException = null;
            try {
                try {
                    codec.f(request);
                } catch (IOException e) {
                    exchange.d(e);
                    throw e;
                }
                if (d3.d_2.i(request.b) && requestBody != null) {
                    // With "Expect: 100-continue" the body is sent only if no response arrives first.
                    if ("100-continue".equalsIgnoreCase(request.c.f("Expect"))) {
                        try {
                            codec.d();
                        } catch (IOException e) {
                            exchange.d(e);
                            throw e;
                        }
                        // A non-null builder means a response arrived before the body was sent, so
                        // the body is skipped below; null means the body is streamed.
                        responseBuilder = exchange.c(true);
                    }
                    if (responseBuilder == null) {
                        long contentLength = request.d.a();
                        w_2 sink = codec.b(request, contentLength);
                        s3.c_2 requestSink = new s3.c_2(exchange, sink, contentLength);
                        r_2 bufferedSink = new r_2(requestSink);
                        requestBody.c(bufferedSink);
                        bufferedSink.close();
                    } else {
                        call.j(exchange, true, false, null);
                        if (connection.g == null) {
                            codec.h().k();
                        }
                    }
                } else {
                    call.j(exchange, true, false, null);
                }
                try {
                    codec.c();
                } catch (IOException e) {
                    exchange.d(e);
                    throw e;
                }
            } catch (IOException e) {
                // Failures that are v3.a_2, or that occur while exchange.d is false, are rethrown
                // at once; others are kept and the response is still read.
                if (e instanceof v3.a_2) {
                    throw e;
                }
                if (!exchange.d) {
                    throw e;
                }
                sendRequestException = e;
            }
            try {
                if (responseBuilder == null) {
                    responseBuilder = exchange.c(false);
                }
                responseBuilder.a = request;
                responseBuilder.e = connection.e_3;
                responseBuilder.k = sentRequestMillis;
                responseBuilder.l = System.currentTimeMillis();
                z_2 response = responseBuilder.a();
                int code = response.e;
                // An informational response is followed by the actual one.
                if (code == 100 || 102 <= code && code < 200) {
                    y_2 nextBuilder = exchange.c(false);
                    nextBuilder.a = request;
                    nextBuilder.e = connection.e_3;
                    nextBuilder.k = sentRequestMillis;
                    nextBuilder.l = System.currentTimeMillis();
                    response = nextBuilder.a();
                    code = response.e;
                }
                y_2 bodyBuilder = response.i();
                bodyBuilder.g = exchange.b(response);
                response = bodyBuilder.a();
                // A Connection: close header on either the request or the response leads to
                // codec.h().k().
                if ("close".equalsIgnoreCase(response.b.c.f("Connection"))
                        || "close".equalsIgnoreCase(z_2.b("Connection", response))) {
                    codec.h().k();
                }
                // Only 204 and 205 are checked for a body: a length of 0, or -1 when there is no
                // body, passes, while 204 with length 12 throws "HTTP 204 had non-zero
                // Content-Length: 12".
                if (code != 204 && code != 205) {
                    return response;
                }
                C_2 body = response.h;
                long contentLength = body != null ? body.b() : -1L;
                if (contentLength <= 0L) {
                    return response;
                }
                throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: "
                        + (body != null ? Long.valueOf(body.b()) : null));
            } catch (IOException e) {
                // When both sending and reading failed, the read failure is passed with the send
                // failure to w3.d_2.c and the send failure is thrown.
                if (sendRequestException != null) {
                    w3.d_2.c(sendRequestException, e);
                    throw sendRequestException;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the interface method does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
