/*
 * Peeks at up to three leading bytes and picks the encoding from a UTF-8 or UTF-16 mark. Any
 * peeked bytes that are not part of a mark are pushed back, and decoding then goes through an
 * InputStreamReader.
 */
package com.pb.spectrum.iosdk.datasource.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Decodes a stream with the encoding its byte-order mark names, skipping the mark; a stream
 * without one is decoded with the given encoding.
 */
public class UnicodeReader extends Reader {

    private final Reader reader;

    public UnicodeReader(InputStream in, String encoding) throws IOException {
        PushbackInputStream input = new PushbackInputStream(in, 3);
        byte[] bom = new byte[3];
        // readNBytes returns fewer than 3 bytes when the stream is shorter, so every check is
        // guarded by n.
        int n = input.readNBytes(bom, 0, 3);
        int skip = 0;
        if (n == 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
            encoding = "UTF-8";
            skip = 3;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
            encoding = "UTF-16BE";
            skip = 2;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
            encoding = "UTF-16LE";
            skip = 2;
        }
        // Example: a stream starting FE FF 41 gives skip 2 and n 3, so byte 41 is pushed back and
        // read as data. A stream without a mark has all n bytes pushed back.
        if (n > skip) {
            input.unread(bom, skip, n - skip);
        }
        // With no mark and a null given encoding, the InputStreamReader constructor throws
        // NullPointerException.
        reader = new InputStreamReader(input, encoding);
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        return reader.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
