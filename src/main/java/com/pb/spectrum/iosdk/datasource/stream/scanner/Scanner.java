/*
 * Moves one record at a time between a character or byte stream and a caller-supplied buffer, and
 * writes records back out to a Writer.
 */
package com.pb.spectrum.iosdk.datasource.stream.scanner;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

public interface Scanner {

    int read(Reader reader, StringBuilder toBuffer) throws IOException;

    int read(InputStream inputStream, StringBuilder toBuffer, String currentEncoding) throws IOException;

    int write(Writer writer, String data) throws IOException;
}
