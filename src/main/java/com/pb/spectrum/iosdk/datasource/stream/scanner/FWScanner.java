/*
 * Reads and writes fixed-width records, each exactly the length given at construction, with
 * nothing between them. Both read methods clear the caller's StringBuilder, fill it with one
 * record and return -1 once nothing is left. The Reader path rejects a short final record, while
 * the InputStream path decodes whatever bytes remain.
 */
package com.pb.spectrum.iosdk.datasource.stream.scanner;

import com.pb.spectrum.iosdk.datasource.RecordParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class FWScanner implements Scanner {

    /**
     * Sized to one record; its length is the record length every read uses.
     */
    char[] recordBuffer;

    public FWScanner(int lengthOfRecord) {
        this.recordBuffer = new char[lengthOfRecord];
    }

    /* (non-Javadoc)
     * @see com.pb.spectrum.iosdk.datasource.stream.scanner.Scanner#read(java.io.Reader, java.lang.StringBuilder)
     */
    @Override
    public int read(Reader reader, StringBuilder toBuffer) throws IOException {
        toBuffer.setLength(0);
        int charsRead = 0;
        int numCharsRead = 0;

        // Each pass asks only for what is still missing: with a length of 10 and 6 already read,
        // it requests 4. The loop stops when the record is full or the reader returns nothing
        // more.
        while (((charsRead = reader.read(this.recordBuffer, 0, this.recordBuffer.length - numCharsRead)) > 0)
                && (numCharsRead < this.recordBuffer.length)) {
            toBuffer.append(this.recordBuffer, 0, charsRead);
            numCharsRead += charsRead;
        }
        // A stream that ends mid-record, for example after 6 of 10 characters, fails with the
        // partial text attached.
        if ((numCharsRead > 0) && (numCharsRead < this.recordBuffer.length)) {
            throw new RecordParseException("Expected " + this.recordBuffer.length +
                    " but only read " + numCharsRead + " characters", toBuffer.toString());
        }
        return (numCharsRead == 0) ? -1 : numCharsRead;
    }

    /* (non-Javadoc)
     * @see com.pb.spectrum.iosdk.datasource.stream.scanner.Scanner#write(java.io.Writer, java.lang.String)
     */
    @Override
    public int write(Writer writer, String data) throws IOException {
    	// No separator is written, because record boundaries come from the fixed length alone.
    	if (data != null) {
    		writer.write(data);
    	}
        return (data != null) ? data.length() : 0;
    }

    @Override
	public int read(InputStream inputStream, StringBuilder toBuffer, String currentEncoding) throws IOException {
        // The byte buffer holds as many bytes as the record holds characters, and readNBytes
        // blocks until it fills or the stream ends.
        byte[] buffer = new byte[recordBuffer.length];
        int totalBytesRead = 0;
        int bytesRead;
        toBuffer.setLength(0);

        // ensure full line read
        while (totalBytesRead < buffer.length && (bytesRead = inputStream.readNBytes(buffer, totalBytesRead, buffer.length - totalBytesRead)) > 0) {
            totalBytesRead += bytesRead;
        }

        if (totalBytesRead > 0) {
            try {
                String decodedString = new String(buffer, 0, totalBytesRead, currentEncoding);
                toBuffer.append(decodedString);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Unsupported encoding: " + currentEncoding, e);
            }
        }
        // Returns the number of bytes read, not the number of characters decoded.
        return (totalBytesRead == 0) ? -1 : totalBytesRead;

    }

}
