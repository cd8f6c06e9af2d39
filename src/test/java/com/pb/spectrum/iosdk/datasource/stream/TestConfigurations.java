/*
 * Checks how stream configurations are turned into one another. ConfigurationConverter maps each
 * writer configuration to the matching reader configuration. A schema-override URL in the stage
 * settings swaps in a configuration saved with JAXB at read time. Configurations with mixed field
 * kinds must survive a round trip through Jackson, with mixins, and through JAXB. Each test builds
 * its configurations from scratch, using the TemporaryFolder rule and the helpers of
 * StreamTestSupport.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import static com.pb.spectrum.iosdk.datasource.stream.StreamTestSupport.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.g1.dcg.stage.URLProviderSettingsParser;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.FieldMixin;
import com.pb.spectrum.iosdk.datasource.TransposeField;
import com.pb.spectrum.iosdk.datasource.TransposeFieldMixin;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.FieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SimpleFieldType;
import com.pb.spectrum.iosdk.datasource.jdbc.JdbcField;
import com.pb.spectrum.iosdk.datasource.json.JsonField;
import com.pb.spectrum.iosdk.datasource.stream.json.JsonDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.json.JsonDataSourceReaderJaxBConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.json.JsonDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.spreadsheet.SpreadsheetField;
import com.pb.spectrum.iosdk.datasource.stream.variableformat.VariableFormatCSVDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.variableformat.VariableFormatCSVDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.File;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Converting, overriding and serialising configurations.
 */
public class TestConfigurations {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void convertsEachWriterConfigurationToItsReaderConfiguration() throws Exception {
        // The URL is never opened; each converted reader only has to return an equal URL.
        URL url = new URL("file:/data.txt");
        List<Field> fields = List.of(fw("id", 2, 3));
        CSVStreamDataSourceWriterConfiguration csv = new CSVStreamDataSourceWriterConfiguration();
        csv.setFieldSeparator("|");
        FWStreamDataSourceWriterConfiguration fixedWidth = new FWStreamDataSourceWriterConfiguration();
        fixedWidth.setRecordLength(9);
        XMLDataSourceWriterConfiguration xml = new XMLDataSourceWriterConfiguration();
        xml.setUrl(url);
        xml.setEncoding("UTF-16");
        JsonDataSourceWriterConfiguration json = new JsonDataSourceWriterConfiguration();
        json.setHost("localhost");
        json.setUrl(url);
        // writers and readers are parallel arrays: the reader class at index i is the expected
        // result of converting the writer at i, and index 5 is the JSON writer.
        DataSourceWriterConfiguration[] writers = {csv, fixedWidth, new LSStreamDataSourceWriterConfiguration(), xml,
            new VariableFormatCSVDataSourceWriterConfiguration(), json};
        Class<?>[] readers = {CSVStreamDataSourceReaderConfiguration.class, FWStreamDataSourceReaderConfiguration.class,
            LSStreamDataSourceReaderConfiguration.class, XMLDataSourceReaderConfiguration.class,
            VariableFormatCSVDataSourceReaderConfiguration.class, JsonDataSourceReaderConfiguration.class};
        ConfigurationConverter converter = new ConfigurationConverter();
        for (int i = 0; i < writers.length; i++) {
            writers[i].setFields(fields);
            // Line-based writers get their URL and encoding here, while the XML and JSON writers
            // had theirs set above; the JSON reader, at index 5, is expected to carry a null
            // encoding, and all others UTF-16.
            if (writers[i] instanceof LineBasedStreamDataSourceWriterConfiguration lineBased) {
                lineBased.setUrl(url);
                lineBased.setEncoding("UTF-16");
            }
            StreamDataSourceReaderConfiguration reader = (StreamDataSourceReaderConfiguration) converter.convert(writers[i]);
            assertEquals(readers[i], reader.getClass());
            assertEquals(url, reader.getUrl());
            // assertSame: the converter must hand over the same field list instance, not a copy.
            assertSame(fields, reader.getFields());
            assertEquals(i == 5 ? null : "UTF-16", reader.getEncoding());
        }
        // Settings that belong to one format, such as the separator, record length and host, must
        // also carry over.
        assertEquals("|", ((CSVStreamDataSourceReaderConfiguration) converter.convert(csv)).getFieldSeparator());
        assertEquals(9, ((FWStreamDataSourceReaderConfiguration) converter.convert(fixedWidth)).getRecordLength());
        assertEquals("localhost", ((JsonDataSourceReaderConfiguration) converter.convert(json)).getHost());
        // A plain LineBasedStreamDataSourceWriterConfiguration has no matching reader
        // configuration, so convert rejects it.
        assertThrows(IllegalArgumentException.class,
                () -> converter.convert(new LineBasedStreamDataSourceWriterConfiguration()));
    }

