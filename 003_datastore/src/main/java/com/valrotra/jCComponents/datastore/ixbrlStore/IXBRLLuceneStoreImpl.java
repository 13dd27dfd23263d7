/*
 * Stores the elements of one inline XBRL document as Lucene documents in a per-document index, and
 * rebuilds typed entity objects from them on query. Each add overload copies a parsed entity into
 * a fresh implementation object, writes any extra attributes as separate documents keyed by the
 * owner's unique code, adds the owner's document through the shared LuceneLoader and bumps a
 * per-type counter under its own lock. The query methods select documents by localName plus id,
 * tupleRef, continuedAt or parent-id terms, and use those counters both to skip empty types and as
 * hit limits. init must run first, because it creates the loader.
 */
package com.valrotra.jCComponents.datastore.ixbrlStore;

import com.valrotra.jCComponents.datastore.lucene.LuceneLoader;
import com.valrotra.jCComponents.datastore.lucene.LuceneProperties;
import com.valrotra.jCComponents.ixbrldm.Context;
import com.valrotra.jCComponents.ixbrldm.Continuation;
import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Exclude;
import com.valrotra.jCComponents.ixbrldm.Footnote;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.Header;
import com.valrotra.jCComponents.ixbrldm.IXBRLEntity;
import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.ixbrldm.Relationship;
import com.valrotra.jCComponents.ixbrldm.Resources;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.Unit;
import com.valrotra.jCComponents.ixbrldm.impl.ContextImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ContinuationImpl;
import com.valrotra.jCComponents.ixbrldm.impl.DenominatorImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ExcludeImpl;
import com.valrotra.jCComponents.ixbrldm.impl.FootnoteImpl;
import com.valrotra.jCComponents.ixbrldm.impl.FractionImpl;
import com.valrotra.jCComponents.ixbrldm.impl.HeaderImpl;
import com.valrotra.jCComponents.ixbrldm.impl.NonFractionImpl;
import com.valrotra.jCComponents.ixbrldm.impl.NonNumericImpl;
import com.valrotra.jCComponents.ixbrldm.impl.NumeratorImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ReferencesImpl;
import com.valrotra.jCComponents.ixbrldm.impl.RelationshipImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ResourcesImpl;
import com.valrotra.jCComponents.ixbrldm.impl.TupleImpl;
import com.valrotra.jCComponents.ixbrldm.impl.UnitImpl;
import com.valrotra.jCComponents.util.Batch;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractGenericStoreImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.EntityStoreFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.WildcardQuery;

/**
 * @see IXBRLStore
 * 
 *
 */
public class IXBRLLuceneStoreImpl extends AbstractGenericStoreImpl implements IXBRLStore {

	/**
	 * The store type string goes to the generic store superclass; the loader is not created here,
	 * so init must be called before any add, query, commit or close.
	 */
	public IXBRLLuceneStoreImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Uses the fixed type string "DUMMY_STORE", the same string passed to every entity copy built
	 * in the add methods.
	 */
	public IXBRLLuceneStoreImpl() {
		super("DUMMY_STORE");
	}

	private static Logger logger = LogManager.getLogger(IXBRLLuceneStoreImpl.class);

	/**
	 * Created by init; every write, search, commit, close and release in this class goes through
	 * it, so any of those calls made before init hits a null loader.
	 */
	private LuceneLoader loader = null;

	/**
	 * Index path built in init as the parent index directory, then "/ixbrl/", then the document
	 * id; it is not handed to the loader when the in-memory model is on.
	 */
	private String indexDir = null;
	
	/**
	 * Field written on an owning entity's document holding how many extra attributes were written
	 * for it; the list getters read it back as a string, parse it and use it as the hit limit when
	 * fetching those attributes.
	 */
	private static final String COUNT_OTHER_ATTRIBUTE = "COUNT_OTHER_ATTRIBUTE";
	/**
	 * Field on each extra-attribute document holding the owning entity's unique code, the only
	 * link between an attribute document and its owner.
	 */
	private static final String ELEMENT_ID = "ELEMENT_ID";

	/**
	 * Per-type counters: each add method bumps its own after handing the document to the loader,
	 * and the getters return an empty result without searching while it is zero and otherwise pass
	 * it as the maximum hit count. They start at zero in every new instance, so only entities
	 * added through this object are counted.
	 */
	private int referenceCount = 0;
	
	/**
	 * Each lock object guards the increment of the counter declared just before it, so adds of
	 * different entity types do not wait on one another.
	 */
	Object referenceLock= new Object();

	private int resourceCount = 0;

	Object resourceLock= new Object();
	private int nonNumericCount = 0;

	Object nonNumericLock= new Object();
	private int nonFractionCount = 0;

	Object nonFractionLock= new Object();
	private int fractionCount = 0;

	Object fractionLock= new Object();
	private int numeratorCount = 0;

	Object numeratorLock= new Object();
	private int denominatorCount = 0;

	Object denominatorLock= new Object();
	private int footnoteCount = 0;

	Object footnoteLock= new Object();
	private int tupleCount = 0;

	Object tupleLock= new Object();
	private int continuationCount = 0;

	Object continuationLock= new Object();
	private int relationshipCount = 0;

	Object relationshipLock= new Object();
	private int contextCount = 0;

	Object contextLock= new Object();
	private int unitCount = 0;

	Object unitLock= new Object();
	private int excludeCount = 0;

	Object excludeLock= new Object();
	

	/**
	 * The directory is derived from getDocumentId, so the document id must already be set when
	 * this runs. With the in-memory flag set the loader is given null in place of the path;
	 * otherwise it is given indexDir. A second call builds a new loader and drops the reference to
	 * the earlier one.
	 */
	public void init() {		
		indexDir = LuceneProperties.getParentIndexDirectory() + "/ixbrl/" + getDocumentId();
		if(LuceneProperties.getInstanceInMemoryModel())
			loader = new LuceneLoader(null);
		else
			loader = new LuceneLoader(indexDir);
	}

	/**
	 * The return value is always true, so a caller learns of a failed commit only if the loader
	 * throws.
	 */
	@Override
	public boolean commit() {			
		loader.commit();
		return true;
	}

	/**
	 * Closes the loader's writer and always reports true.
	 */
	public boolean close() {
		loader.closeWriter();
		return true;
	}
	//TODO - check for rollback mechanism
	@Override
	public boolean rollback() {
		return true;
	}


	@Override
	public void purge() {
		loader.release();
	}

