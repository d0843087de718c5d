/*
 * Copies an input stream to an output stream as a CloseOperation. run reads chunks of the source
 * request's buffer size until end of stream, then returns that request. Any throwable, checked
 * ones included, propagates without being wrapped.
 */
package com.github.kevinsawicki.http;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamCopier extends HttpRequest.CloseOperation<Object> {
    final HttpRequest source;
    final InputStream input;
    final OutputStream output;

    StreamCopier(HttpRequest source, Closeable closeable, boolean quietly, InputStream input, OutputStream output){
        super(closeable, quietly);
        this.source = source;
        this.input = input;
        this.output = output;
    }

    @Override
    public final Object run(){
        try {
            byte[] buffer = new byte[source.bufferSize()];
            while (true){
                int read = input.read(buffer);
                if (read == -1)
                    return source;
                output.write(buffer, 0, read);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure removes the cast, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
