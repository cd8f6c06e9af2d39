/*
 * Holds the settings of a JSON data source reader as a JAXB-bindable bean, marshalled under the
 * root element jsonDataSourceReaderConfiguration. It has two groups of location settings: the data
 * itself (URL, list of URLs, or host/port/path/protocol, plus encoding) and a schema (its own URL,
 * host, port, path, protocol and encoding). It also keeps the field list and a per-field trim
 * mapping. Every accessor is a plain getter/setter pair with no validation, so any combination of
 * values, including nulls, can be stored and serialised.
 */
package com.pb.spectrum.iosdk.datasource.stream.json;

import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.json.JsonField;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the element name used when an instance is marshalled or unmarshalled as a document root.
 */
@XmlRootElement(name = "jsonDataSourceReaderConfiguration")

public class JsonDataSourceReaderJaxBConfiguration {

	

	private String path;
	private String protocol;
	private String schemaPort;
	private String schemaProtocol;
	private String schemaHost;
	/**
	 * As a primitive, the port reads 0 when it was never set or was absent from the XML.
	 */
	private int port;
	private String schemaPath;
	private String host;
	private String schemaEncoding;
	private List<Field> fields;
	private String encoding;
	private URL url;
	private URL schemaUrl;
	private Map<String, TrimType> trimFields;
	private ArrayList<URL> listOfURLs;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getSchemaPort() {
		return schemaPort;
	}

	public void setSchemaPort(String schemaPort) {
		this.schemaPort = schemaPort;
	}

	public String getSchemaProtocol() {
		return schemaProtocol;
	}

	public void setSchemaProtocol(String schemaProtocol) {
		this.schemaProtocol = schemaProtocol;
	}

	public String getSchemaHost() {
		return schemaHost;
	}

	public void setSchemaHost(String schemaHost) {
		this.schemaHost = schemaHost;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getSchemaPath() {
		return schemaPath;
	}

	public void setSchemaPath(String schemaPath) {
		this.schemaPath = schemaPath;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getSchemaEncoding() {
		return schemaEncoding;
	}

	public void setSchemaEncoding(String schemaEncoding) {
		this.schemaEncoding = schemaEncoding;
	}

	/**
	 * The list is written inside a wrapper element named after the property. Each entry is bound
	 * by reference to JsonField's own root element, so on reading every element comes back as a
	 * JsonField even though the list is typed as Field.
	 */
	@XmlElementWrapper
	@XmlElementRefs(@XmlElementRef(type = JsonField.class))
	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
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

	public Map<String, TrimType> getTrimFields() {
		return trimFields;
	}

	public void setTrimFields(Map<String, TrimType> trimFields) {
		this.trimFields = trimFields;
	}

	/**
	 * Typed as ArrayList rather than List, so callers of the setter must pass an ArrayList.
	 */
	public ArrayList<URL> getListOfURLs() {
		return listOfURLs;
	}

	public void setListOfURLs(ArrayList<URL> listOfURLs) {
		this.listOfURLs = listOfURLs;
	}

	public URL getSchemaUrl() {
		return schemaUrl;
	}

	public void setSchemaUrl(URL schemaUrl) {
		this.schemaUrl = schemaUrl;
	}

}
