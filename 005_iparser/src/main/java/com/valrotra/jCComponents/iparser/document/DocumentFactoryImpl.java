/*
 * Turns the root element of a parsed file into the matching Document, choosing by namespace and
 * local name between schema, linkbase and instance. Schema and linkbase documents get a registry
 * key from the file location, the kind and, for schemas, the target namespace, and come from the
 * registry's forge with the matching curator and the policy's sharing mode. Instance documents
 * bypass the registry and are always created new. In every branch the store behind the document is
 * stamped with id, type, id type and location before init runs.
 */
package com.valrotra.jCComponents.iparser.document;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.curator.InstanceCurator;
import com.valrotra.jCComponents.iparser.curator.LinkbaseCurator;
import com.valrotra.jCComponents.iparser.curator.SchemaCurator;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.registry.DefaultDocumentKeyGenerator;
import com.valrotra.jCComponents.pipit.registry.DefaultDocumentRegistryKey;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistry;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;
import com.valrotra.jCComponents.pipit.utils.DocumentRegistryKeyGenerationException;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;

import java.net.URI;

import org.xml.sax.Attributes;

public class DocumentFactoryImpl implements DocumentFactory {

	private DocumentRegistry documentRegistry = null;
	private PipitPolicy pPolicy = null;
	private IparserPolicy ipPolicy = null;

	/**
	 * getDocument uses this registry for schema and linkbase roots; the no-argument constructor
	 * leaves it null, so setDocumentRegistry must be called before such roots arrive.
	 */
	public DocumentFactoryImpl(DocumentRegistry documentRegistry,
			PipitPolicy policy, IparserPolicy ipPolicy) {
		setDocumentRegistry(documentRegistry);
		this.pPolicy = policy;
		this.ipPolicy = ipPolicy;
	}

	public DocumentFactoryImpl() {
		this.pPolicy = new PipitPolicy();
		this.ipPolicy = new IparserPolicy();
	}

	public Document getDocument(URI fileLocation, String uri, String localName,
			String qName, Attributes atts) throws DocumentGenerationException {
		long st = System.currentTimeMillis();
		String targetNamespace;
		DefaultDocumentRegistryKey drk = null;
		Document document = null;

		// The XML Schema namespace with a schema root selects this branch; a missing
		// targetNamespace attribute comes back from SAX as null and is passed on as such.
		if (uri.equals("http://www.w3.org/2001/XMLSchema")
				&& localName.equals("schema")) {
			targetNamespace = atts.getValue("targetNamespace");
			try {
				drk = DefaultDocumentKeyGenerator.getDocumentRegistryKey(
						fileLocation, "schema", targetNamespace,
						pPolicy.getDocumentKeyAlogorithm());
				document = this.documentRegistry.forge(drk, SchemaCurator
						.getInstance(ipPolicy), pPolicy
						.getDocumentSharingMode());

				// The key's value and group are copied onto the store so it carries the identity
				// the registry used, and init is called only after id, type and location are all
				// set.
				SchemaStore schemaStore = (SchemaStore) document.getHandler();
				schemaStore.setDocumentId(drk.getKey());
				schemaStore.setDocumentType(drk.getKeyGroup());
				schemaStore.setDocumentIdType(pPolicy
						.getDocumentKeyAlogorithm());
				schemaStore.setLocation(fileLocation);
				schemaStore.init();

			} catch (DocumentRegistryKeyGenerationException e) {
				// The key failure is kept only as text after the branch prefix, not as a cause.
				throw new DocumentGenerationException("Schema :" + e);
			}
		} else if (uri.equals("http://www.xbrl.org/2003/linkbase")
				&& localName.equals("linkbase")) {
			try {
				// Linkbases are keyed without a namespace, so null takes its place.
				drk = DefaultDocumentKeyGenerator.getDocumentRegistryKey(
						fileLocation, "linkbase", null, pPolicy
								.getDocumentKeyAlogorithm());
				document = this.documentRegistry.forge(drk, LinkbaseCurator
						.getInstance(ipPolicy), pPolicy
						.getDocumentSharingMode());

				LinkbaseStore linkbaseStore = (LinkbaseStore) document
						.getHandler();
				linkbaseStore.setDocumentId(drk.getKey());
				linkbaseStore.setDocumentType(drk.getKeyGroup());
				linkbaseStore.setDocumentIdType(pPolicy
						.getDocumentKeyAlogorithm());
				linkbaseStore.setLocation(fileLocation);
				linkbaseStore.init();

			} catch (DocumentRegistryKeyGenerationException e) {
				throw new DocumentGenerationException("linkbase :" + e);
			}
		} else if (uri.equals("http://www.xbrl.org/2003/instance")
				&& localName.equals("xbrl")) {
			// Instance roots never go through forge or the sharing mode; each call gets a new
			// document with its consumer threads already running.
			document = InstanceCurator.getInstance(ipPolicy).create();
			InstanceStore instanceStore = (InstanceStore) document.getHandler();
			// The lock is static, so id reads are serialised across every factory object, not just
			// this one.
			synchronized (lock) {
				instanceStore.setDocumentId((System.nanoTime() + ""));
			}
			instanceStore.setDocumentType("xbrl");
			instanceStore.setDocumentIdType("TIMESTAMP");
			instanceStore.setLocation(fileLocation);
			instanceStore.init();
		}
		// Null when the root matches none of the three kinds.
		return document;
	}

	private static Object lock = new Object();

	public DocumentRegistry getDocumentRegistry() {
		return documentRegistry;
	}

	public void setDocumentRegistry(DocumentRegistry documentRegistry) {
		this.documentRegistry = documentRegistry;
	}

}
