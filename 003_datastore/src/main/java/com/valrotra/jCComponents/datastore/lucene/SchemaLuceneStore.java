/*
 * Stores the parts of one XML schema (the schema element, concepts, plain elements, role and
 * arcrole types, imports, includes, appinfo, linkbase references and other attributes) as Lucene
 * documents, and rebuilds typed entity objects from those documents on query. Each add method
 * copies the fields it keeps from the incoming entity into a fresh wrapper, stamps it with this
 * store's document id as its group identifier, and hands the wrapper's underlying Lucene Document
 * to the shared loader. Most add methods also bump a per-kind counter under that kind's own lock.
 * Query methods filter on the stored localName term, and most use the matching counter both to
 * skip the search when nothing of that kind was added and as the maximum number of hits to fetch.
 * init has to run first, because it assigns the loader that every other method writes to or
 * searches.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.util.Batch;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.schema.AppInfo;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.Import;
import com.valrotra.jCComponents.xbrldm.schema.Include;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.AppInfoImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.ConceptImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.ImportImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.IncludeImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.SchemaImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.XMLElementImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.EntityStoreFactory;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.WildcardQuery;

/**
 * Extends the linkbase store so that entities not recognised as schema parts fall through to its
 * add method (see add(Object,String)).
 */
public class SchemaLuceneStore extends LinkbaseLuceneStore implements SchemaStore {
	private static Logger logger = LogManager.getLogger(SchemaLuceneStore.class);
	/**
	 * Directory of the on-disk index; it stays null when the schema model is kept in memory.
	 */
	private String indexDir=null;
	/**
	 * Counts of documents added per kind. Query methods use them to skip searching when zero and
	 * as the hit limit, and getTotalEntities reports three of them; each is incremented under its
	 * own lock below.
	 */
	private int conceptCount = 0;
	private int roleTypeCount = 0;
	private int arcRoleTypeCount = 0;
	private int linkbaseRefCount =0;
	private int includeCount =0;
	private int appinfoCount=0;
	private int elementCount=0;
	private int xsdElementCount=0;
	private int importCount=0;
	/**
	 * One lock per counter, so adds of different kinds from separate threads do not contend on a
	 * single monitor.
	 */
	private Object importLock=new Object();
	private Object roleTypLock=new Object();
	private Object arcroleTypLock=new Object();
	private Object conceptLock=new Object();
	private Object elementLock=new Object();
	private Object xsdElementLock=new Object();
	private Object includeLock=new Object();
	private Object appinfoLock=new Object();
	private Object linkbaseRefLock=new Object();

	/**
	 * Passes the same store name string that every wrapper built in the add methods uses; init
	 * must still be called to build the loader.
	 */
	public SchemaLuceneStore(){
		super("DUMMY_STORE");
	}

	@Override
	public void init(){
		// In-memory mode builds the loader with no directory, so nothing is written under the
		// parent index directory.
		if (LuceneProperties.getSchemaInMemoryModel()){
			loader=new LuceneLoader(null);
		}else{
			// The path combines the parent directory, a nanoTime reading and the document id, as
			// parent/schema/nanos/docId; reading nanoTime under the class lock serialises path
			// building across all instances of this store.
			synchronized (SchemaLuceneStore.class) {
				indexDir=LuceneProperties.getParentIndexDirectory()+"/schema/"+System.nanoTime()+"/"+this.getDocumentId();
			}
			loader=new LuceneLoader(indexDir);
		}
	}

	/**
	 * Dispatches on runtime type in the order written, so an object implementing several of these
	 * interfaces is stored only by the first matching branch. The fragment argument is not
	 * forwarded: every typed add receives null.
	 */
	@Override
	public void add(Object any,String fragment) {
		if (any instanceof Concept){
			add((Concept)any,null);
		}
		else if (any instanceof Import){
			add((Import)any,null);
		}
		else if (any instanceof LinkbaseRef){
			add((LinkbaseRef)any,null);
		}
		else  if (any instanceof RoleType){
			add((RoleType)any,null);
		}
		else  if (any instanceof Schema){
			add((Schema)any);
		}
		else  if (any instanceof ArcroleType){
			add((ArcroleType)any,null);
		}
		else  if (any instanceof XMLElement){
			add((XMLElement)any,null);
		}
		else  if (any instanceof Include){
			add((Include)any,null);
		}
		else  if (any instanceof AppInfo){
			add((AppInfo)any,null);
		}
		else if (any instanceof XBRLEntity){
			super.add(any, fragment);
			if (!isAddedInLinkbase){
				add((XBRLEntity)any, null);
			}
		}
	}

	/**
	 * Copies the position, naming and XML context fields shared by all entity kinds.
	 * groupIdentifier is set to this store's document id rather than copied from the source, which
	 * is what the groupIdentifier filters in getSchema, getConceptById, getRoleTypeById and
	 * getLinkbaseRef match against.
	 */
	private void addXBRLEntityProperties(XBRLEntity target,XBRLEntity source){
		target.setColNumber(source.getColNumber());
		target.setGroupIdentifier(getDocumentId());
		target.setLineNumber(source.getLineNumber());
		target.setLocalName(source.getLocalName());
		target.setXPointer(source.getXPointer());
		target.setXmlBase(source.getXmlBase());
		target.setXmllang(source.getXmllang());
		target.setInlineXbrlLineNumber(source.getInlineXbrlLineNumber());
		target.setInlineXbrlColNumber(source.getInlineXbrlColNumber());
	}

