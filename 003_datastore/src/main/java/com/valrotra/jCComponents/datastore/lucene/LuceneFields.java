/*
 * Builds template Lucene documents, one per record kind, pre-filled with stored, untokenized
 * string fields whose values start empty. Each getter creates its document on first call, caches
 * it and returns that same object afterwards, so callers refill one document instead of building
 * new ones. Seven templates are assembled from the public StringField members and so share them,
 * while the other seven create their own field instances; a value set on a shared member shows up
 * in every built template holding it.
 */
package com.valrotra.jCComponents.datastore.lucene;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.StringField;

public class LuceneFields {
	/**
	 * Cached templates, null until their getter first runs; none is ever reset, so each is built
	 * at most once per LuceneFields instance.
	 */
	private Document context, fact, unit, resource, extendedLinkDoc, locator, arc, schemaRef, roleRef, concept, linkbaseRef, roleType, imports, document;

	/**
	 * The four common fields; these instances are added to the unit, resource, extended link,
	 * locator, arc, schema reference and role reference templates, so setting groupIdentifier's
	 * value changes it in all of those already built.
	 */
	public StringField groupIdentifier = new StringField( "groupIdentifier", "", Store.YES );
	public StringField localName = new StringField( "localName", "", Store.YES );
	public StringField line = new StringField( "line", "", Store.YES );
	public StringField col = new StringField( "col", "", Store.YES );

	/**
	 * Used by getUnit; getContext and getFact add their own separate id fields, so a value set
	 * here does not reach those templates.
	 */
	public StringField id = new StringField( "id", "", Store.YES );
	/**
	 * Context members: getContext adds fields with these names but as new instances, so these
	 * objects never appear in the context template.
	 */
	public StringField identifier = new StringField( "identifier", "", Store.YES );
	public StringField periodType = new StringField( "periodType", "", Store.YES );
	public StringField startDate = new StringField( "startDate", "", Store.YES );
	public StringField endDate = new StringField( "endDate", "", Store.YES );
	public StringField instantDate = new StringField( "instantDate", "", Store.YES );
	public StringField scenarioExplicit = new StringField( "scenarioExplicit", "", Store.YES );
	public StringField scenarioTyped = new StringField( "scenarioTyped", "", Store.YES );
	public StringField segmentExplicit = new StringField( "segmentExplicit", "", Store.YES );
	public StringField segmentTyped = new StringField( "segmentTyped", "", Store.YES );

	/**
	 * Likewise the fact template builds its own contextRef through precision fields, so these
	 * members stay separate from it.
	 */
	public StringField contextRef = new StringField( "contextRef", "", Store.YES );
	public StringField factValue = new StringField( "factValue", "", Store.YES );
	public StringField factType = new StringField( "factType", "", Store.YES );
	public StringField parentTuple = new StringField( "parentTuple", "", Store.YES );

	public StringField unitRef = new StringField( "unitRef", "", Store.YES );
	public StringField decimal = new StringField( "decimal", "", Store.YES );
	public StringField precision = new StringField( "precision", "", Store.YES );

	/**
	 * Shared link members: label sits in resource and locator, title in resource, locator and arc,
	 * href in resource, locator, schemaRef and roleRef, type in resource, extendedLink, arc and
	 * schemaRef.
	 */
	public StringField type = new StringField( "type", "", Store.YES );
	public StringField label = new StringField( "label", "", Store.YES );
	public StringField title = new StringField( "title", "", Store.YES );
	public StringField role = new StringField( "role", "", Store.YES );
	public StringField roleURI = new StringField( "roleURI", "", Store.YES );
	public StringField lang = new StringField( "lang", "", Store.YES );
	public StringField href = new StringField( "href", "", Store.YES );
	public StringField textcontent = new StringField( "textcontent", "", Store.YES );
	public StringField extendedLink = new StringField( "extendedLink", "", Store.YES );

	/**
	 * Used only by getArc.
	 */
	public StringField order = new StringField( "order", "", Store.YES );
	public StringField arcRole = new StringField( "arcRole", "", Store.YES );
	public StringField from = new StringField( "from", "", Store.YES );
	public StringField to = new StringField( "to", "", Store.YES );
	public StringField priority = new StringField( "priority", "", Store.YES );

	public StringField numeratormeasure = new StringField( "numeratormeasure", "", Store.YES );
	public StringField denominatormeasure = new StringField( "denominatormeasure", "", Store.YES );
	public StringField measure = new StringField( "measure", "", Store.YES );

