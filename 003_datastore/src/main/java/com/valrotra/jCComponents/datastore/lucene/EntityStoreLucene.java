/*
 * Wraps one Lucene Document as a key/value record whose values are all held as string or numeric
 * fields, read back as text and then parsed or JSON-decoded on demand. Scalar setters update or
 * remove an existing field of the same name, while the list setters append one field per element.
 * Four frozen field types, shared by every instance, decide whether a value is searchable or only
 * stored.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.FieldType.NumericType;
import org.apache.lucene.document.IntField;
import org.apache.lucene.document.LongField;

public class EntityStoreLucene implements EntityStore<Document> {

	/**
	 * Every getter and setter reads or changes this object directly, so anyone holding it through
	 * getStore sees each change.
	 */
	private Document store = null;

	/**
	 * Stored and indexed without tokenizing, so a value such as a JSON-encoded QName becomes one
	 * term that only an exact match finds; freeze makes each type immutable before fields use it.
	 */
	public static final FieldType STRING_FIELD_TYPE = new FieldType();
	/**
	 * Stored only: values come back through get but cannot be searched, and norms are omitted.
	 */
	public static final FieldType STRING_FIELD_TYPE_NOT_INDEX = new FieldType();
	/**
	 * Numeric types for setInt and setLong; IntField and LongField accept a custom type only when
	 * its numeric type matches.
	 */
	public static final FieldType INTEGER_FIELD_TYPE = new FieldType();
	public static final FieldType LONG_FIELD_TYPE = new FieldType();
	static {
		STRING_FIELD_TYPE.setStored( true );
		STRING_FIELD_TYPE.setIndexed( true );
		STRING_FIELD_TYPE.setTokenized( false );
		STRING_FIELD_TYPE.freeze();

		STRING_FIELD_TYPE_NOT_INDEX.setStored( true );
		STRING_FIELD_TYPE_NOT_INDEX.setIndexed( false );
		STRING_FIELD_TYPE_NOT_INDEX.setTokenized( false );
		STRING_FIELD_TYPE_NOT_INDEX.setOmitNorms( true );
		STRING_FIELD_TYPE_NOT_INDEX.freeze();

		INTEGER_FIELD_TYPE.setStored( true );
		INTEGER_FIELD_TYPE.setIndexed( true );
		INTEGER_FIELD_TYPE.setTokenized( false );
		INTEGER_FIELD_TYPE.setNumericType( NumericType.INT );
		INTEGER_FIELD_TYPE.freeze();

		LONG_FIELD_TYPE.setStored( true );
		LONG_FIELD_TYPE.setIndexed( true );
		LONG_FIELD_TYPE.setTokenized( false );
		LONG_FIELD_TYPE.setNumericType( NumericType.LONG );
		LONG_FIELD_TYPE.freeze();
	}

	public EntityStoreLucene( Document document ) {
		this.store = document;
	}

	public EntityStoreLucene() {
		this( new Document() );
	}

	@Override
	public String get( String key ) {
		return store.get( key );
	}

	@Override
	public void set( String key, Object value ) {
		// An existing field is changed in place: a non-null value replaces the text of the first
		// field with this name and null removes that field, so no second field is ever added here.
		if( store.get( key ) != null ) {
			if( value != null ) {
				( (Field) store.getField( key ) ).setStringValue( value.toString() );
			} else {
				store.removeField( key );
			}
			return;
		}
		if( value == null ) {
			return;
		}

		Field field = null;
		field = new Field( key, value.toString(), STRING_FIELD_TYPE );

		store.add( field );
	}

	public Object getObject( String key ) {
		return store.get( key );
	}

	public void setInt( String key, Integer value ) {
		if( value == null ) 
			return; 
		IntField field = new IntField( key, value, INTEGER_FIELD_TYPE);
		store.add( field );
	}

	public void setLong( String key, Long value ) {
		if( value == null )
			return;
		LongField field = new LongField( key, value, LONG_FIELD_TYPE );
		store.add( field );
	}

	@Override
	public Integer getInt( String key ) {
		String value = store.get( key );
		if( value == null ) {
			return null;
		}
		// Parses the stored text; text that is not a whole decimal number, such as "1.5", throws
		// NumberFormatException.
		return Integer.parseInt( value );
	}

	@Override
	public Long getLong( String key ) {
		String value = store.get( key );
		if( value == null ) {
			return null;
		}
		return Long.valueOf( value );
	}

	@Override
	public void setNotIndex( String key, Object value ) {
		if( store.get( key ) != null ) {
			if( value != null ) {
				( (Field) store.getField( key ) ).setStringValue( value.toString() );
			} else {
				store.removeField( key );
			}
			return;
		}
		if( value == null ) {
			return;
		}

		Field field = null;
		field = new Field( key, value.toString(), STRING_FIELD_TYPE_NOT_INDEX );

		store.add( field );
	}

	public Object[] getValues( String key ) {
		return store.getValues( key );
	}

	@Override
	public String[] getValueStrings( String key ) {
		return store.getValues( key );
	}

	@Override
	public void setValues( String key, List<? extends Object> values ) {
		Field field = null;

		// Appends without removing earlier fields of this key; for example ["a", null, "b"] adds
		// two fields.
		for ( Object value : values ) {
			if( value == null )
				continue;

			field = new Field( key, value.toString(), STRING_FIELD_TYPE );
			store.add( field );
		}
	}

	@Override
	public void setNonIndexableValues( String key, List<? extends Object> values ) {
		Field field = null;
		for ( Object value : values ) {
			if( value == null )
				continue;

			field = new Field( key, value.toString(), STRING_FIELD_TYPE_NOT_INDEX );
			store.add( field );
		}
	}

	@Override
	public QName getQName( String key ) {
		// The value is stored as JSON of QNameImpl, so it is decoded here; an absent key gives
		// null.
		return get( key ) == null ? null : (QName) JSON.fromJSON( get( key ), QNameImpl.class );
	}

	@Override
	public void setQName( String key, QName qName ) {
		if( qName != null ) {
			set( key, JSON.toJSON( qName, QNameImpl.class ) );
		}

	}

	@Override
	public QName[] getQNames( String key ) {

		// Decodes each stored value separately, in the order the fields were added; a key with no
		// values yields an empty array.
		String[] values = getValueStrings( key );
		QName[] qNames = new QName[values.length];

		for (int i = 0; i < values.length; i++) {
			qNames[i] = (QName) JSON.fromJSON( values[i], QNameImpl.class );
		}

		return qNames;
	}

	@Override
	public void setQNames( String key, List<? extends QName> qName ) {

		Field field = null;
		for ( QName qName2 : qName ) {
			field = new Field( key, JSON.toJSON( qName2, QNameImpl.class ), STRING_FIELD_TYPE );
			store.add( field );
		}

	}

	@Override
	public void setStore( Document store ) {
		this.store = store;
	}

	@Override
	public Document getStore() {
		return store;
	}

}