    /**
     * Writes text to a temporary file with the given name and returns a CSV configuration
     * separated by semicolons, with lines ending in a newline and one untyped field, also named
     * name. The field list is a mutable ArrayList so that a test can add fields to it.
     */
    private CSVStreamDataSourceReaderConfiguration csv(String name, String text) throws Exception {
        CSVStreamDataSourceReaderConfiguration configuration = new CSVStreamDataSourceReaderConfiguration();
        configuration.setUrl(write(tmp.newFile(name), text.getBytes(UTF_8)));
        configuration.setFieldSeparator(";");
        configuration.setLineSeparator("\n");
        configuration.setFields(new ArrayList<>(List.of(field(name, null))));
        return configuration;
    }

    @Test
    public void readsWithTheConfigurationOfTheSchemaFile() throws Exception {
        CSVStreamDataSourceReaderConfiguration given = csv("given", "1;2\n");
        CSVStreamDataSourceReaderConfiguration schema = csv("schema", "3;4\n");
        schema.getFields().add(fw("x", 0, 1));
        File schemaFile = tmp.newFile("schema.xml");
        // Saves the schema configuration as XML. Passing its URL under SCHEMA_OVERRIDE_URL makes
        // the reader use this saved configuration instead of the one it was given.
        JAXB.marshal(schema, schemaFile);
        Map<String, Serializable> settings = Map.of(URLProviderSettingsParser.SCHEMA_OVERRIDE_URL, schemaFile.toURI().toURL());
        // With the override, the schema file's URL and its two fields are used, so "3;4" reads as
        // schema=3, x=4. With empty settings, the given file's single field takes 1, and the
        // second value 2 is dropped.
        assertEquals("[{schema=3, x=4}]", read(given, settings).toString());
        assertEquals("[{given=1}]", read(given, Map.of()).toString());
    }