	/**
	 * Routes a parsed entity to the overload for its runtime type, testing the interfaces in the
	 * order written, so an object implementing several of them goes to the first matching branch.
	 * Anything that matches none, including null since instanceof is false for null, is logged at
	 * error level and not stored. The fragment argument is passed on unchanged.
	 */
	@Override
	public void add(Object any,String fragment) {
		if(any instanceof References){
			add((References)any,fragment);
		}else if(any instanceof Resources){
			add((Resources)any,fragment);			
		}else if(any instanceof Relationship){
			add((Relationship)any,fragment);
		}else if(any instanceof NonNumeric){
			add((NonNumeric)any,fragment);
		}else if(any instanceof NonFraction){
			add((NonFraction)any,fragment);
		}else if(any instanceof Fraction){
			add((Fraction)any,fragment);
		}else if(any instanceof Numerator){
			add((Numerator)any,fragment);
		}else if(any instanceof Denominator){
			add((Denominator)any,fragment);
		}else if(any instanceof Footnote){
			add((Footnote)any,fragment);
		}else if(any instanceof Tuple){
			add((Tuple)any,fragment);
		}else if(any instanceof Continuation){
			add((Continuation)any,fragment);
		}else if(any instanceof Context){
			add((Context)any,fragment);
		}else if (any instanceof Unit) {
			add((Unit)any,fragment);
		}else if (any instanceof Header) {
			add((Header)any,fragment);
		}else if (any instanceof Exclude) {
			add((Exclude)any,fragment);
		}else{
			logger.error("Entity not stored " + any);
		}	
	}

	/**
	 * Copies the fields shared by every entity type onto the fresh copy. The group identifier is
	 * not taken from the source but set to this store's document id, so every stored document is
	 * tagged with the document it belongs to. Both arguments must implement IXBRLEntity, or the
	 * cast used for the parent element id throws ClassCastException.
	 */
	private void addCommanProperties(XBRLEntity toEntity, XBRLEntity fromEntity){
		toEntity.setLineNumber(fromEntity.getLineNumber());
		toEntity.setColNumber(fromEntity.getColNumber());
		toEntity.setLocalName(fromEntity.getLocalName());
		toEntity.setLocalNamespace(fromEntity.getLocalNamespace());
		toEntity.setGroupIdentifier(getDocumentId());
		toEntity.setUniqueCode(fromEntity.getUniqueCode());
		//VERY IMP TO ADD, this is the property that tells what was the last parent
		((IXBRLEntity)toEntity).setParentIXBRLElementId(((IXBRLEntity)fromEntity).getParentIXBRLElementId());
	}

	/**
	 * Writes each extra attribute as its own Lucene document rather than as fields on the owner,
	 * copying local part, namespace, prefix, type and value into a new OtherAttributeImpl. An
	 * exception stops the loop and is only logged, so attributes written before it stay in the
	 * index, and the calling add method still records the full list size as the count. An empty
	 * list writes nothing.
	 */
	public void addOtherAttributes(final List<OtherAttribute> otherAttributes, final IXBRLEntity ixbrlEntity) {
		try {

			OtherAttribute oaDoc = null;
			for (OtherAttribute oa : otherAttributes) {
				oaDoc = new OtherAttributeImpl("DUMMY_STORE");
				oaDoc.setLocalPart(oa.getLocalPart());
				oaDoc.setNamespaceURI(oa.getNamespaceURI());
				oaDoc.setPrefix(oa.getPrefix());
				oaDoc.setType(oa.getType());
				oaDoc.setValue(oa.getValue());

				// The owner's unique code, not its id attribute, is the join key, so
				// getOtherAttributes must later be called with getUniqueCode of the rebuilt owner.
				oaDoc.getEntityStore().set(ELEMENT_ID, ixbrlEntity.getUniqueCode());

				// The cast assumes the attribute's entity store wraps a Lucene Document, the same
				// assumption every add method in this class makes for its own copy.
				loader.addDocument((Document)oaDoc.getEntityStore().getStore());
			}
		}catch(Exception e)
		{
			logger.error(e, e);
		}
	}

	/**
	 * Finds the attribute documents whose ELEMENT_ID term equals the given unique code and
	 * rebuilds each through EntityStoreFactory. The count caps the hits; callers pass the number
	 * stored under COUNT_OTHER_ATTRIBUTE, so for an owner saved with 3 attributes the search asks
	 * for at most 3 and returns them in hit order.
	 */
	public List<OtherAttribute> getOtherAttributes(final String elementId, int count) throws IOException {

		OtherAttribute oa = null;
		List<OtherAttribute> list = new ArrayList<OtherAttribute>();

		TopDocs topDocs = loader.getIndexSearcher().search(new TermQuery( new Term(ELEMENT_ID, elementId)), count);

		ScoreDoc[] hits = topDocs.scoreDocs;

        Document document = null;

        for (ScoreDoc scoreDoc : hits) {
               document = loader.getIndexSearcher().doc(scoreDoc.doc);
               oa = new OtherAttributeImpl(EntityStoreFactory.getEntityStore(document));
               list.add(oa);

        }
        return list;
	}

