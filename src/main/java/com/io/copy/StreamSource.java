package com.io.copy;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.Closeable;

public class StreamSource extends HttpRequest {
    int bufferSize = 8192;

    public StreamSource(CharSequence url, String method) throws HttpRequestException {
        super(url, method);
    }

    abstract static class CloseGuard extends HttpRequest.CloseOperation<Object> {
        CloseGuard(Closeable closeable, boolean quietly) {
            super(closeable, quietly);
        }
    }
}
