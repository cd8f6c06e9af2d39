/*
 * A hierarchical field for JSON data that adds a required flag and a source name. It also
 * classifies its field type as simple, list or schema. The classification methods test the type
 * inherited from HierarchicalField with instanceof. getInnerFieldType and isComplexField look one
 * level into a list's element type.
 */
package com.pb.spectrum.iosdk.datasource.json;

import com.pb.spectrum.iosdk.datasource.hierarchicalfield.FieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.HierarchicalField;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SimpleFieldType;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "jsonField")
public class JsonField extends HierarchicalField {

	private boolean required = false;
	private String sourceName;

	/**
	 * Leaves sourceName null until it is set.
	 */
	public JsonField() {
		super();
	}

	/**
	 * Uses one name as both target and source, so a field named "id" reads the JSON property "id".
	 */
	public JsonField(String name) {
		this(name, name);
	}

	public JsonField(String targetName, String sourceName) {
		super(targetName);
		this.sourceName = sourceName;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * A null field type fails every instanceof test here, so all three classifiers return false
	 * for it.
	 */
	public boolean isSimpleField() {
		return isSimpleFieldType(getFieldType());
	}

	private boolean isSimpleFieldType(FieldType fieldType) {
		return (fieldType instanceof SimpleFieldType);
	}

	public boolean isListField() {
		return isListFieldType(getFieldType());
	}

	private boolean isListFieldType(FieldType fieldType) {
		return (fieldType instanceof ListFieldType);
	}

	/**
	 * True only for a direct schema type; for a list of schemas it returns false while
	 * isComplexField returns true.
	 */
	public boolean isSchemaField() {
		return (getFieldType() instanceof SchemaFieldType);
	}

	public boolean isComplexField() {
		return isSchemaFieldType(getFieldType());
	}

	/**
	 * Unwraps only one level, so for a list of lists it returns the inner list type, not the
	 * innermost element type.
	 */
	public FieldType getInnerFieldType() {
		if (isListField()) {
			return ((ListFieldType) getFieldType()).getFieldType();
		} else {
			return getFieldType();
		}
	}

	/**
	 * Example: a ListFieldType whose element is a SchemaFieldType sets the flag through the second
	 * branch; a list of simple types leaves it false.
	 */
	private boolean isSchemaFieldType(FieldType fieldType) {
		boolean flag = false;

		if (fieldType instanceof SchemaFieldType) {
			flag = true;
		} else if (fieldType instanceof ListFieldType) {
			if (((ListFieldType) fieldType).getFieldType() instanceof SchemaFieldType) {
				flag = true;
			}
		}
		return flag;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

}
