/*
 * A Jackson mix-in for the stream reader configuration. It declares the fields Jackson should bind
 * as properties and names the concrete subtype through a className property. Unknown JSON
 * properties are ignored, not rejected.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.json.JsonDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Jackson mixin for the stream specific settings of a {@link DataSourceReaderConfiguration}.
 *
 */
@JsonTypeName("StreamDataSourceReaderConfiguration")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "className")
@JsonSubTypes({
        // Each name string must match the className value found in the JSON; a className not
        // listed here can't be resolved to a class when reading.
        @JsonSubTypes.Type(value = CSVStreamDataSourceReaderConfiguration.class, name = "CSVStreamDataSourceReaderConfiguration"),
        @JsonSubTypes.Type(value = FWStreamDataSourceReaderConfiguration.class, name = "FWStreamDataSourceReaderConfiguration"),
        @JsonSubTypes.Type(value = LSStreamDataSourceReaderConfiguration.class, name = "LSStreamDataSourceReaderConfiguration"),
        @JsonSubTypes.Type(value = LineBasedStreamDataSourceReaderConfiguration.class, name = "LineBasedStreamDataSourceReaderConfiguration"),
        @JsonSubTypes.Type(value = XMLDataSourceReaderConfiguration.class, name = "XMLDataSourceReaderConfiguration"),
        @JsonSubTypes.Type(value = JsonDataSourceReaderConfiguration.class, name = "JsonDataSourceReaderConfiguration")})
public abstract class StreamDataSourceReaderConfigurationMixin
        extends DataSourceReaderConfiguration implements StreamSchema {

    // Jackson takes only annotations from a mix-in, so each field name must match a field of the
    // target class, and the initial values here don't replace that class's defaults.
    @JsonProperty
    private String encoding;
    @JsonProperty
    private URL url;
    @JsonProperty
    private Map<String, TrimType> trimFields;
    @JsonProperty
    private boolean strictlyEnforceColumnCount;
    @JsonProperty
    private boolean moreColumnsThanDefinedAsMalformed;
    @JsonProperty
    private boolean overrideDefaultSortConfiguration = false;
    @JsonProperty
    private int internalCacheSize = -1;
    @JsonProperty
    private int externalCacheSize = -1;
    @JsonProperty
    private boolean useCompressedStream = false;
    // If multiple files are selected they are added to this list
    @JsonProperty
    private ArrayList<URL> listOfURLs = null;
}
