package t3;

import C3.w_2;
import C3.y_2;

import java.io.IOException;

import o3.v_2;
import o3.z_2;

import s3.l_2;

/**
 * CallServerInterceptor calls f with the request before any body and c after it.
 */
public interface ExchangeCodec {
    y_2 a(z_2 response);

    w_2 b(v_2 request, long contentLength);

    void c() throws IOException;

    void cancel();

    void d() throws IOException;

    o3.y_2 e(boolean expectContinue) throws IOException;

    void f(v_2 request) throws IOException;

    long g(z_2 response);

    l_2 h();
}