	/**
	 * Unlike the other templates it has no groupIdentifier, localName, line or col fields, only
	 * six identifying fields.
	 */
	public Document getDocument() {
		if( document == null ) {
			document = new Document();
			document.add( new StringField( "URI", "", Store.YES ) );
			document.add( new StringField( "ID", "", Store.YES ) );
			document.add( new StringField( "IDType", "", Store.YES ) );
			document.add( new StringField( "doctype", "", Store.YES ) );
			document.add( new StringField( "storetype", "", Store.YES ) );
			document.add( new StringField( "namespace", "", Store.YES ) );
		}
		return document;
	}

	/**
	 * The four common fields plus namespace and schemaLocation, all new instances owned by this
	 * document.
	 */
	public Document getImports() {
		if( imports == null ) {
			imports = new Document();
			imports.add( new StringField( "groupIdentifier", "", Store.YES ) );
			imports.add( new StringField( "localName", "", Store.YES ) );
			imports.add( new StringField( "line", "", Store.YES ) );
			imports.add( new StringField( "col", "", Store.YES ) );

			imports.add( new StringField( "namespace", "", Store.YES ) );
			imports.add( new StringField( "schemaLocation", "", Store.YES ) );
		}
		return imports;
	}

	/**
	 * Several concept fields, such as nillable and substitutionGroup, have no public member and
	 * are reachable only through the returned document.
	 */
	public Document getConcept() {
		if( concept == null ) {
			concept = new Document();
			concept.add( new StringField( "groupIdentifier", "", Store.YES ) );
			concept.add( new StringField( "localName", "", Store.YES ) );
			concept.add( new StringField( "line", "", Store.YES ) );
			concept.add( new StringField( "col", "", Store.YES ) );

			concept.add( new StringField( "id", "", Store.YES ) );
			concept.add( new StringField( "name", "", Store.YES ) );
			concept.add( new StringField( "nillable", "", Store.YES ) );
			concept.add( new StringField( "type", "", Store.YES ) );
			concept.add( new StringField( "balanceType", "", Store.YES ) );
			concept.add( new StringField( "periodType", "", Store.YES ) );
			concept.add( new StringField( "substitutionGroup", "", Store.YES ) );
		}
		return concept;
	}

	/**
	 * The definition and usedOns fields exist only in this template.
	 */
	public Document getRoleType() {
		if( roleType == null ) {
			roleType = new Document();
			roleType.add( new StringField( "groupIdentifier", "", Store.YES ) );
			roleType.add( new StringField( "localName", "", Store.YES ) );
			roleType.add( new StringField( "line", "", Store.YES ) );
			roleType.add( new StringField( "col", "", Store.YES ) );
			roleType.add( new StringField( "id", "", Store.YES ) );
			roleType.add( new StringField( "roleURI", "", Store.YES ) );
			roleType.add( new StringField( "definition", "", Store.YES ) );
			roleType.add( new StringField( "usedOns", "", Store.YES ) );
		}
		return roleType;
	}

	/**
	 * Its arc role field is spelled "arcrole" in lower case, a different name from the "arcRole"
	 * field of the arc template, so lookups must match that spelling.
	 */
	public Document getLinkbaseRef() {
		if( linkbaseRef == null ) {
			linkbaseRef = new Document();
			linkbaseRef.add( new StringField( "groupIdentifier", "", Store.YES ) );
			linkbaseRef.add( new StringField( "localName", "", Store.YES ) );
			linkbaseRef.add( new StringField( "line", "", Store.YES ) );
			linkbaseRef.add( new StringField( "col", "", Store.YES ) );

			linkbaseRef.add( new StringField( "arcrole", "", Store.YES ) );
			linkbaseRef.add( new StringField( "role", "", Store.YES ) );
			linkbaseRef.add( new StringField( "href", "", Store.YES ) );
			linkbaseRef.add( new StringField( "title", "", Store.YES ) );
		}
		return linkbaseRef;
	}

	/**
	 * The four common fields and ten context fields, all its own instances; fill them through
	 * getField on the returned document, since the public members are not in it.
	 */
	public Document getContext() {
		if( context == null ) {
			context = new Document();
			context.add( new StringField( "groupIdentifier", "", Store.YES ) );
			context.add( new StringField( "localName", "", Store.YES ) );
			context.add( new StringField( "line", "", Store.YES ) );
			context.add( new StringField( "col", "", Store.YES ) );

			context.add( new StringField( "id", "", Store.YES ) );
			context.add( new StringField( "identifier", "", Store.YES ) );
			context.add( new StringField( "periodType", "", Store.YES ) );
			context.add( new StringField( "startDate", "", Store.YES ) );
			context.add( new StringField( "endDate", "", Store.YES ) );
			context.add( new StringField( "instantDate", "", Store.YES ) );
			context.add( new StringField( "scenarioExplicit", "", Store.YES ) );
			context.add( new StringField( "scenarioTyped", "", Store.YES ) );
			context.add( new StringField( "segmentExplicit", "", Store.YES ) );
			context.add( new StringField( "segmentTyped", "", Store.YES ) );
		}
		return context;
	}

