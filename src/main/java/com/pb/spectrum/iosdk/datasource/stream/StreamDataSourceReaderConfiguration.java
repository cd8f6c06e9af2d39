/*
 * A JAXB-mapped base configuration shared by stream readers. It holds the encoding, the source URL
 * or list of URLs, per-field trim rules, column-count rules, sort cache sizes and a compression
 * flag. XmlSeeAlso registers the concrete subclasses so JAXB can bind them. getFields is
 * overridden only to attach element references, which let each Field subtype keep its own element.
 * equals and hashCode compare only the settings declared in this class, so inherited state such as
 * the field list takes no part in equality.
 */
package com.pb.spectrum.iosdk.datasource.stream;

import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.json.JsonField;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Configures the operation of a {@link StreamDataSourceReader}.
 * 
 */
@XmlType(
    name="StreamDataSourceReaderConfiguration", 
    namespace="http://stream.datasource.common.server.platform.spectrum.pb.com"
)
@XmlSeeAlso({
    LineBasedStreamDataSourceReaderConfiguration.class,
    XMLDataSourceReaderConfiguration.class
})
public abstract class StreamDataSourceReaderConfiguration extends DataSourceReaderConfiguration implements
        StreamSchema {

    // The base reader decodes with the platform default charset when the resolved encoding is
    // null, and uses a UnicodeReader when it is UTF-8 in any letter case.
    private String encoding;
    // The base reader's init opens this URL with openConnection to get its input stream.
    private URL url;
    // Keyed by field name and passed to ColumnTrimmer; the reader trims only String values, and
    // does so before they go into the DataMap.
    private Map<String, TrimType> trimFields;
    // When true, a row with fewer values than fields throws RecordParseException; otherwise the
    // unfilled fields are simply not put into the map.
    private boolean strictlyEnforceColumnCount;
    // When true, a row with more values than fields throws RecordParseException; otherwise the
    // extra values past the last field are ignored.
    private boolean moreColumnsThanDefinedAsMalformed;
    private boolean overrideDefaultSortConfiguration = false;
    private int internalCacheSize = -1;
    private int externalCacheSize = -1;
    private boolean useCompressedStream = false;
    // If multiple files are selected they are added to this list
    private ArrayList<URL> listOfURLs = new ArrayList<URL>();

    // Left out of XML binding, so an XML round trip loses it, yet it still takes part in equals
    // and hashCode.
    @XmlTransient
    private boolean isMultiFileSelection;
    
    // The list itself comes from the superclass; the wrapper and references only control how JAXB
    // names and reads each Field subtype.
    @Override
    @XmlElementWrapper
    @XmlElementRefs({
        @XmlElementRef(type=Field.class),
        @XmlElementRef(type=StreamField.class),
        @XmlElementRef(type=FWField.class),
        @XmlElementRef(type=JsonField.class)
    })
    public List<Field> getFields() {
        return super.getFields();
    }


    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }
    
    // Returns the stored list itself, so a caller's changes show up in this configuration and in
    // its hashCode.
    public ArrayList<URL> getListOfURLs() {
		return listOfURLs;
	}


	// Stores the given list without copying it, and a null is kept as null.
	public void setListOfURLs(ArrayList<URL> listOfURLs) {
		this.listOfURLs = listOfURLs;
	}

	public Map<String, TrimType> getTrimFields() {
        return trimFields;
    }

    public void setTrimFields(Map<String, TrimType> trimFields) {
        this.trimFields = trimFields;
    }

    public boolean isStrictlyEnforceColumnCount() {
        return strictlyEnforceColumnCount;
    }

    public void setStrictlyEnforceColumnCount(boolean strictlyEnforceColumnCount) {
        this.strictlyEnforceColumnCount = strictlyEnforceColumnCount;
    }

    public boolean isOverrideDefaultSortConfiguration() {
        return overrideDefaultSortConfiguration;
    }

    public void setOverrideDefaultSortConfiguration(
            boolean overrideDefaultSortConfiguration) {
        this.overrideDefaultSortConfiguration = overrideDefaultSortConfiguration;
    }

    
    public int getInternalCacheSize() {
        return internalCacheSize;
    }

    
    public void setInternalCacheSize(int internalCacheSize) {
        this.internalCacheSize = internalCacheSize;
    }

    
    public int getExternalCacheSize() {
        return externalCacheSize;
    }

    
    public void setExternalCacheSize(int externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }
    
    
    public boolean isUseCompressedStream() {
        return useCompressedStream;
    }

    
    public void setUseCompressedStream(boolean useCompressedStream) {
        this.useCompressedStream = useCompressedStream;
    }


	public boolean isMultiFileSelection() {
		return isMultiFileSelection;
	}


	public void setMultiFileSelection(boolean isMultiFileSelection) {
		this.isMultiFileSelection = isMultiFileSelection;
	}


	public boolean isMoreColumnsThanDefinedAsMalformed() {
		return moreColumnsThanDefinedAsMalformed;
	}


	public void setMoreColumnsThanDefinedAsMalformed(boolean moreColumnsThanDefinedAsMalformed) {
		this.moreColumnsThanDefinedAsMalformed = moreColumnsThanDefinedAsMalformed;
	}


	// Cache sizes and flags are compared by value, and the encoding, URL, trim map and URL list
	// with Objects.equals, so two nulls count as equal. A subclass instance can equal a base-typed
	// one when these settings match.
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof StreamDataSourceReaderConfiguration)) return false;
		StreamDataSourceReaderConfiguration that = (StreamDataSourceReaderConfiguration) o;
		return isStrictlyEnforceColumnCount() == that.isStrictlyEnforceColumnCount() &&
				isMoreColumnsThanDefinedAsMalformed() == that.isMoreColumnsThanDefinedAsMalformed() &&
				isOverrideDefaultSortConfiguration() == that.isOverrideDefaultSortConfiguration() &&
				getInternalCacheSize() == that.getInternalCacheSize() &&
				getExternalCacheSize() == that.getExternalCacheSize() &&
				isUseCompressedStream() == that.isUseCompressedStream() &&
				isMultiFileSelection() == that.isMultiFileSelection() &&
				Objects.equals(getEncoding(), that.getEncoding()) &&
				Objects.equals(getUrl(), that.getUrl()) &&
				Objects.equals(getTrimFields(), that.getTrimFields()) &&
				Objects.equals(getListOfURLs(), that.getListOfURLs());
	}


	// Hashes exactly the settings equals compares, which keeps the two consistent; since the map
	// and list are hashed, changing them after the object goes into a hash-based collection
	// changes its hash.
	@Override
	public int hashCode() {

		return Objects.hash(getEncoding(), getUrl(), getTrimFields(), isStrictlyEnforceColumnCount(), isMoreColumnsThanDefinedAsMalformed(), isOverrideDefaultSortConfiguration(), getInternalCacheSize(), getExternalCacheSize(), isUseCompressedStream(), getListOfURLs(), isMultiFileSelection());
	}
}