	/**
	 * Copies id and target plus the shared fields, writes any extra attributes first and records
	 * how many on the copy, then adds the copy's document and counts it. Any exception is logged
	 * and swallowed; when it happens before addDocument the counter is not bumped, though
	 * attribute documents already written remain.
	 */
	@Override
	public void add(References any,String fragment) {
		try {
			References references = new ReferencesImpl("DUMMY_STORE");
			addCommanProperties(references, any);

			references.setIdAttrbute(any.getIdAttrbute());
			references.setTarget(any.getTarget());

			// The count field is set only for a non-empty list, and the getters fetch attributes
			// only when that field is present, so an owner without extra attributes costs no
			// second search.
			if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
				addOtherAttributes(any.getOtherAttributeList(), any);
				references.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
			}
			loader.addDocument(((Document)(references.getEntityStore().getStore())));
			// The counter moves only after addDocument returns, so a write that throws is not
			// counted.
			synchronized (referenceLock) {
				referenceCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Resources any,String fragment) {
		try {
			Resources resources = new ResourcesImpl("DUMMY_STORE");
			addCommanProperties(resources, any);

			resources.setContextIDList(any.getContextIDList());
			resources.setUnitIDList(any.getUnitIDList());

			loader.addDocument(((Document)(resources.getEntityStore().getStore())));
			synchronized (resourceLock) {
				resourceCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Relationship any,String fragment) {
		Relationship relationship = new RelationshipImpl("DUMMY_STORE");
		addCommanProperties(relationship, any);

		relationship.setArcrole(any.getArcrole());
		relationship.setLinkRole(any.getLinkRole());
		relationship.setOrder(any.getOrder());
		relationship.setFromRefs(any.getFromRefs());
		relationship.setToRefs(any.getToRefs());

		if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
			addOtherAttributes(any.getOtherAttributeList(), any);
			relationship.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
		}
		loader.addDocument(((Document)(relationship.getEntityStore().getStore())));
		synchronized (relationshipLock) {
			relationshipCount++;	
		}
	}

	@Override
	public void add(NonNumeric any,String fragment) {
		try{
			NonNumeric nonNumeric = new NonNumericImpl("DUMMY_STORE");
			addCommanProperties(nonNumeric, any);

			nonNumeric.setContextRef(any.getContextRef());
			nonNumeric.setContinuedAt(any.getContinuedAt());
			nonNumeric.setEscape(any.isEscape());
			nonNumeric.setFormat(any.getFormat());
			nonNumeric.setIdAttrbute(any.getIdAttrbute());
			nonNumeric.setName(any.getName());
			nonNumeric.setOrder(any.getOrder());
			nonNumeric.setTarget(any.getTarget());
			nonNumeric.setTupleRef(any.getTupleRef());
			nonNumeric.setHidden(any.isHidden());
			nonNumeric.setTupleChild(any.isTupleChild());
			nonNumeric.setTextValue(any.getTextValue());
			nonNumeric.setFootnoteRefs(any.getFootnoteRefs());

			if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
				addOtherAttributes(any.getOtherAttributeList(), any);
				nonNumeric.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
			}
			loader.addDocument(((Document)(nonNumeric.getEntityStore().getStore())));
			synchronized (nonNumericLock) {
				nonNumericCount++;	
			}
		}catch(Exception e){
			logger.error(e, e);
		}
	}

	@Override
	public void add(NonFraction any,String fragment) {
		try {
			NonFraction nonFraction = new NonFractionImpl("DUMMY_STORE");
			addCommanProperties(nonFraction, any);

			nonFraction.setContextRef(any.getContextRef());
			nonFraction.setDecimals(any.getDecimals());
			nonFraction.setFormat(any.getFormat());
			nonFraction.setIdAttrbute(any.getIdAttrbute());
			nonFraction.setName(any.getName());
			nonFraction.setOrder(any.getOrder());
			nonFraction.setPrecision(any.getPrecision());
			nonFraction.setTarget(any.getTarget());
			nonFraction.setTupleRef(any.getTupleRef());
			nonFraction.setScale(any.getScale());
			nonFraction.setSign(any.getSign());
			nonFraction.setUnitRef(any.getUnitRef());
			nonFraction.setTextValue(any.getTextValue());
			nonFraction.setHidden(any.isHidden());
			nonFraction.setTupleChild(any.isTupleChild());
			nonFraction.setParentNonFractionId(any.getParentNonFractionId());
			nonFraction.setXsiNil(any.isXsiNil());
			nonFraction.setFootnoteRefs(any.getFootnoteRefs());

			if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
				addOtherAttributes(any.getOtherAttributeList(), any);
				nonFraction.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
			}
			loader.addDocument(((Document)(nonFraction.getEntityStore().getStore())));
			synchronized (nonFractionLock) {
				nonFractionCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Fraction any,String fragment) {
		try {
			Fraction fraction = new FractionImpl("DUMMY_STORE");
			addCommanProperties(fraction, any);
			fraction.setContextRef(any.getContextRef());
			fraction.setIdAttrbute(any.getIdAttrbute());
			fraction.setName(any.getName());
			fraction.setOrder(any.getOrder());
			fraction.setTarget(any.getTarget());
			fraction.setTupleRef(any.getTupleRef());
			fraction.setUnitRef(any.getUnitRef());
			fraction.setHidden(any.isHidden());
			fraction.setTupleChild(any.isTupleChild());
			fraction.setNumeratorUniqueID(any.getNumeratorUniqueID());
			fraction.setDenominatorUniqueID(any.getDenominatorUniqueID());
			fraction.setParentFractionId(any.getParentFractionId());
			fraction.setXsiNil(any.isXsiNil());
			fraction.setFootnoteRefs(any.getFootnoteRefs());

			if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
				addOtherAttributes(any.getOtherAttributeList(), any);
				fraction.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
			}
			loader.addDocument(((Document)(fraction.getEntityStore().getStore())));
			synchronized (fractionLock) {
				fractionCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	/**
	 * Copies the five presentation fields from one numerator onto another; unlike add(Numerator)
	 * it leaves the shared fields, tupleChild and tupleRef untouched.
	 */
	private void populateNumerator(Numerator toNumr, Numerator fromNumr){
		toNumr.setFormat(fromNumr.getFormat());
		toNumr.setScale(fromNumr.getScale());
		toNumr.setSign(fromNumr.getSign());
		toNumr.setHidden(fromNumr.isHidden());
		toNumr.setTextValue(fromNumr.getTextValue());
	}

	/**
	 * Copies the same five presentation fields between denominators, again leaving shared fields,
	 * tupleChild and tupleRef alone.
	 */
	private void populateDenominator(Denominator toDr, Denominator fromDr){
		toDr.setFormat(fromDr.getFormat());
		toDr.setScale(fromDr.getScale());
		toDr.setSign(fromDr.getSign());
		toDr.setHidden(fromDr.isHidden());
		toDr.setTextValue(fromDr.getTextValue());
	}

	@Override
	public void add(Numerator any,String fragment) {
		try {
			Numerator numerator = new NumeratorImpl("DUMMY_STORE");
			addCommanProperties(numerator, any);

			numerator.setFormat(any.getFormat());
			numerator.setScale(any.getScale());
			numerator.setSign(any.getSign());
			numerator.setHidden(any.isHidden());
			numerator.setTextValue(any.getTextValue());
			numerator.setTupleChild(any.isTupleChild());
			numerator.setTupleRef(any.getTupleRef());

			loader.addDocument(((Document)(numerator.getEntityStore().getStore())));
			synchronized (numeratorLock) {
				numeratorCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Denominator any,String fragment) {
		try {
			Denominator denominator = new DenominatorImpl("DUMMY_STORE");
			addCommanProperties(denominator, any);

			denominator.setFormat(any.getFormat());
			denominator.setScale(any.getScale());
			denominator.setSign(any.getSign());
			denominator.setHidden(any.isHidden());
			denominator.setTextValue(any.getTextValue());
			denominator.setTupleChild(any.isTupleChild());
			denominator.setTupleRef(any.getTupleRef());

			loader.addDocument(((Document)(denominator.getEntityStore().getStore())));
			synchronized (denominatorLock) {
				denominatorCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Footnote any,String fragment) {
		try {
			Footnote footnote = new FootnoteImpl("DUMMY_STORE");
			addCommanProperties(footnote, any);

			footnote.setFootnoteRole(any.getFootnoteRole());
			footnote.setContinuedAt(any.getContinuedAt());
			footnote.setIdAttrbute(any.getIdAttrbute());
			footnote.setTitle(any.getTitle());
			footnote.setLang(any.getLang());
			footnote.setHidden(any.isHidden());
			footnote.setFootnoteID(any.getFootnoteID());

			if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
				addOtherAttributes(any.getOtherAttributeList(), any);
				footnote.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
			}
			loader.addDocument(((Document)(footnote.getEntityStore().getStore())));
			synchronized (footnoteLock) {
				footnoteCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Tuple any,String fragment) {
		try {
			Tuple tuple = new TupleImpl("DUMMY_STORE");
			addCommanProperties(tuple, any);

			tuple.setIdAttrbute(any.getIdAttrbute());
			tuple.setName(any.getName());
			tuple.setOrder(any.getOrder());
			tuple.setTarget(any.getTarget());
			tuple.setTupleID(any.getTupleID());
			tuple.setTupleRef(any.getTupleRef());
			tuple.setXsiNil(any.isXsiNil());
			tuple.setHidden(any.isHidden());
			tuple.setTupleChild(any.isTupleChild());
			tuple.setHasContent(any.hasContent());
			tuple.setFootnoteRefs(any.getFootnoteRefs());

			if(any.getOtherAttributeList() != null && !any.getOtherAttributeList().isEmpty()){
				addOtherAttributes(any.getOtherAttributeList(), any);
				tuple.getEntityStore().setNotIndex(COUNT_OTHER_ATTRIBUTE, any.getOtherAttributeList().size());
			}
			loader.addDocument(((Document)(tuple.getEntityStore().getStore())));
			synchronized (tupleLock) {
				tupleCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Continuation any,String fragment) {
		try {
			Continuation continuation = new ContinuationImpl("DUMMY_STORE");
			addCommanProperties(continuation, any);
			continuation.setIdAttrbute(any.getIdAttrbute());
			continuation.setContinuedAt(any.getContinuedAt());
			continuation.setTextValue(any.getTextValue());

			loader.addDocument(((Document)(continuation.getEntityStore().getStore())));
			synchronized (continuationLock) {
				continuationCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Context any,String fragment) {
		try {
			Context context = new ContextImpl("DUMMY_STORE");
			addCommanProperties(context, any);
			context.setIdAttrbute(any.getIdAttrbute());

			loader.addDocument(((Document)(context.getEntityStore().getStore())));
			synchronized (contextLock) {
				contextCount++;	
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Unit any,String fragment) {
		try {
			Unit unit = new UnitImpl("DUMMY_STORE");
			addCommanProperties(unit, any);
			unit.setIdAttrbute(any.getIdAttrbute());
			loader.addDocument(((Document)(unit.getEntityStore().getStore())));
			synchronized (unitLock) {
				unitCount++;	
			}
		}catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Header any,String fragment) {
		try {
			Header header = new HeaderImpl("DUMMY_STORE");
			addCommanProperties(header, any);
			loader.addDocument(((Document)(header.getEntityStore().getStore())));
		}catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public void add(Exclude any,String fragment) {
		try {
			Exclude exclude = new ExcludeImpl("DUMMY_STORE");
			addCommanProperties(exclude, any);
			exclude.setParentElement(any.getParentElement());
			loader.addDocument(((Document)(exclude.getEntityStore().getStore())));
			synchronized (excludeLock) {
				excludeCount++;	
			}
		}catch (Exception e) {
			logger.error(e, e);
		}
	}

	@Override
	public <R> Batch<R> getBatch(int start, int batchSize, String type) {
		try {
			if ("relationship".equals(type)) {
				return (Batch<R>) new Batch<Relationship>(this.getRelationshipList(start, batchSize).iterator());
			} else if ("nonNumeric".equals(type)) {
				return (Batch<R>) new Batch<NonNumeric>(this.getNonNumericList(start, batchSize).iterator());
			} else if ("footnote".equals(type)) {
				return (Batch<R>) new Batch<Footnote>(this.getFootnoteList(start, batchSize).iterator());
			} else if ("continuedAt".equals(type)) {
				return (Batch<R>) new Batch<IXBRLEntity>(this.getContinuedAtIXBRLElementList(start, batchSize).iterator());
			} else if ("continuation".equals(type)) {
				return (Batch<R>) new Batch<Continuation>(this.getContinuationList(start, batchSize).iterator());
			} else if ("tupleRef".equals(type)) {
				return (Batch<R>) new Batch<IXBRLEntity>(this.getTupleRefIXBRLElementList(start, batchSize).iterator());
			} else if ("numerator".equals(type)) {
				return (Batch<R>) new Batch<Numerator>(this.getNumeratorList(start, batchSize).iterator());
			} else if ("denominator".equals(type)) {
				return (Batch<R>) new Batch<Denominator>(this.getDenominatorList(start, batchSize).iterator());
			} else if ("nonFraction".equals(type)) {
				return (Batch<R>) new Batch<NonFraction>(this.getNonFractionList(start, batchSize).iterator());
			} else if ("fraction".equals(type)) {
				return (Batch<R>) new Batch<Fraction>(this.getFractionList(start, batchSize).iterator());
			} else if ("tuple".equals(type)) {
				return (Batch<R>) new Batch<Tuple>(this.getTuple(start, batchSize).iterator());
			}
		} catch (IOException e) {
			// The paged getters declare IOException; it is rethrown unchecked so getBatch can keep
			// the interface's signature.
			throw new RuntimeException(e);
		}
		return null;
	}

	@Override
	public <R> List<R> getBatchList(int start, int batchSize, String type, Object[] args) {
		return null;
	}

	@Override
	public int getTotalEntities(String type, Object[] args) {
		return 0;
	}

	@Override
	public List<Relationship> getRelationshipList(int start, int pageSize) throws IOException {
		List<Relationship> listRelationship = Collections.EMPTY_LIST;

		if(relationshipCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "relationship")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, relationshipCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			
			// Clamped to totalHits so the last page stops at the final match; consistent pages
			// rely on the searcher returning hits in the same order on every call.
			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			Relationship r = null;
			listRelationship = new ArrayList<Relationship>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new RelationshipImpl(EntityStoreFactory.getEntityStore(document));
				// Extra attributes are fetched only when the count field is present, with that
				// count as the hit limit, so a stored "2" yields a search for at most 2 attribute
				// documents.
				String count = r.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
				if(count != null)
					r.setOtherAttributeList(getOtherAttributes(r.getUniqueCode(), Integer.parseInt(count)));
				listRelationship.add(r);
			}
		}
		return listRelationship;
	}

	@Override
	public List<NonNumeric> getNonNumericList(int start, int pageSize) throws IOException {
		List<NonNumeric> listNonNumeric = Collections.EMPTY_LIST;
		if(nonNumericCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, nonNumericCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			NonNumeric r = null;
			listNonNumeric = new ArrayList<NonNumeric>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
				String count = r.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
				if(count != null)
					r.setOtherAttributeList(getOtherAttributes(r.getUniqueCode(), Integer.parseInt(count)));
				listNonNumeric.add(r);
			}
		}
		return listNonNumeric;
	}

	@Override
	public List<NonFraction> getNonFractionList(int start, int pageSize) throws IOException {
		List<NonFraction> listNonFraction = Collections.EMPTY_LIST;

		if(nonFractionCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, nonFractionCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			NonFraction r = null;
			listNonFraction = new ArrayList<NonFraction>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
				String count = r.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
				if(count != null)
					r.setOtherAttributeList(getOtherAttributes(r.getUniqueCode(), Integer.parseInt(count)));
				listNonFraction.add(r);
			}
		}
		return listNonFraction;
	}

	@Override
	public List<Fraction> getFractionList(int start, int pageSize) throws IOException {
		List<Fraction> listFraction = Collections.EMPTY_LIST;

		if(fractionCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.MUST);
	
			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, fractionCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
	
			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;
	
			Document document = null;
			Fraction fraction = null;
			listFraction = new ArrayList<Fraction>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				fraction = new FractionImpl(EntityStoreFactory.getEntityStore(document));
				String count = fraction.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
				if(count != null)
					fraction.setOtherAttributeList(getOtherAttributes(fraction.getUniqueCode(), Integer.parseInt(count)));
				listFraction.add(fraction);
			}
		}
		return listFraction;
	}

	@Override
	public List<Tuple> getTuple(int start, int pageSize) throws IOException {
		List<Tuple> tupleList = Collections.EMPTY_LIST;

		if(tupleCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, tupleCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			Tuple r = null;
			tupleList = new ArrayList<Tuple>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new TupleImpl(EntityStoreFactory.getEntityStore(document));
				String count = r.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
				if(count != null)
					r.setOtherAttributeList(getOtherAttributes(r.getUniqueCode(), Integer.parseInt(count)));
				tupleList.add(r);
			}
		}
		return tupleList;
	}

	@Override
	public Continuation getContinuationById(String continuationId) throws IOException {
		if(continuationCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.MUST);
			mainQuery.add(new TermQuery(new Term("id", continuationId)), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if(hits != null && hits.length == 1){
				Continuation continuation = null;
				Document document = loader.getIndexSearcher().doc(hits[0].doc);
				continuation = new ContinuationImpl(EntityStoreFactory.getEntityStore(document));
				return continuation;
			}
		}
		return null;
	}

	@Override
	public Tuple getTupleByTupleId(String tupleId) throws IOException {
		if(tupleCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.MUST);
			mainQuery.add(new TermQuery(new Term("tupleID", tupleId)), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if(hits != null && hits.length == 1){
				Tuple tuple = null;
				Document document = loader.getIndexSearcher().doc(hits[0].doc);
				tuple = new TupleImpl(EntityStoreFactory.getEntityStore(document));
				return tuple;
			}
		}
		return null;
	}

	@Override
	public List<Footnote> getFootnoteList(int start, int pageSize) throws IOException {
		List<Footnote> listFootnote = Collections.EMPTY_LIST;
		if(footnoteCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, footnoteCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			Footnote r = null;
			listFootnote = new ArrayList<Footnote>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
				String count = r.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
				if(count != null)
					r.setOtherAttributeList(getOtherAttributes(r.getUniqueCode(), Integer.parseInt(count)));
				listFootnote.add(r);
			}
		}
		return listFootnote;
	}

	@Override
	public List<IXBRLEntity> getContinuedAtIXBRLElementList(int start, int pageSize) throws IOException {
		List<IXBRLEntity> listIXBRLELement = Collections.EMPTY_LIST;
		int continuedAtElementCount = footnoteCount + nonNumericCount + continuationCount;
		if(continuedAtElementCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.SHOULD);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, continuedAtElementCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			IXBRLEntity r = null;
			listIXBRLELement = new ArrayList<IXBRLEntity>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				// A missing or whitespace-only continuedAt drops the hit; for the rest the
				// localName chain picks the implementation class.
				if(document.get("continuedAt") != null && !"".equals(document.get("continuedAt").trim())){
					if("footnote".equals(document.get("localName"))){
						r = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
						listIXBRLELement.add(r);
					}else if("nonNumeric".equals(document.get("localName"))){
						r = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
						listIXBRLELement.add(r);
					}else if("continuation".equals(document.get("localName"))){
						listIXBRLELement.add(new ContinuationImpl(EntityStoreFactory.getEntityStore(document)));
					}
				}
			}
		}
		return listIXBRLELement;
	}

	@Override
	public List<Continuation> getContinuationList(int start, int pageSize) throws IOException {
		List<Continuation> listContinuation = Collections.EMPTY_LIST;
		if(continuationCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, continuationCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			Continuation r = null;
			listContinuation = new ArrayList<Continuation>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new ContinuationImpl(EntityStoreFactory.getEntityStore(document));
				listContinuation.add(r);
			}
		}
		return listContinuation;
	}

	@Override
	public IXBRLEntity getIXBRLEntityByContinuedAt(String continuedAt) throws IOException {
		int continuedAtElementCount = footnoteCount + nonNumericCount + continuationCount;
		if(continuedAtElementCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("continuedAt", continuedAt)), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Object o = null;
			if(hits != null && hits.length == 1){
				Document document = loader.getIndexSearcher().doc(hits[0].doc);
				if("footnote".equals(document.get("localName"))){
					o = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
				}else if("nonNumeric".equals(document.get("localName"))){
					o = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
				}else if("continuation".equals(document.get("localName"))){
					o = new ContinuationImpl(EntityStoreFactory.getEntityStore(document));
				}
				return (IXBRLEntity)o;
			}
		}
		return null;
	}

	@Override
	public List<IXBRLEntity> getTupleRefIXBRLElementList(int start, int pageSize) throws IOException {
		List<IXBRLEntity> listIXBRLELement = Collections.EMPTY_LIST;
		int tupleRefElementCount = tupleCount + nonNumericCount + fractionCount + nonFractionCount;
		if(tupleRefElementCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.SHOULD);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, tupleRefElementCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			IXBRLEntity r = null;
			listIXBRLELement = new ArrayList<IXBRLEntity>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				if(document.get("tupleRef") != null && !"".equals(document.get("tupleRef").trim())){
					if("tuple".equals(document.get("localName"))){
						r = new TupleImpl(EntityStoreFactory.getEntityStore(document));
						listIXBRLELement.add(r);
					}else if("nonNumeric".equals(document.get("localName"))){
						r = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
						listIXBRLELement.add(r);
					}else if("fraction".equals(document.get("localName"))){
						r = new FractionImpl(EntityStoreFactory.getEntityStore(document));
						listIXBRLELement.add(r);
					}else if("nonFraction".equals(document.get("localName"))){
						r = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
						listIXBRLELement.add(r);
					}
				}
			}
		}

		return listIXBRLELement;
	}

	@Override
	public IXBRLEntity getIXBRLEntityById(String id) throws IOException {
		BooleanQuery mainQuery = new BooleanQuery();
		mainQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "references")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("id", id)), Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		Object o = null;
		if(hits != null && hits.length == 1){
			Document document = loader.getIndexSearcher().doc(hits[0].doc);
			if("footnote".equals(document.get("localName"))){
				o = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
			}else if("nonNumeric".equals(document.get("localName"))){
				o = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
			}else if("continuation".equals(document.get("localName"))){
				o = new ContinuationImpl(EntityStoreFactory.getEntityStore(document));
			}else if("fraction".equals(document.get("localName"))){
				o = new FractionImpl(EntityStoreFactory.getEntityStore(document));
			}else if("nonFraction".equals(document.get("localName"))){
				o = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
			}else if("tuple".equals(document.get("localName"))){
				o = new TupleImpl(EntityStoreFactory.getEntityStore(document));
			} else if ("references".equals(document.get("localName"))) {
				o = new ReferencesImpl(EntityStoreFactory.getEntityStore(document));
			}
			return (IXBRLEntity)o;
		}
		return null;
	}
	