    @Test
    public void writesAndReadsConfigurationsAsJson() throws Exception {
        // The mixins attach Jackson mappings to the configuration and field classes. The JSON must
        // carry a className property, and reading it back must give the same concrete class.
        ObjectMapper mapper = new ObjectMapper();
        mapper.addMixIn(Field.class, FieldMixin.class);
        mapper.addMixIn(TransposeField.class, TransposeFieldMixin.class);
        mapper.addMixIn(StreamDataSourceReaderConfiguration.class, StreamDataSourceReaderConfigurationMixin.class);
        // Every configuration is written through the writer for the base type and read back as the
        // base type, so only type information inside the JSON can choose the subclass.
        ObjectWriter writer = mapper.writerFor(StreamDataSourceReaderConfiguration.class);
        for (StreamDataSourceReaderConfiguration configuration : List.of(new FWStreamDataSourceReaderConfiguration(),
                new LSStreamDataSourceReaderConfiguration(), new LineBasedStreamDataSourceReaderConfiguration(),
                new XMLDataSourceReaderConfiguration(), new JsonDataSourceReaderConfiguration())) {
            assertEquals(configuration.getClass(), mapper.readValue(writer.writeValueAsString(configuration),
                    StreamDataSourceReaderConfiguration.class).getClass());
        }
        TransposeField transpose = new TransposeField();
        transpose.setTransposed(true);
        StreamField stream = new StreamField();
        stream.setType("string");
        JsonField json = jsonField("j", listOf(new SchemaFieldType()));
        json.setSourceName("src");
        CSVStreamDataSourceReaderConfiguration configuration = new CSVStreamDataSourceReaderConfiguration();
        configuration.setFieldSeparator("|");
        configuration.setSkipFirstRow(true);
        // One field of each kind, so the loop below checks that every field subclass keeps its
        // class through the round trip.
        configuration.setFields(List.of(stream, fw("f", 2, 3), transpose, json, new JdbcField(),
                new XMLField(), new SpreadsheetField()));

        String text = writer.writeValueAsString(configuration);
        assertTrue(text, text.contains("\"className\":\"CSVStreamDataSourceReaderConfiguration\""));
        CSVStreamDataSourceReaderConfiguration read = (CSVStreamDataSourceReaderConfiguration) mapper.readValue(text,
                StreamDataSourceReaderConfiguration.class);
        assertEquals("|", read.getFieldSeparator());
        assertTrue(read.isSkipFirstRow());
        List<Field> fields = read.getFields();
        for (int i = 0; i < fields.size(); i++) {
            assertEquals(configuration.getFields().get(i).getClass(), fields.get(i).getClass());
        }
        assertEquals("string", fields.get(0).getType());
        assertEquals(2, ((FWField) fields.get(1)).getStartPosition());
        assertEquals(3, ((FWField) fields.get(1)).getLength());
        assertTrue(((TransposeField) fields.get(2)).isTransposed());
        JsonField readJson = (JsonField) fields.get(3);
        assertEquals("src", readJson.getSourceName());
        assertEquals("j", readJson.getName());
        // A list of schema types counts as both a list field and a complex field; its inner type
        // is the SchemaFieldType inside the list.
        assertTrue(readJson.isListField() && readJson.isComplexField());
        assertEquals(SchemaFieldType.class, readJson.getInnerFieldType().getClass());
    }

    /**
     * Builds a JsonField with a name and a field type.
     */
    private static JsonField jsonField(String name, FieldType type) {
        JsonField field = new JsonField(name);
        field.setFieldType(type);
        return field;
    }

    /**
     * Wraps an element type in a ListFieldType.
     */
    private static ListFieldType listOf(FieldType type) {
        ListFieldType list = new ListFieldType();
        list.setFieldType(type);
        return list;
    }

    @Test
    public void writesAndReadsJsonFieldsAsXml() {
        // The JAXB variant of the JSON reader configuration goes to XML and back with four fields:
        // simple, list of simple, schema, and list of schemas.
        JsonDataSourceReaderJaxBConfiguration configuration = new JsonDataSourceReaderJaxBConfiguration();
        configuration.setFields(List.of(jsonField("simple", new SimpleFieldType()),
                jsonField("list", listOf(new SimpleFieldType())), jsonField("schema", new SchemaFieldType()),
                jsonField("schemas", listOf(new SchemaFieldType()))));
        StringWriter xml = new StringWriter();
        JAXB.marshal(configuration, xml);
        List<Field> fields = JAXB.unmarshal(new StringReader(xml.toString()), JsonDataSourceReaderJaxBConfiguration.class)
                .getFields();
        assertEquals(4, fields.size());
        // One row per field; the columns are simple, list, schema and complex. A schema field is
        // complex without being a list, and a list of schemas is a list and complex but not itself
        // a schema field.
        boolean[][] answers = {{true, false, false, false}, {false, true, false, false}, {false, false, true, true},
            {false, true, false, true}};
        for (int i = 0; i < 4; i++) {
            JsonField field = (JsonField) fields.get(i);
            assertArrayEquals(field.getName(), answers[i], new boolean[] {field.isSimpleField(), field.isListField(),
                field.isSchemaField(), field.isComplexField()});
            // Fields at even indices have a type that is not a list, and their inner type is that
            // type itself. Fields at odd indices have a list type, and their inner type is the
            // list's element type.
            assertEquals(i % 2 == 0 ? field.getFieldType() : ((ListFieldType) field.getFieldType()).getFieldType(),
                    field.getInnerFieldType());
        }
        assertEquals(SchemaFieldType.class, ((JsonField) fields.get(3)).getInnerFieldType().getClass());
    }
}
