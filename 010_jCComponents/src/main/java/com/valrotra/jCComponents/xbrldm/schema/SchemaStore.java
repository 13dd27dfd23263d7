/*
 * Store contract for one schema document, joining the GenericStore lifecycle, BatchExtractor and
 * LinkbaseStore with schema-specific content. Entries go in through overloaded add methods, and
 * each takes the item plus a path string, except add(Schema), which takes none. They are read back
 * as typed lists, ranged lists, counts, or single lookups by id or name. Most readers declare
 * IOException, while the role-type counts and the role and arcrole id lookups do not.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.util.BatchExtractor;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;

import java.io.IOException;
import java.util.List;

public interface SchemaStore extends GenericStore, BatchExtractor, LinkbaseStore {

	public Schema getSchema() throws IOException;

	public void add(Concept concept, String path);

	public void add(Import schemaImport, String path);

	public void add(Include include, String path);

	public void add(AppInfo appInfoNode, String path);

	public void add(LinkbaseRef linkbaseRefNode, String path);

	public void add(RoleType roleType, String path);

	public void add(ArcroleType arcroleType, String path);

	public void add(Schema schema);

	/**
	 * The XMLElement and XBRLEntity overloads are the general fallbacks; Java picks the most
	 * specific overload at compile time, so a value statically typed as Concept reaches
	 * add(Concept, String), but the same value held as XMLElement goes here.
	 */
	public void add(XMLElement element, String path);

	public void add(XBRLEntity element, String path);

	public List<Concept> getConcepts() throws IOException;

	public List<Concept> getConcepts(int i, int j) throws IOException;

	public List<Concept> getConceptTuples() throws IOException;

	public List<XMLElement> getElements() throws IOException;

	public List<Import> getImports() throws IOException;

	public List<Include> getInclude() throws IOException;

	public List<Concept> getConceptTuples(int i, int j) throws IOException;

	public Concept getConceptByName(String namespace) throws IOException;

	public Concept getConceptById(String id) throws IOException;

	public List<RoleType> getRoleTypes() throws IOException;

	public List<RoleType> getRoleTypes(int i, int j) throws IOException;

	public List<ArcroleType> getArcRoleTypes() throws IOException;

	public int getTotalRoleTypes();

	public int getTotalArcRoleTypes();

	public RoleType getRoleTypeById(String roleId);

	public ArcroleType getArcroleTypeById(String arcRoleId);

	public List<LinkbaseRef> getLinkbaseRef() throws IOException;

	public XMLElement getElementById(String id) throws IOException;

	/**
	 * Batch form of the single-concept lookup, taking an array of conceptId values and returning
	 * one list.
	 */
	public List<Concept> getConcepts(String[] conceptId) throws IOException;

	public List<Concept> getTypedDimensionConcepts() throws IOException;

	public List<String> getConceptsName() throws IOException;

	public AppInfo getAppInfo() throws IOException;

	public XBRLEntity getXBRLEntityById(String id) throws IOException;

	public List<XMLElement> getSchemaRedefineElementById(String id) throws IOException;

}
