/*
 * Wraps a sink so that an IOException from writing, flushing or closing is caught, flagged in
 * failed and handed to onError instead of being thrown. After any failure, writes stop reaching
 * the delegate.
 */
package app.cache;

import ig.H_2;
import ig.m_2;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class FaultHidingSink extends m_2 {
    private boolean failed;
    private final Function1 onError;

    public FaultHidingSink(H_2 delegate, Function1 function1) {
        super(delegate);
        this.onError = function1;
    }

    @Override
    public void G0(ig.e_2 source, long byteCount) {
        // Once failed, G0 skips the delegate and passes byteCount to source.h, so the write
        // returns normally.
        if (this.failed) {
            source.h(byteCount);
            return;
        }
        try {
            super.G0(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }
}
