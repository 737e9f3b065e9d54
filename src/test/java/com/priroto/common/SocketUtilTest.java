package com.priroto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class SocketUtilTest {

    @Test
    public void createRequestPutsPayloadBetweenStxAndEtx() {
        assertEquals("\u0002{}\u0003", SocketUtil.createRequest("{}"));
    }

    @Test
    public void readReturnsTextBeforeEtxThenNullAtEndOfStream() throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream("\u0002{\"a\":1}\u0003\u0002{}".getBytes("UTF-8"));
        assertEquals("\u0002{\"a\":1}", SocketUtil.read(in));
        // an unfinished frame at end of stream
        assertNull(SocketUtil.read(in));
    }
}