	/**
	 * Stores a generic entity with only its id, the shared properties and the local namespace;
	 * add(Object,String) reaches it when the linkbase store did not take the object.
	 */
	public void add(XBRLEntity element,String fragment) {
		// The same anonymous-subclass pattern is used again in getXBRLEntityById when such
		// entities are read back.
		XBRLEntity entityDoc=(new XBRLEntityImpl("DUMMY_STORE"){
			// to make this concrete class
		});
		entityDoc.setId(element.getId());
		addXBRLEntityProperties(entityDoc,element);
		entityDoc.setLocalNamespace(element.getLocalNamespace());
		synchronized (xsdElementLock) {
			xsdElementCount++;
		}
		loader.addDocument((Document)entityDoc.getEntityStore().getStore());

	}

	/**
	 * Stores an element with its type and substitution-group data; the base substitution group
	 * copied here is the field getElements and the concept queries filter on.
	 */
	public void add(XMLElement element,String fragment) {
		XMLElement elementDoc=(new XMLElementImpl("DUMMY_STORE"));
		elementDoc.setId(element.getId());
		elementDoc.setName(element.getName());
		elementDoc.setType(element.getType());
		elementDoc.setBaseType(element.getBaseType());
		addXBRLEntityProperties(elementDoc,element);
		elementDoc.setTargetNamespace(element.getTargetNamespace());
		elementDoc.setAbstract(element.isAbstract());
		elementDoc.setNillable(element.getNillable());
		elementDoc.setBaseSubstitutionGroup(element.getBaseSubstitutionGroup());
		elementDoc.setSubstitutionGroup(element.getSubstitutionGroup());
		// elementCount gates and limits getElementById, getSchemaRedefineElementById and
		// getElements.
		synchronized (elementLock) {
			elementCount++;
		}
		loader.addDocument((Document)elementDoc.getEntityStore().getStore());
	} 

	/**
	 * Writes the schema document for this store. Its id is the store's document id rather than the
	 * schema's own id, and no counter is bumped for it.
	 */
	public void add(Schema schema) {
		Schema schemaDoc=new SchemaImpl ("DUMMY_STORE");
		schemaDoc.setId(getDocumentId());
		addXBRLEntityProperties(schemaDoc,schema);
		schemaDoc.setTargetNamespace(schema.getTargetNamespace());	
		// Other attributes are written as separate documents only after addXBRLEntityProperties
		// has set groupIdentifier, because addOtherAttributes links each one by that value. Their
		// number is stored with setNotIndex under HAS_OTHER_ATTRIBUTE, so getSchema knows whether
		// to look them up and how many hits to request; three attributes, for example, store "3".
		if(schema.getOtherAttributeList() !=null && !schema.getOtherAttributeList().isEmpty()){
			addOtherAttributes(schema.getOtherAttributeList(),schemaDoc);
			schemaDoc.getEntityStore().setNotIndex("HAS_OTHER_ATTRIBUTE", ""+schema.getOtherAttributeList().size());
		}
		// Each namespace is stored as one JSON string in the multi-valued namespace field. Null
		// entries are skipped, and a namespace that fails to serialise is logged and dropped, so
		// the list getSchema reads back can be shorter than the original.
		List<String> jsonNamespaces=new ArrayList<String>(schema.getNamespace().size());
		for (Namespace namespace : schema.getNamespace()) {
			if (namespace==null) continue;
			try {
				jsonNamespaces.add(JSON.toJSON(namespace,Namespace.class));
			} catch (Exception e) {
				logger.error(e,e);
			}
		}
		schemaDoc.getEntityStore().setValues("namespace",jsonNamespaces);		
		loader.addDocument((Document)schemaDoc.getEntityStore().getStore());
	}
	
	/**
	 * Copies all concept attributes, including typedDomainRef (the field getTypedDimensionConcepts
	 * tests) and the enumeration fields. The counter is bumped after the document is handed to the
	 * loader.
	 */
	public void add(Concept concept,String fragment){
		Concept conceptDoc=new ConceptImpl("DUMMY_STORE");
		addXBRLEntityProperties(conceptDoc,concept);
		conceptDoc.setId(concept.getId());
		conceptDoc.setTargetNamespace(concept.getTargetNamespace());
		conceptDoc.setName(concept.getName());
		conceptDoc.setType(concept.getType());
		conceptDoc.setNillable(concept.getNillable());
		conceptDoc.setBalanceType(concept.getBalanceType());
		conceptDoc.setPeriodType(concept.getPeriodType());
		conceptDoc.setSubstitutionGroup(concept.getSubstitutionGroup());
		conceptDoc.setAbstract(concept.isAbstract());
		conceptDoc.setBaseSubstitutionGroup(concept.getBaseSubstitutionGroup());
		conceptDoc.setBaseType(concept.getBaseType());
		
		conceptDoc.setTypedDomainRef(concept.getTypedDomainRef());
		conceptDoc.setEnumDomain(concept.getEnumDomain());
		conceptDoc.setEnumLinkRole(concept.getEnumLinkRole());
		conceptDoc.setHeadUsable(concept.isHeadUsable());
		loader.addDocument((Document)conceptDoc.getEntityStore().getStore());
		// conceptCount is the hit limit for getConcepts, getConceptTuples,
		// getTypedDimensionConcepts and getConceptsName; when it is zero those methods return an
		// empty list without searching.
		synchronized (conceptLock) {
			conceptCount++;
		}
	}
	
