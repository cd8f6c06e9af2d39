package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.type.TypeConverter;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.detectMetadata.MetadataIdentifier;
import com.pb.spectrum.iosdk.datasource.stream.formatter.CSVFormatter;
import com.pb.spectrum.iosdk.datasource.stream.formatter.FWFormatter;
import com.pb.spectrum.iosdk.datasource.stream.formatter.Formatter;
import com.pb.spectrum.iosdk.datasource.stream.formatter.LSFormatter;
import com.pb.spectrum.iosdk.datasource.stream.parser.CSVParser;
import com.pb.spectrum.iosdk.datasource.stream.parser.FWParser;
import com.pb.spectrum.iosdk.datasource.stream.parser.Parser;
import com.pb.spectrum.iosdk.datasource.stream.scanner.FWScanner;
import com.pb.spectrum.iosdk.datasource.stream.scanner.LineScanner;
import com.pb.spectrum.iosdk.datasource.stream.scanner.Scanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Creates the scanner, parser and formatter for a line-based configuration: for delimited files
 * a {@link LineScanner}, {@link CSVParser} and {@link CSVFormatter}; for fixed-width files a
 * {@link FWScanner}, {@link FWParser} and {@link FWFormatter}; for line-sequential files a
 * {@link LineScanner}, {@link FWParser} and {@link LSFormatter}.
 */
public class ParserFormatterScannerFactory {

    public Scanner createScanner(LineBasedStreamDataSourceReaderConfiguration configuration,
                                 Map<String, Serializable> options) throws StreamConfigurationException {
        if (configuration instanceof CSVStreamDataSourceReaderConfiguration) {
            return new LineScanner(((CSVStreamDataSourceReaderConfiguration) configuration).getLineSeparator());
        } else if (configuration instanceof FWStreamDataSourceReaderConfiguration) {
            return new FWScanner(((FWStreamDataSourceReaderConfiguration) configuration).getRecordLength());
        } else if (configuration instanceof LSStreamDataSourceReaderConfiguration) {
            return new LineScanner(((LSStreamDataSourceReaderConfiguration) configuration).getLineSeparator());
        }
        throw unsupported(configuration);
    }

    public Scanner createScanner(LineBasedStreamDataSourceWriterConfiguration configuration,
                                 Map<String, Serializable> options) throws StreamConfigurationException {
        if (configuration instanceof CSVStreamDataSourceWriterConfiguration) {
            return new LineScanner(((CSVStreamDataSourceWriterConfiguration) configuration).getLineSeparator());
        } else if (configuration instanceof FWStreamDataSourceWriterConfiguration) {
            return new FWScanner(((FWStreamDataSourceWriterConfiguration) configuration).getRecordLength());
        } else if (configuration instanceof LSStreamDataSourceWriterConfiguration) {
            return new LineScanner(((LSStreamDataSourceWriterConfiguration) configuration).getLineSeparator());
        }
        throw unsupported(configuration);
    }

    /**
     * Fixed positions count bytes in the encodings whose fixed-width records the reader reads as
     * bytes, and characters in any other.
     */
    public Parser createParser(LineBasedStreamDataSourceReaderConfiguration configuration,
                               Map<String, Serializable> options) throws StreamConfigurationException {
        if (configuration instanceof CSVStreamDataSourceReaderConfiguration) {
            CSVStreamDataSourceReaderConfiguration csv = (CSVStreamDataSourceReaderConfiguration) configuration;
            return new CSVParser(toChar(csv.getFieldSeparator()), toChar(csv.getTextQualifier()));
        } else if (configuration instanceof FWStreamDataSourceReaderConfiguration
                || configuration instanceof LSStreamDataSourceReaderConfiguration) {
            String encoding = configuration.getEncoding();
            boolean countsBytes = Arrays.stream(MetadataIdentifier.CharacterEncoding.values())
                    .anyMatch(characterEncoding -> characterEncoding.getText().equals(encoding));
            List<Field> fields = configuration.getFields();
            return new FWParser(getPositions(fields, FWField::getStartPosition), getPositions(fields, FWField::getLength),
                    countsBytes ? encoding : null);
        }
        throw unsupported(configuration);
    }

    /**
     * Values become text as they are; a delimited file qualifies the values of string fields
     * (and of fields without a type) and the header names.
     */
    public Formatter createFormatter(LineBasedStreamDataSourceWriterConfiguration configuration,
                                     Map<String, Serializable> options) throws StreamConfigurationException {
        if (!(configuration instanceof CSVStreamDataSourceWriterConfiguration
                || configuration instanceof FWStreamDataSourceWriterConfiguration
                || configuration instanceof LSStreamDataSourceWriterConfiguration)) {
            throw unsupported(configuration);
        }
        List<Field> fields = configuration.getFields();
        List<TypeConverter> typeConverters = Collections.nCopies(fields.size(), Object::toString);
        if (configuration instanceof CSVStreamDataSourceWriterConfiguration) {
            CSVStreamDataSourceWriterConfiguration csv = (CSVStreamDataSourceWriterConfiguration) configuration;
            boolean[] useQualifier = new boolean[fields.size()];
            for (int i = 0; i < useQualifier.length; i++) {
                String type = fields.get(i).getType();
                useQualifier[i] = type == null || "string".equalsIgnoreCase(type);
            }
            return new CSVFormatter(toChar(csv.getFieldSeparator()), toChar(csv.getTextQualifier()), useQualifier,
                    typeConverters);
        }
        List<Integer> startPosition = getPositions(fields, FWField::getStartPosition);
        List<Integer> length = getPositions(fields, FWField::getLength);
        if (configuration instanceof FWStreamDataSourceWriterConfiguration) {
            return new FWFormatter(startPosition, length,
                    ((FWStreamDataSourceWriterConfiguration) configuration).getRecordLength(), typeConverters);
        }
        // a line-sequential record is as long as its furthest field
        int recordLength = 0;
        for (int i = 0; i < fields.size(); i++) {
            recordLength = Math.max(recordLength, startPosition.get(i) + length.get(i));
        }
        return new LSFormatter(startPosition, length, recordLength, typeConverters);
    }

    private static List<Integer> getPositions(List<Field> fields, ToIntFunction<FWField> position) {
        List<Integer> positions = new ArrayList<Integer>();
        for (Field field : fields) {
            positions.add(position.applyAsInt((FWField) field));
        }
        return positions;
    }

    /**
     * @return the first character of a separator or qualifier, or NUL for none
     */
    private static char toChar(String value) {
        return value == null || value.isEmpty() ? '\u0000' : value.charAt(0);
    }

    private static StreamConfigurationException unsupported(Object configuration) {
        // TODO i18n
        return new StreamConfigurationException("Unsupported stream configuration: " + configuration);
    }
}