	/**
	 * The four common fields and eight fact fields, again its own instances, so the same getField
	 * route applies.
	 */
	public Document getFact() {
		if( fact == null ) {
			fact = new Document();
			fact.add( new StringField( "groupIdentifier", "", Store.YES ) );
			fact.add( new StringField( "localName", "", Store.YES ) );
			fact.add( new StringField( "line", "", Store.YES ) );
			fact.add( new StringField( "col", "", Store.YES ) );

			fact.add( new StringField( "id", "", Store.YES ) );
			fact.add( new StringField( "contextRef", "", Store.YES ) );
			fact.add( new StringField( "factValue", "", Store.YES ) );
			fact.add( new StringField( "factType", "", Store.YES ) );
			fact.add( new StringField( "parentTuple", "", Store.YES ) );

			fact.add( new StringField( "unitRef", "", Store.YES ) );
			fact.add( new StringField( "decimal", "", Store.YES ) );
			fact.add( new StringField( "precision", "", Store.YES ) );
		}
		return fact;
	}

	/**
	 * The first call fixes which shared field objects this template holds; later value changes on
	 * those members show up here without another call.
	 */
	public Document getUnit() {
		if( unit == null ) {
			unit = new Document();
			unit.add( groupIdentifier );
			unit.add( localName );
			unit.add( line );
			unit.add( col );

			unit.add( id );
			unit.add( numeratormeasure );
			unit.add( denominatormeasure );
			unit.add( measure );
		}
		return unit;
	}

	/**
	 * Twelve shared members; setting label or href while filling a locator also changes this
	 * template, because both hold the same objects.
	 */
	public Document getResource() {
		if( resource == null ) {
			resource = new Document();
			resource.add( groupIdentifier );
			resource.add( localName );
			resource.add( line );
			resource.add( col );

			resource.add( label );
			resource.add( type );
			resource.add( title );
			resource.add( role );
			resource.add( lang );
			resource.add( href );
			resource.add( textcontent );

			resource.add( extendedLink );
		}
		return resource;
	}

	/**
	 * The common fields plus the shared role and type.
	 */
	public Document getExtendedLink() {
		if( extendedLinkDoc == null ) {
			extendedLinkDoc = new Document();
			extendedLinkDoc.add( groupIdentifier );
			extendedLinkDoc.add( localName );
			extendedLinkDoc.add( line );
			extendedLinkDoc.add( col );

			extendedLinkDoc.add( role );
			extendedLinkDoc.add( type );
		}
		return extendedLinkDoc;
	}

	/**
	 * Its label, title, href and extendedLink are the same objects the resource template holds.
	 */
	public Document getLocator() {
		if( locator == null ) {
			locator = new Document();
			locator.add( groupIdentifier );
			locator.add( localName );
			locator.add( line );
			locator.add( col );

			locator.add( label );
			locator.add( title );
			locator.add( href );

			locator.add( extendedLink );
		}
		return locator;
	}

	/**
	 * Title, type and extendedLink are shared with other templates, while order, arcRole, from, to
	 * and priority belong to this one alone.
	 */
	public Document getArc() {
		if( arc == null ) {
			arc = new Document();
			arc.add( groupIdentifier );
			arc.add( localName );
			arc.add( line );
			arc.add( col );

			arc.add( order );
			arc.add( title );
			arc.add( arcRole );
			arc.add( from );
			arc.add( to );
			arc.add( priority );
			arc.add( type );

			arc.add( extendedLink );
		}
		return arc;
	}

	/**
	 * Shares href and type with other templates.
	 */
	public Document getSchemaRef() {
		if( schemaRef == null ) {
			schemaRef = new Document();
			schemaRef.add( groupIdentifier );
			schemaRef.add( localName );
			schemaRef.add( line );
			schemaRef.add( col );

			schemaRef.add( href );
			schemaRef.add( type );
		}
		return schemaRef;
	}

	/**
	 * Among the shared members roleURI appears only here; the role type template has its own
	 * roleURI field.
	 */
	public Document getRoleRef() {
		if( roleRef == null ) {
			roleRef = new Document();
			roleRef.add( groupIdentifier );
			roleRef.add( localName );
			roleRef.add( line );
			roleRef.add( col );

			roleRef.add( href );
			roleRef.add( role );
			roleRef.add( roleURI );
		}
		return roleRef;
	}

}