	/**
	 * usedOn QNames are stored through setQNames; the read methods parse each stored usedOn value
	 * back with JSON into QNameImpl.
	 */
	public void add(RoleType roleType,String fragment){
		RoleType roleTypeDoc=new RoleTypeImpl("DUMMY_STORE");
		addXBRLEntityProperties(roleTypeDoc,roleType);
		roleTypeDoc.setId(roleType.getId());	
		roleTypeDoc.setRoleURI(roleType.getRoleURI());
		roleTypeDoc.setDefinition(roleType.getDefinition());
		roleTypeDoc.getEntityStore().setQNames("usedOn",roleType.getUsedOn());
		loader.addDocument((Document)roleTypeDoc.getEntityStore().getStore());
		synchronized (roleTypLock) {
			roleTypeCount++;

		}
	}

	public void add(Import imports,String fragment){
		Import impl=new ImportImpl("DUMMY_STORE");
		addXBRLEntityProperties(impl,imports);
		// A null namespace is stored as the empty string, so every import document carries a
		// namespace value.
		impl.setNamespace(imports.getNamespace()==null?"":imports.getNamespace());
		impl.setSchemaLocation(imports.getSchemaLocation());
		loader.addDocument((Document)impl.getEntityStore().getStore());
		synchronized (importLock) {
			importCount++;
		}
	}

	public void add(Include include,String fragment){
		Include impl =new IncludeImpl("DUMMY_STORE");
		addXBRLEntityProperties(impl,include);
		// Same null-to-empty rule as for imports.
		impl.setNamespace(include.getNamespace()==null?"":include.getNamespace());
		impl.setSchemaLocation(include.getSchemaLocation());
		loader.addDocument((Document)impl.getEntityStore().getStore());
		synchronized (includeLock) {
			includeCount++;
		}
	}

	/**
	 * For appinfo, only the child elements and the shared properties are kept.
	 */
	public void add(AppInfo appinfo,String fragment){
		AppInfo appinfoDoc=new AppInfoImpl("DUMMY_STORE");
		appinfoDoc.setElements(appinfo.getElements());
		addXBRLEntityProperties(appinfoDoc,appinfo);
		loader.addDocument((Document)appinfoDoc.getEntityStore().getStore());
		synchronized (appinfoLock) {
			appinfoCount++;
		}
	}
	/**
	 * Keeps arcrole, role, href and title; getLinkbaseRef returns these, filtered by this store's
	 * document id.
	 */
	public void add(LinkbaseRef linkbaseRef,String fragment){
		LinkbaseRef linkbaseRefDoc=new LinkbaseRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(linkbaseRefDoc,linkbaseRef);
		linkbaseRefDoc.setArcrole(linkbaseRef.getArcrole());
		linkbaseRefDoc.setRole(linkbaseRef.getRole());
		linkbaseRefDoc.setHref(linkbaseRef.getHref());
		linkbaseRefDoc.setTitle(linkbaseRef.getTitle());
		loader.addDocument((Document)linkbaseRefDoc.getEntityStore().getStore());
		synchronized (linkbaseRefLock) {
			linkbaseRefCount++;
		}
	}
	
	/**
	 * Delegates to the loader and reports true regardless of what the loader did.
	 */
	@Override
	public boolean commit() {
		loader.commit();
		return true;
	}

	/**
	 * Rollback is not supported, so callers always get false.
	 */
	@Override
	public boolean rollback() {
		return false;
	}
	/**
	 * Closes only the loader's writer; purge is what calls loader.release.
	 */
	@Override
	public boolean close() {
		loader.closeWriter();
		return true;
	}

	/**
	 * Only the type "concept" is handled: it wraps the requested page of getConcepts in a Batch.
	 * Any other type, or an IOException (which is logged), yields null.
	 */
	@Override
	public <R> Batch<R> getBatch(int start, int batchSize, String type) {
		if ("concept".equals(type)){
			try {
				return new Batch(this.getConcepts(start, batchSize).iterator());
			} catch (IOException e) {
				logger.error(e,e);
			}
		}
		return null;
	}