	/**
	 * Here the type terms are wrapped in a nested query that is itself required, so a hit must
	 * have one of the seven localNames and also some term in the id field. The limit is the sum of
	 * the seven counters, paging follows the same endIndex rule, and the result is a mutable
	 * ArrayList, empty when all seven counters are zero.
	 */
	public  List<IXBRLEntity> getAllIXBRLEntityHavingId(int start, int pageSize) throws IOException {
		List<IXBRLEntity> listIXBRLELement = new ArrayList<IXBRLEntity>();
		int elementCount = footnoteCount + nonNumericCount + continuationCount + fractionCount + nonFractionCount + tupleCount + referenceCount;
		if(elementCount == 0) return listIXBRLELement;
		
		BooleanQuery mainQuery = new BooleanQuery();
		BooleanQuery localNameQuery = new BooleanQuery();
		
		localNameQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.SHOULD);
		localNameQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
		localNameQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.SHOULD);
		localNameQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.SHOULD);
		localNameQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.SHOULD);
		localNameQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.SHOULD);
		localNameQuery.add(new TermQuery(new Term("localName", "references")), Occur.SHOULD);
		
		mainQuery.add(localNameQuery, Occur.MUST);
		
		// The "*" wildcard matches any indexed id term, so documents of these types with no id
		// field are left out.
		WildcardQuery wildcardQuery =  new WildcardQuery(new Term("id", "*"));
		mainQuery.add(wildcardQuery, Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, elementCount);
		ScoreDoc[] hits = topDocs.scoreDocs;

		int endIndex = start + pageSize;
		endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

		Document document = null;
		IXBRLEntity ixbrlEntity = null;
		listIXBRLELement = new ArrayList<IXBRLEntity>();
		for (int i = start; i < endIndex; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			if("footnote".equals(document.get("localName"))){
				ixbrlEntity = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
				listIXBRLELement.add(ixbrlEntity);
			}else if("nonNumeric".equals(document.get("localName"))){
				ixbrlEntity = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
				listIXBRLELement.add(ixbrlEntity);
			}else if("continuation".equals(document.get("localName"))){
				listIXBRLELement.add(new ContinuationImpl(EntityStoreFactory.getEntityStore(document)));
			}else if("fraction".equals(document.get("localName"))){
				ixbrlEntity = new FractionImpl(EntityStoreFactory.getEntityStore(document));
				listIXBRLELement.add(ixbrlEntity);
			}else if("nonFraction".equals(document.get("localName"))){
				ixbrlEntity = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
				listIXBRLELement.add(ixbrlEntity);
			}else if("tuple".equals(document.get("localName"))){
				ixbrlEntity = new TupleImpl(EntityStoreFactory.getEntityStore(document));
				listIXBRLELement.add(ixbrlEntity);	
			}else if ("references".equals(document.get("localName"))) {
				ixbrlEntity = new ReferencesImpl(EntityStoreFactory.getEntityStore(document));
				listIXBRLELement.add(ixbrlEntity);
			}
		}
		return listIXBRLELement;
	}

	@Override
	public List<References> getReferenceList() throws IOException {
		List<References> listReference = Collections.EMPTY_LIST;
		if(referenceCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "references")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, referenceCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Document document = null;
			References r = null;
			if(hits != null){
				listReference = new ArrayList<References>();
				for (int i = 0; i < hits.length; i++) {
					document = loader.getIndexSearcher().doc(hits[i].doc);
					r = new ReferencesImpl(EntityStoreFactory.getEntityStore(document));
					String count = r.getEntityStore().get(COUNT_OTHER_ATTRIBUTE);
					if(count != null)
						r.setOtherAttributeList(getOtherAttributes(r.getUniqueCode(), Integer.parseInt(count)));
					listReference.add(r);
				}
			}
		}
		return listReference;
	}

	@Override
	public List<IXBRLEntity> getIXBRLEntityForRelationshipToref(List<String> toRefs) throws IOException {
		List<IXBRLEntity> listIXBRLEntity = new ArrayList<IXBRLEntity>(2);
		// This compares identity, so only the shared Collections.EMPTY_LIST instance is skipped
		// here; any other empty list simply runs the loop zero times.
		if(toRefs != Collections.EMPTY_LIST){
			for (String id : toRefs) {
				BooleanQuery mainQuery = new BooleanQuery();
				mainQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.SHOULD);
				mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
				mainQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.SHOULD);
				mainQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.SHOULD);
				mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.SHOULD);
				mainQuery.add(new TermQuery(new Term("id", id)), Occur.MUST);

				TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
				ScoreDoc[] hits = topDocs.scoreDocs;
				IXBRLEntity ixbrlEntity = null;
				if(hits != null && hits.length == 1){
					Document document = loader.getIndexSearcher().doc(hits[0].doc);
					if("footnote".equals(document.get("localName"))){
						ixbrlEntity = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
					}else if("nonNumeric".equals(document.get("localName"))){
						ixbrlEntity = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
					}else if("fraction".equals(document.get("localName"))){
						ixbrlEntity = new FractionImpl(EntityStoreFactory.getEntityStore(document));
					}else if("nonFraction".equals(document.get("localName"))){
						ixbrlEntity = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
					}else if("tuple".equals(document.get("localName"))){
						ixbrlEntity = new TupleImpl(EntityStoreFactory.getEntityStore(document));
					}
				}
				if(ixbrlEntity != null)
					listIXBRLEntity.add(ixbrlEntity);
			}
		}
		return listIXBRLEntity;
	}

	@Override
	public List<Numerator> getNumeratorList(int start, int pageSize) throws IOException {
		List<Numerator> listNumerator = Collections.EMPTY_LIST;
		if(numeratorCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "numerator")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, numeratorCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			Numerator r = null;
			listNumerator = new ArrayList<Numerator>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new NumeratorImpl(EntityStoreFactory.getEntityStore(document));
				listNumerator.add(r);
			}
		}
		return listNumerator;
	
	}

	@Override
	public List<Denominator> getDenominatorList(int start, int pageSize) throws IOException {
		List<Denominator> listDenominator = Collections.EMPTY_LIST;
		if(denominatorCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "denominator")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, denominatorCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			int endIndex = start + pageSize;
			endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

			Document document = null;
			Denominator r = null;
			listDenominator = new ArrayList<Denominator>();
			for (int i = start; i < endIndex; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				r = new DenominatorImpl(EntityStoreFactory.getEntityStore(document));
				listDenominator.add(r);
			}
		}
		return listDenominator;
	
	}

	@Override
	public List<IXBRLEntity> getReferenceResourceEntityList() throws IOException {
		List<IXBRLEntity> listReferenceRes = Collections.EMPTY_LIST;
		int countRefRes = referenceCount + resourceCount;
		if(countRefRes > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "references")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "resources")), Occur.SHOULD);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, countRefRes);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Document document = null;
			Object o = null;
			if(hits != null){
				listReferenceRes = new ArrayList<IXBRLEntity>();
				for (int i = 0; i < hits.length; i++) {
					document = loader.getIndexSearcher().doc(hits[i].doc);
					if ("references".equals(document.get("localName"))) {
						o = new ReferencesImpl(EntityStoreFactory.getEntityStore(document));
					}else if ("resources".equals(document.get("localName"))) {
						o = new ResourcesImpl(EntityStoreFactory.getEntityStore(document));
					}
					listReferenceRes.add((IXBRLEntity)o);
				}
			}
		}
		return listReferenceRes;
	}

	@Override
	public Context getContextById(String id) throws IOException {
		if(contextCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "context")), Occur.MUST);
			mainQuery.add(new TermQuery(new Term("id", id)), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if(hits != null && hits.length == 1){
				Context context = null;
				Document document = loader.getIndexSearcher().doc(hits[0].doc);
				context = new ContextImpl(EntityStoreFactory.getEntityStore(document));
				return context;
			}
		}
		return null;
	}

	@Override
	public Unit getUnitById(String id) throws IOException {
		if(unitCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "unit")), Occur.MUST);
			mainQuery.add(new TermQuery(new Term("id", id)), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if(hits != null && hits.length == 1){
				Unit unit = null;
				Document document = loader.getIndexSearcher().doc(hits[0].doc);
				unit = new UnitImpl(EntityStoreFactory.getEntityStore(document));
				return unit;
			}
		}
		return null;
	}

	@Override
	public List<Resources> getResourceList() throws IOException {
		List<Resources> listResources = Collections.EMPTY_LIST;
		if(resourceCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "resources")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, resourceCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Document document = null;
			Resources r = null;
			if(hits != null){
				listResources = new ArrayList<Resources>();
				for (int i = 0; i < hits.length; i++) {
					document = loader.getIndexSearcher().doc(hits[i].doc);
					r = new ResourcesImpl(EntityStoreFactory.getEntityStore(document));
					listResources.add(r);
				}
			}
		}
		return listResources;
	}

	@Override
	public boolean isIXBRLElementFoundForTupleRef(String tuplrRef) throws IOException {
		BooleanQuery mainQuery = new BooleanQuery();
		mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.SHOULD);
		mainQuery.add(new TermQuery(new Term("tupleRef", tuplrRef)), Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		if(hits != null && hits.length >= 1){
			return true;
		}
		return false;
	}

	@Override
	public List<IXBRLEntity> getIXBRLElementListForTupleRef(String tuplrRef) throws IOException {
		List<IXBRLEntity> listIXBRLELement = Collections.EMPTY_LIST;
		int elementCount = nonNumericCount + fractionCount + nonFractionCount + tupleCount;
		if(elementCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "fraction")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "nonFraction")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "tuple")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("localName", "denominator")), Occur.SHOULD);
			mainQuery.add(new TermQuery(new Term("tupleRef", tuplrRef)), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, elementCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Document document = null;
			IXBRLEntity r = null;
			if(hits != null){
				listIXBRLELement = new ArrayList<IXBRLEntity>();
				for (int i = 0; i < hits.length; i++) {
					document = loader.getIndexSearcher().doc(hits[i].doc);
					// A missing or whitespace-only tupleRef drops the hit before the type chain is
					// consulted.
					if(document.get("tupleRef") != null && !"".equals(document.get("tupleRef").trim())){
						if("tuple".equals(document.get("localName"))){
							r = new TupleImpl(EntityStoreFactory.getEntityStore(document));
							listIXBRLELement.add(r);
						}else if("nonNumeric".equals(document.get("localName"))){
							r = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
							listIXBRLELement.add(r);
						}else if("denominator".equals(document.get("localName"))){
							listIXBRLELement.add(new DenominatorImpl(EntityStoreFactory.getEntityStore(document)));
						}else if("numerator".equals(document.get("localName"))){
							listIXBRLELement.add(new NumeratorImpl(EntityStoreFactory.getEntityStore(document)));
						}else if("fraction".equals(document.get("localName"))){
							Fraction f = (Fraction) (new FractionImpl(EntityStoreFactory.getEntityStore(document)));
							// The numerator search requires localName numerator and a uniqueKey
							// term equal to the id that add(Fraction) copied; only the first hit
							// is used.
							if(f.getNumeratorUniqueID()!= null){
								BooleanQuery fetchNumeratorQuery = new BooleanQuery();
								fetchNumeratorQuery.add(new TermQuery(new Term("localName", "numerator")), Occur.MUST);
								fetchNumeratorQuery.add(new TermQuery(new Term("uniqueKey", f.getNumeratorUniqueID())), Occur.MUST);
								TopDocs topDocsTemp = loader.getIndexSearcher().search(fetchNumeratorQuery, 1);
								ScoreDoc[] hitsTemp = topDocsTemp.scoreDocs;
								Document documentTemp = null;
								if(hitsTemp != null && hitsTemp.length > 0)
									documentTemp = loader.getIndexSearcher().doc(hitsTemp[0].doc);
								f.setNumerator((Numerator) (new NumeratorImpl(EntityStoreFactory.getEntityStore(documentTemp))));
							}
							// The denominator is attached the same way, through a required
							// denominator type and the stored denominator unique id.
							if(f.getDenominatorUniqueID()!= null){
								BooleanQuery fetchDenomQuery = new BooleanQuery();
								fetchDenomQuery.add(new TermQuery(new Term("localName", "denominator")), Occur.MUST);
								fetchDenomQuery.add(new TermQuery(new Term("uniqueKey", f.getDenominatorUniqueID())), Occur.MUST);
								TopDocs topDocsTemp = loader.getIndexSearcher().search(fetchDenomQuery, 1);
								ScoreDoc[] hitsTemp = topDocsTemp.scoreDocs;
								Document documentTemp = null;
								if(hitsTemp != null && hitsTemp.length > 0)
									documentTemp = loader.getIndexSearcher().doc(hitsTemp[0].doc);
								f.setDenominator((Denominator)(new DenominatorImpl(EntityStoreFactory.getEntityStore(documentTemp))));
							}
							listIXBRLELement.add(f);
						}else if("nonFraction".equals(document.get("localName"))){
							r = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
							listIXBRLELement.add(r);
						}
					}
				}
			}
		}
		return listIXBRLELement;
	}

	@Override
	public List<IXBRLEntity> getContinuedAtIXBRLElementList() throws IOException {
		List<IXBRLEntity> listIXBRLELement = new ArrayList<IXBRLEntity>();
		int continuedAtElementCount = footnoteCount + nonNumericCount;
		if(continuedAtElementCount > 0){
			BooleanQuery mainQuery = new BooleanQuery();
			BooleanQuery localNameQuery = new BooleanQuery();
			localNameQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.SHOULD);
			localNameQuery.add(new TermQuery(new Term("localName", "nonNumeric")), Occur.SHOULD);
			mainQuery.add(localNameQuery, Occur.MUST);
			
			WildcardQuery wildcardQuery =  new WildcardQuery(new Term("continuedAt", "*"));
			mainQuery.add(wildcardQuery, Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, continuedAtElementCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Document document = null;
			IXBRLEntity r = null;
			for (int i = 0; i < hits.length; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				if("footnote".equals(document.get("localName"))){
					r = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
					listIXBRLELement.add(r);
				}else if("nonNumeric".equals(document.get("localName"))){
					r = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
					listIXBRLELement.add(r);
				}
			}
		}
		return listIXBRLELement;
	}

	@Override
	public List<Continuation> getContinuationList() throws IOException {

		List<Continuation> list = new ArrayList<Continuation>();
		if (this.continuationCount > 0) {

			BooleanQuery mainQuery = new BooleanQuery();
			mainQuery.add(new TermQuery(new Term("localName", "continuation")), Occur.MUST);

			TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, continuationCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Document document = null;
			for (int i = 0; i < hits.length; i++) {
				document = loader.getIndexSearcher().doc(hits[i].doc);
				list.add(new ContinuationImpl(EntityStoreFactory.getEntityStore(document)));
			}

		}
		return list;
	}

	@Override
	public List<Header> getHeaderList() throws IOException {

		List<Header> list = new ArrayList<Header>(1);
		BooleanQuery mainQuery = new BooleanQuery();
		mainQuery.add(new TermQuery(new Term("localName", "header")), Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, 2);
		ScoreDoc[] hits = topDocs.scoreDocs;

		Document document = null;
		for (int i = 0; i < hits.length; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			list.add(new HeaderImpl(EntityStoreFactory.getEntityStore(document)));
		}
		return list;
	}

	@Override
	public List<Exclude> getExcludeList() throws IOException {

		if(this.excludeCount == 0) return Collections.EMPTY_LIST;
		List<Exclude> list = new ArrayList<Exclude>(1);
		BooleanQuery mainQuery = new BooleanQuery();
		mainQuery.add(new TermQuery(new Term("localName", "exclude")), Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, this.excludeCount);
		ScoreDoc[] hits = topDocs.scoreDocs;

		Document document = null;
		for (int i = 0; i < hits.length; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			list.add(new ExcludeImpl(EntityStoreFactory.getEntityStore(document)));
		}
		return list;
	}

	@Override
	public List<IXBRLEntity> getContentsList(String parentElementId) throws IOException {

		List<IXBRLEntity> list = new ArrayList<IXBRLEntity>(1);
		BooleanQuery mainQuery = new BooleanQuery();
		mainQuery.add(new TermQuery(new Term("PARENT_IXBRL_ELEMENT_ID", parentElementId)), Occur.MUST);
		mainQuery.add(new TermQuery(new Term("uniqueKey", parentElementId)), Occur.MUST_NOT);

		// maxDoc is 0 on an empty index, so Math.max keeps the requested hit count at 1; otherwise
		// the limit covers every document in the index.
		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, Math.max(1, loader.getIndexSearcher().getIndexReader().maxDoc()));
		ScoreDoc[] hits = topDocs.scoreDocs;

		Document document = null;
		IXBRLEntity r = null;
		for (int i = 0; i < hits.length; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			r = this.getIXBRLElement( document);
			if (r != null)
				list.add(r);
		}
		return list;
	}

	/**
	 * Recognises thirteen localName values and builds the matching implementation class from the
	 * document; any other value, including context and unit, gives null, which getContentsList
	 * skips.
	 */
	private IXBRLEntity getIXBRLElement(final Document document) {

		Object o = null;

		if ("references".equals(document.get("localName"))) {
			o = new ReferencesImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("resources".equals(document.get("localName"))) {
			o = new ResourcesImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("relationship".equals(document.get("localName"))) {
			o = new RelationshipImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("nonNumeric".equals(document.get("localName"))) {
			o = new NonNumericImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("nonFraction".equals(document.get("localName"))) {
			o = new NonFractionImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("fraction".equals(document.get("localName"))) {
			o = new FractionImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("numerator".equals(document.get("localName"))) {
			o = new NumeratorImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("denominator".equals(document.get("localName"))) {
			o = new DenominatorImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("footnote".equals(document.get("localName"))) {
			o = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("tuple".equals(document.get("localName"))) {
			o = new TupleImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("continuation".equals(document.get("localName"))) {
			o = new ContinuationImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("header".equals(document.get("localName"))) {
			o = new HeaderImpl(EntityStoreFactory.getEntityStore(document));
		}else if ("exclude".equals(document.get("localName"))) {
			o = new ExcludeImpl(EntityStoreFactory.getEntityStore(document));
		}
		return (IXBRLEntity) o;
	}

	@Override
	public List<Footnote> getFootnoteList(final List<String> footnoteIDs) throws IOException {
		if (footnoteIDs.size() == 0)
			return Collections.EMPTY_LIST;
		final List<Footnote> list = new ArrayList<Footnote>(footnoteIDs.size());
		BooleanQuery mainQuery = new BooleanQuery();
		mainQuery.add(new TermQuery(new Term("localName", "footnote")), Occur.MUST);
		BooleanQuery idQuery = new BooleanQuery();
		// Each id adds one clause; Lucene caps a BooleanQuery at 1024 clauses by default, so a
		// longer id list makes the query throw TooManyClauses.
		for (String fId : footnoteIDs)
			idQuery.add(new BooleanClause(new TermQuery(new Term("footnoteID", fId)), BooleanClause.Occur.SHOULD));
		mainQuery.add(idQuery, Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(mainQuery, footnoteIDs.size());
		ScoreDoc[] hits = topDocs.scoreDocs;

		Document document = null;
		Footnote r = null;
		for (int i = 0; i < hits.length; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			r = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
			list.add(r);
		}
		return list;
	}



}
