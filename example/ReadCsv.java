/*
 * Reads a delimited file named on the command line and prints each record. It wires a reader
 * factory with a parser/scanner factory and a data map factory, builds a CSV reader configuration,
 * then calls init, read until null, and close. The close sits in finally, so it runs even when a
 * read throws.
 */
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.ParserFormatterScannerFactory;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Example: reads the CSV file named first on the command line, its fields named by the other
 * arguments, and prints each record. It does the host's part: wiring the factory.
 */
public class ReadCsv {

    public static void main(String[] args) throws Exception {
        StreamDataSourceReaderFactory factory = new StreamDataSourceReaderFactory();
        factory.setParserScannerFactory(new ParserFormatterScannerFactory());
        factory.setDataMapFactory(new DataMapFactory());

        CSVStreamDataSourceReaderConfiguration configuration = new CSVStreamDataSourceReaderConfiguration();
        configuration.setUrl(new File(args[0]).toURI().toURL());
        configuration.setEncoding("UTF-8");
        configuration.setFieldSeparator(",");
        configuration.setTextQualifier("\"");
        // The first row is skipped as a header; the field names come from the arguments instead of
        // from that row.
        configuration.setSkipFirstRow(true);
        List<Field> fields = new ArrayList<>();
        // Arguments from index 1 on name the fields in order, so a call with only the file path
        // gives an empty field list.
        for (int i = 1; i < args.length; i++) {
            Field field = new Field();
            field.setName(args[i]);
            fields.add(field);
        }
        configuration.setFields(fields);

        DataSourceReader reader = factory.create(configuration, null);
        reader.init();
        try {
            for (DataMap record = reader.read(); record != null; record = reader.read()) {
                System.out.println(record);
            }
        } finally {
            reader.close();
        }
    }
}