	/**
	 * Looks up an element by id across the whole index, not only this document's group, and takes
	 * the top hit. It returns null when no element was ever added or nothing matches.
	 */
	public XMLElement getElementById(String id) throws IOException{
		XMLElement element =null;
		if (elementCount > 0) {
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("id",id)), BooleanClause.Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits!=null && hits.length == 1) {
				Document document  = loader.getIndexSearcher().doc(hits[0].doc);
				element =new XMLElementImpl(new EntityStoreLucene(document));		
			}
		}
		return element;
	}
	
	/**
	 * The id argument is compared with groupIdentifier, not with the id field, so the method
	 * returns every redefine document in the group with that document id. The limit is
	 * elementCount. When there are no hits the shared immutable empty list is returned, so callers
	 * must not add to it.
	 */
	public List<XMLElement> getSchemaRedefineElementById(String id) throws IOException{
		List<XMLElement> element =Collections.EMPTY_LIST;;
		if (elementCount > 0) {
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName","redefine")), BooleanClause.Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("groupIdentifier",id)), BooleanClause.Occur.MUST);
			
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, elementCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits !=null && hits.length !=0){
				element=new ArrayList<XMLElement>();
				for (ScoreDoc scoreDoc : hits) {
					Document document  = loader.getIndexSearcher().doc(scoreDoc.doc);
					element.add(new XMLElementImpl(new EntityStoreLucene(document)));
				}
			}
		}
		return element;		
	}
	
	/**
	 * Selects concept-like documents: anything whose localName is redefine, or an element whose
	 * base substitution group is item, dimensionItem or hypercubeItem. Tuples are left out here;
	 * getConceptTuples returns them.
	 */
	public List<Concept> getConcepts(int start, int pageSize) throws IOException {
		List<Concept> list = Collections.EMPTY_LIST;
		if (conceptCount >0) {
			BooleanQuery booleanQuery = new BooleanQuery();
			
			BooleanQuery inner1=new BooleanQuery();
			inner1.add(new TermQuery(new Term("localName","redefine")), BooleanClause.Occur.MUST);
			
			BooleanQuery inner2=new BooleanQuery();
			inner2.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
			
			BooleanQuery inner3=new BooleanQuery();
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","item")), BooleanClause.Occur.SHOULD);
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","dimensionItem")), BooleanClause.Occur.SHOULD);
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","hypercubeItem")), BooleanClause.Occur.SHOULD);
			
			BooleanQuery inner4=new BooleanQuery();
			inner4.add(inner2, BooleanClause.Occur.MUST);
			inner4.add(inner3, BooleanClause.Occur.MUST);
			
			// Two SHOULD clauses and no MUST make the outer query an OR, so a document matches if
			// either branch matches.
			booleanQuery.add(inner1, BooleanClause.Occur.SHOULD);
			booleanQuery.add(inner4, BooleanClause.Occur.SHOULD);
			
			// At most conceptCount hits are fetched, in score order, and the requested page is
			// sliced from that array.
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, conceptCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			// endIndex is clamped to the hit count. For example, 25 hits with start 20 and
			// pageSize 10 give endIndex 25 and five concepts, and a start at or beyond the hit
			// count returns an empty list.
			int endIndex=start+pageSize;
			endIndex=hits.length<endIndex?hits.length:endIndex;
			Document document =null;
			// When conceptCount is zero the method returns the immutable empty list instead of
			// this new list.
			list = new ArrayList<Concept>(pageSize);
			for (int i=start;i<endIndex;i++) {	
				document  = loader.getIndexSearcher().doc(hits[i].doc);
				list.add(new ConceptImpl(EntityStoreFactory.getEntityStore(document)));
			}		
		}	
		return list;
	}

	/**
	 * Returns every tuple by asking for a page of size conceptCount that starts at 0.
	 */
	public List<Concept> getConceptTuples() throws IOException {
		
		return getConceptTuples(0, conceptCount);
	}
	
	/**
	 * Matches elements whose base substitution group is tuple.
	 */
	public List<Concept> getConceptTuples(int start, int pageSize) throws IOException {
		List<Concept> list = Collections.EMPTY_LIST;
		if (conceptCount >0) {
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("baseSubstitutionGroup","tuple")), BooleanClause.Occur.MUST);
			
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, conceptCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			int endIndex=start+pageSize;
			// Same slicing as in getConcepts, but here the upper bound is taken from
			// topDocs.totalHits.
			endIndex=topDocs.totalHits<endIndex?topDocs.totalHits:endIndex;
			Document document =null;
			list = new ArrayList<Concept>(pageSize);
			for (int i=start;i<endIndex;i++) {	
				document  = loader.getIndexSearcher().doc(hits[i].doc);
				list.add(new ConceptImpl(EntityStoreFactory.getEntityStore(document)));
			}		
		}	
		return list;
	}
	
	/**
	 * Fetches this document's schema entry and rebuilds its namespaces and other attributes. It
	 * returns null when no schema document exists for the current document id.
	 */
	public Schema getSchema() throws IOException {
		Schema schema = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier",getDocumentId())), BooleanClause.Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName","schema")), BooleanClause.Occur.MUST);
		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			schema = new SchemaImpl(EntityStoreFactory.getEntityStore(document));
			// Each stored namespace value is one JSON object written by add(Schema), parsed back
			// in stored order.
			String[] namespaces = document.getValues("namespace");
			List<Namespace> nslst=new ArrayList<Namespace>(namespaces.length);
			for (String json : namespaces) {
				nslst.add(JSON.fromJSON(json, Namespace.class));
			}
			schema.setNamespace(nslst);
		}
		if (schema == null) {
			return schema;
		}
		// HAS_OTHER_ATTRIBUTE is present only when add(Schema) wrote at least one attribute. Its
		// value is the number of attribute documents and serves as the search limit.
		String count = schema.getEntityStore().get("HAS_OTHER_ATTRIBUTE");
		if(count!=null){
			schema.setOtherAttributeList(getOtherAttributes(schema.getGroupIdentifier(), Integer.parseInt(count)));
		}
		return schema;
	}
	
	public List<Concept> getConcepts() throws IOException {
		return getConcepts(0, conceptCount);
	}


	/**
	 * Finds an element by its name attribute anywhere in the index and takes only the top hit. The
	 * localName argument is matched against the name field, while the localName field is fixed to
	 * element.
	 */
	public Concept getConceptByName(String localName) throws IOException {
		long startTime = System.currentTimeMillis();
		BooleanQuery booleanQuery = new BooleanQuery();
		Concept concept =null;
		booleanQuery.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("name",localName)), BooleanClause.Occur.MUST);
		
		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		// Because only one hit is requested, a length of 1 here simply means there was a match.
		if (hits!=null && hits.length == 1) {
			Document document  = loader.getIndexSearcher().doc(hits[0].doc);
			concept =new ConceptImpl(new EntityStoreLucene(document));		
		}
		long timetaken = System.currentTimeMillis() - startTime;
		return concept;
	}
	/**
	 * Looks within this document's group for an element whose id or xPointer equals the argument,
	 * so a caller can pass either form. A null id returns null without searching.
	 */
	public Concept getConceptById(String id) throws IOException {
		Concept concept=null;
		if (id==null) return concept;
		BooleanQuery booleanQuery = new BooleanQuery();

		booleanQuery.add(new TermQuery(new Term("groupIdentifier",getDocumentId())), BooleanClause.Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
		
		// match either the id or the xPointer of the element
		BooleanQuery innerQuery= new BooleanQuery();
		innerQuery.add(new TermQuery(new Term("id",id)), BooleanClause.Occur.SHOULD);
		innerQuery.add(new TermQuery(new Term("xPointer",id)), BooleanClause.Occur.SHOULD);
		booleanQuery.add(innerQuery, BooleanClause.Occur.MUST);
	
		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits!=null && hits.length==1) {
			Document document  = loader.getIndexSearcher().doc(hits[0].doc);
			concept =new ConceptImpl(new EntityStoreLucene(document));
		}
		return concept;
	}
	
	/**
	 * Reports counts only for concept, roleType and arcroleType; any other type gives 0, and args
	 * is ignored.
	 */
	@Override
	public int getTotalEntities(String type, Object[] args) {
		if ("concept".equals(type)) {
			return conceptCount;
		} else if ("roleType".equals(type)) {
			return roleTypeCount;
		} else if ("arcroleType".equals(type)) {
			return arcRoleTypeCount;
		}
		return 0;
	}

	/**
	 * Returns all role types as one page that starts at 0 and is sized by the role type count.
	 */
	public List<RoleType> getRoleTypes() throws IOException {
		return this.getRoleTypes(0, this.getTotalRoleTypes());
	}
	
	/**
	 * Role types are matched by localName alone, across groups, and pages are sliced as in
	 * getConcepts. Each document's usedOn values are parsed from JSON and set on the rebuilt
	 * RoleTypeImpl. Unlike getConcepts, a mutable list is returned even when the count is zero.
	 */
	public List<RoleType> getRoleTypes(int start, int pageSize) throws IOException  {
		List<RoleType> list = new ArrayList<RoleType>();
		if (getTotalRoleTypes() >0) {			
			BooleanQuery query = new BooleanQuery();
			query.add(new TermQuery(new Term("localName","roleType")), BooleanClause.Occur.MUST);
			TopDocs topDocs = loader.getIndexSearcher().search(query, getTotalRoleTypes());
			ScoreDoc[] hits = topDocs.scoreDocs;
			int endIndex=start+pageSize;
			endIndex=topDocs.totalHits<endIndex?topDocs.totalHits:endIndex;
			Document document =null;
			String[] usedOn=null;
			RoleType rt =null;
			for (int i=start;i<endIndex;i++) {
				document  = loader.getIndexSearcher().doc(hits[i].doc);				
				usedOn = document.getValues("usedOn");
				List<QName> qnames = new ArrayList<QName>(usedOn.length);
				for (String usedOnPattern : usedOn) {
					qnames.add(JSON.fromJSON(usedOnPattern, QNameImpl.class));
				}
				rt =new RoleTypeImpl(EntityStoreFactory.getEntityStore(document));
				rt.setUsedOn(qnames);
				list.add(rt);
			}
		}
		return list;
		
	}

	/**
	 * Returns all arcrole types with no paging, each with its usedOn QNames parsed from JSON. When
	 * none were added it returns a fresh empty list, so the result is never null.
	 */
	public List<ArcroleType> getArcRoleTypes() throws IOException {
		List<ArcroleType> list =null;
		if (getTotalArcRoleTypes() >0) {				
			BooleanQuery query = new BooleanQuery();
			query.add(new TermQuery(new Term("localName","arcroleType")), BooleanClause.Occur.MUST);
			
			TopDocs toDocs = loader.getIndexSearcher().search(query, getTotalArcRoleTypes());
			ScoreDoc[] hits = toDocs.scoreDocs;
			list = new ArrayList<ArcroleType>(hits.length);
			Document document =null;
			String[] usedOn=null;
			ArcroleType art =null;
			for (ScoreDoc scoreDoc : hits) {
				document  = loader.getIndexSearcher().doc(scoreDoc.doc);				
				usedOn = document.getValues("usedOn");
				List<QName> qnames = new ArrayList<QName>(usedOn.length);
				for (String usedOnPattern : usedOn) {
					qnames.add(JSON.fromJSON(usedOnPattern, QNameImpl.class));
				}
				art =new ArcroleTypeImpl(EntityStoreFactory.getEntityStore(document));
				art.setUsedOn(qnames);
				list.add(art);
			}
		}else {
			return new ArrayList<ArcroleType>(); 
		}
		return list;		
	}
	
	/**
	 * Gives paged access for concept, roleType and arcroleType; any other type returns null.
	 * IOExceptions are logged and rethrown wrapped in RuntimeException, whereas getBatch swallows
	 * them.
	 */
	@Override
	public <R> List<R> getBatchList(int start, int batchSize, String type, Object[] args) {
		List<R> list = null;
		try {
			if ("concept".equals(type)) {
				list = (List<R>) this.getConcepts(start, batchSize);
			} else if ("roleType".equals(type)) {
				list = (List<R>) this.getRoleTypes(start, batchSize);
			} else if ("arcroleType".equals(type)) {
				// Arcrole types have no paged query, so all are loaded and then sliced, with both
				// bounds clamped to the size. For example, 12 types with start 10 and batchSize 5
				// give subList(10, 12), and start 15 gives an empty list. The slice is copied so
				// the result is not a view of the full list.
				List<ArcroleType> all = this.getArcRoleTypes();
				list = (List<R>) new ArrayList<ArcroleType>(all.subList(Math.min(start, all.size()), Math.min(start + batchSize, all.size())));
			}
		} catch (IOException e) {
			logger.error(e,e);
			throw new RuntimeException(e);
		}
		return list;
	}
	
	/**
	 * Returns the same value as getTotalEntities("roleType"); getRoleTypes calls it for both the
	 * guard and the hit limit.
	 */
	public int getTotalRoleTypes() {
		return roleTypeCount;
	}

	public int getTotalArcRoleTypes() {
		return arcRoleTypeCount;
	}


	/**
	 * Stored like a role type plus the cyclesAllowed setting; its counter gates getArcRoleTypes.
	 */
	public void add(ArcroleType arcRoleType,String fragment){
		ArcroleType arcroleTypeDoc=new ArcroleTypeImpl("DUMMY_STORE");
		addXBRLEntityProperties(arcroleTypeDoc,arcRoleType);
		arcroleTypeDoc.setId(arcRoleType.getId());
		arcroleTypeDoc.setArcroleURI(arcRoleType.getArcroleURI());
		arcroleTypeDoc.setDefinition(arcRoleType.getDefinition());
		arcroleTypeDoc.getEntityStore().setQNames("usedOn",arcRoleType.getUsedOn());
		arcroleTypeDoc.setCyclesAllowed(arcRoleType.getCyclesAllowed());
		loader.addDocument((Document)arcroleTypeDoc.getEntityStore().getStore());
		synchronized (arcroleTypLock) {
			arcRoleTypeCount++;
		}
	
	}


	/**
	 * Finds a role type by id within this document's group. An IOException is logged and returns
	 * null, as does no match.
	 */
	public RoleType getRoleTypeById(final String fragment) {
		BooleanQuery booleanQuery = new BooleanQuery();
		RoleType roleType=null;
		booleanQuery.add(new TermQuery(new Term("groupIdentifier",getDocumentId())), BooleanClause.Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName","roleType")), BooleanClause.Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("id",fragment)), BooleanClause.Occur.MUST);
		try {
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			String[] usedOn=null;
			Document document=null;
			if (hits!=null && hits.length == 1) {
				document  = loader.getIndexSearcher().doc(hits[0].doc);
				usedOn = document.getValues("usedOn");
				List<QName> qnames = new ArrayList<QName>(usedOn.length);
				for (String usedOnPattern : usedOn) {
					qnames.add(JSON.fromJSON(usedOnPattern, QNameImpl.class));
				}
				roleType =new RoleTypeImpl(EntityStoreFactory.getEntityStore(document));
				roleType.setUsedOn(qnames);
			}
		} catch (IOException e) {
			logger.error(e,e);
		}
		return roleType;
	}

	/**
	 * Unlike getRoleTypeById, this lookup has no groupIdentifier clause, so it can return an
	 * arcrole type stored under any document id in the same index.
	 */
	public ArcroleType getArcroleTypeById(final String fragment) {
		BooleanQuery booleanQuery = new BooleanQuery();
		ArcroleType arcRoleType=null;
		booleanQuery.add(new TermQuery(new Term("localName","arcroleType")), BooleanClause.Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("id",fragment)), BooleanClause.Occur.MUST);
		
		try {
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			String[] usedOn=null;
			Document document=null;
			if (hits!=null && hits.length == 1) {
				document  = loader.getIndexSearcher().doc(hits[0].doc);
				usedOn = document.getValues("usedOn");
				List<QName> qnames = new ArrayList<QName>(usedOn.length);
				for (String usedOnPattern : usedOn) {
					qnames.add(JSON.fromJSON(usedOnPattern, QNameImpl.class));
				}
				arcRoleType =new ArcroleTypeImpl(EntityStoreFactory.getEntityStore(document));
				arcRoleType.setUsedOn(qnames);
			}
		} catch (IOException e) {
			logger.error(e,e);
		}
		return arcRoleType;	
	}

	/**
	 * Returns this document's linkbase references, up to linkbaseRefCount hits; the result is
	 * always a mutable list, empty when there are none.
	 */
	public List<LinkbaseRef> getLinkbaseRef() throws IOException {
		List<LinkbaseRef> linkbaseRefs =new ArrayList<LinkbaseRef>();
		if (linkbaseRefCount > 0) {
			BooleanQuery booleanQuery=new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("groupIdentifier",getDocumentId())), BooleanClause.Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("localName","linkbaseRef")), BooleanClause.Occur.MUST);
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, linkbaseRefCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document =null;
			for (ScoreDoc scoreDoc : hits) {
				document  = loader.getIndexSearcher().doc(scoreDoc.doc);
				linkbaseRefs.add(new LinkbaseRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return linkbaseRefs;
	}
	public List<XMLElement> getElements() throws IOException {
		return getElements(0,elementCount);
	}
	/**
	 * Returns plain elements: those whose localName is element but whose base substitution group
	 * is neither tuple nor item. Documents with dimensionItem or hypercubeItem are not excluded by
	 * these clauses. The hit limit is elementCount.
	 */
	private List<XMLElement> getElements(int start,int pageSize) throws IOException{
		List<XMLElement> list = Collections.EMPTY_LIST;
		if (elementCount > 0) {
			BooleanQuery booleanQuery = new BooleanQuery();			
			booleanQuery.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("baseSubstitutionGroup","tuple")), BooleanClause.Occur.MUST_NOT);
			booleanQuery.add(new TermQuery(new Term("baseSubstitutionGroup","item")), BooleanClause.Occur.MUST_NOT);
			
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, elementCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			int endIndex=start+pageSize;
			endIndex=topDocs.totalHits<endIndex?topDocs.totalHits:endIndex;
			Document document =null;
			list = new ArrayList<XMLElement>(pageSize);
			for (int i=start;i<endIndex;i++) {	
				document  = loader.getIndexSearcher().doc(hits[i].doc);				
				list.add(new XMLElementImpl(EntityStoreFactory.getEntityStore(document)));
			}		
		}	
		return list;
	}
	
	/**
	 * Returns imports from the whole index, capped at importCount. The empty case returns an
	 * immutable empty list; otherwise the result is a presized ArrayList.
	 */
	public  List<Import> getImports() throws IOException {
		List<Import> imports=Collections.emptyList();
		if (importCount >0) {
			imports=new ArrayList<Import>(importCount);
			BooleanQuery booleanQuery=new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName","import")), BooleanClause.Occur.MUST);
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, importCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document =null;
			for (ScoreDoc scoreDoc : hits) {
				document  = loader.getIndexSearcher().doc(scoreDoc.doc);
				imports.add(new ImportImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return imports;
	}
	
	/**
	 * Follows the same pattern as getImports, for include documents.
	 */
	public List<Include> getInclude() throws IOException {
		List<Include> include=Collections.emptyList();
		if (includeCount >0) {
			include=new ArrayList<Include>(includeCount);
			BooleanQuery booleanQuery=new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName","include")), BooleanClause.Occur.MUST);
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, includeCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document =null;
			for (ScoreDoc scoreDoc : hits) {
				document  = loader.getIndexSearcher().doc(scoreDoc.doc);
				include.add(new IncludeImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return include;
	}
	
	/**
	 * Returns a single AppInfo even if several were added: the loop overwrites appInfo, so the
	 * last hit in score order wins. It returns null when none were added.
	 */
	public AppInfo getAppInfo() throws IOException {
		AppInfo appInfo = null;
		if (appinfoCount >0) {
			BooleanQuery booleanQuery=new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName","appinfo")), BooleanClause.Occur.MUST);
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, appinfoCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document =null;
			for (ScoreDoc scoreDoc : hits) {
				document  = loader.getIndexSearcher().doc(scoreDoc.doc);
				appInfo=new AppInfoImpl(EntityStoreFactory.getEntityStore(document));
			}
		}
		return appInfo;		
	}

	/**
	 * Typed dimensions are dimensionItem elements that carry any typedDomainRef term.
	 */
	public List<Concept> getTypedDimensionConcepts() throws IOException {
		List<Concept> typedDimesionConcepts = Collections.EMPTY_LIST;
		if (conceptCount >0) {
			BooleanQuery booleanQuery = new BooleanQuery();
			
			booleanQuery.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);			
			booleanQuery.add(new TermQuery(new Term("baseSubstitutionGroup","dimensionItem")), BooleanClause.Occur.MUST);						
			
			// only dimensions that have a typedDomainRef value
			booleanQuery.add(new WildcardQuery(new Term("typedDomainRef","*")), BooleanClause.Occur.MUST);
			
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, conceptCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			
			// The list is allocated only when there are hits; otherwise the immutable empty list
			// is returned.
			if (hits.length > 0) {
				typedDimesionConcepts= new ArrayList<Concept>(hits.length);
				for (ScoreDoc hit : hits) {
					Document  document = loader.getIndexSearcher().doc(hit.doc);
					typedDimesionConcepts.add(new ConceptImpl(EntityStoreFactory.getEntityStore(document)));
				}
			}						
		}						
		return typedDimesionConcepts;

	}
	
	/**
	 * Releases the loader only when the inherited lock flag is clear, so a locked store keeps its
	 * loader.
	 */
	@Override
	public void purge() {
		if (!isLocked())
			loader.release();
	}

	public List<Concept> getConcepts(String[] conceptIds) throws IOException {
		return null;
	}

	/**
	 * Returns only the names of concept-like documents, loading just the name stored field for
	 * each hit. Its query also includes tuple in the substitution-group set, so it can list names
	 * that getConcepts does not return.
	 */
	public List<String> getConceptsName() throws IOException {
		List<String> list = Collections.EMPTY_LIST;
		if (conceptCount >0) {
			// This field selection set is passed to IndexSearcher.doc so that only name is loaded
			// from each stored document.
			final Set<String> CONCEPT_NAME_FS = new HashSet<String>(1);
	        CONCEPT_NAME_FS.add("name");
			BooleanQuery booleanQuery = new BooleanQuery();
			
			BooleanQuery inner1=new BooleanQuery();
			inner1.add(new TermQuery(new Term("localName","redefine")), BooleanClause.Occur.MUST);
			
			BooleanQuery inner2=new BooleanQuery();
			inner2.add(new TermQuery(new Term("localName","element")), BooleanClause.Occur.MUST);
			
			BooleanQuery inner3=new BooleanQuery();
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","tuple")), BooleanClause.Occur.SHOULD);
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","item")), BooleanClause.Occur.SHOULD);
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","dimensionItem")), BooleanClause.Occur.SHOULD);
			inner3.add(new TermQuery(new Term("baseSubstitutionGroup","hypercubeItem")), BooleanClause.Occur.SHOULD);						
			
			BooleanQuery inner4=new BooleanQuery();
			inner4.add(inner2, BooleanClause.Occur.MUST);
			inner4.add(inner3, BooleanClause.Occur.MUST);			
			
			booleanQuery.add(inner1, BooleanClause.Occur.SHOULD);
			booleanQuery.add(inner4, BooleanClause.Occur.SHOULD);
			
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, conceptCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document =null;
			list = new ArrayList<String>(conceptCount);
			IndexSearcher is=loader.getIndexSearcher();
			for (int i=0;i<hits.length;i++) {	
				document  = is.doc(hits[i].doc,CONCEPT_NAME_FS);
				list.add(document.get("name"));
			}		
		}	
		return list;
	}
	 /**
	  * Writes one document per other attribute, each tagged with ELEMENT_ID set to the schema
	  * wrapper's groupIdentifier (this store's document id) so getOtherAttributes can find them.
	  * These documents are not counted.
	  */
	 private void addOtherAttributes(List<OtherAttribute> otherAttributes,Schema schema) {
		 OtherAttribute oaDoc=new OtherAttributeImpl("DUMMY_STORE");
			for(OtherAttribute oa:otherAttributes){
				oaDoc=new OtherAttributeImpl("DUMMY_STORE");
				
				oaDoc.setLocalPart(oa.getLocalPart());
				oaDoc.setNamespaceURI(oa.getNamespaceURI());
				oaDoc.setPrefix(oa.getPrefix());
				oaDoc.setType(oa.getType());
				oaDoc.setValue(oa.getValue());
				oaDoc.getEntityStore().set("ELEMENT_ID", schema.getGroupIdentifier());
				
				loader.addDocument((Document)oaDoc.getEntityStore().getStore());
			}
	}
	
	
	 /**
	  * Returns up to count documents whose ELEMENT_ID equals elementId; getSchema supplies count
	  * from HAS_OTHER_ATTRIBUTE.
	  */
	 public List<OtherAttribute> getOtherAttributes(String elementId,int count) throws IOException{
		
		 OtherAttribute oa=null;
		 List<OtherAttribute> list=new ArrayList<OtherAttribute>();
		
		 IndexSearcher is=loader.getIndexSearcher();
		 TopDocs topDocs=is.search(new TermQuery(new Term("ELEMENT_ID", elementId)), count);
		 ScoreDoc[] hits = topDocs.scoreDocs;
		 for (ScoreDoc scoreDoc : hits) {
			 Document document  = is.doc(scoreDoc.doc);
			 oa = new OtherAttributeImpl(EntityStoreFactory.getEntityStore(document));
			 list.add(oa);
			}
		return list;
		
	 }

	/**
	 * Finds any document by id, regardless of kind or group, and wraps it as a bare entity through
	 * the anonymous subclass. It returns null when nothing matches.
	 */
	public XBRLEntity getXBRLEntityById(String id) throws IOException {
		XBRLEntity xbrlEntity=null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("id",id)), BooleanClause.Occur.MUST);	
		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits!=null && hits.length == 1) {
			Document document  = loader.getIndexSearcher().doc(hits[0].doc);
			xbrlEntity =new XBRLEntityImpl(new EntityStoreLucene(document)){
				// to make this concrete class
			};		
		}
		return xbrlEntity;
	}
	
}
