/*
 * Stores iXBRL entities and reads them back. Each add overload files one entity kind under a gid
 * key given by the caller. The paged getters take a count and an arc count and return entities of
 * one kind in batches. Other getters look up single entities by id, tupleID or continuedAt, or
 * return whole lists for references, resources, headers and excludes. Reads declare IOException,
 * so callers must handle storage failures. Each entity's other attributes are stored and fetched
 * apart from the entity itself.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.util.BatchExtractor;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;

import java.io.IOException;
import java.util.List;

public interface IXBRLStore extends GenericStore, BatchExtractor {
	
	/**
	 * Files the attribute list against the given entity; getOtherAttributes then reads it back by
	 * id.
	 */
	void addOtherAttributes(List<com.valrotra.jCComponents.xbrldm.schema.OtherAttribute> otherAttributeList, IXBRLEntity entity);
	/**
	 * The count tells how many attributes to read for that id.
	 */
	List<com.valrotra.jCComponents.xbrldm.schema.OtherAttribute> getOtherAttributes(String id, int otherAttCount) throws IOException;

	/**
	 * Every add takes the caller's gid as the key; later lookups by id go through
	 * getIXBRLEntityById and the typed getters.
	 */
	void add(References object, String gid) ;
	void add(Resources object, String gid) ;

	void add(Relationship object, String gid) ;

	void add(NonNumeric object, String gid) ;
	void add(NonFraction object, String gid) ;
	void add(Fraction object, String gid);
	void add(Numerator object, String gid) ;
	void add(Denominator object, String gid) ;

	void add(Footnote object, String gid);

	void add(Tuple tuple, String gid) ;
	void add(Continuation object, String gid) ;

	void add(Context object, String gid) ;
	void add(Unit object, String gid) ;

	void add(Header object, String gid);

	void add(Exclude object, String gid) ;

	/**
	 * The first int is the number of entities for that kind and the second is arcCount; both are
	 * passed straight through by the caller.
	 */
	List<Relationship> getRelationshipList(int relationshipCount, int arcCount) throws IOException;
	List<NonNumeric> getNonNumericList(int nonNumericCount, int arcCount) throws IOException ;
	List<NonFraction> getNonFractionList(int nonFractionCount, int arcCount) throws IOException ;
	List<Fraction> getFractionList(int FractionCount, int arcCount) throws IOException ;
	List<Tuple> getTuple(int tupleCount, int arcCount) throws IOException ;
	/**
	 * Looks up one continuation by its gid, which is how a chain of continuedAt links is followed.
	 */
	Continuation getContinuationById(String continuationGID) throws IOException;
	Tuple getTupleByTupleId(String tupleID) throws IOException;
	List<Footnote> getFootnoteList(int footnoteCount, int arcCount) throws IOException ;

	List<IXBRLEntity> getContinuedAtIXBRLElementList(int parentCount, int arcCount) throws IOException;
	List<Continuation> getContinuationList(int continuationCount, int arcCount) throws IOException;
	IXBRLEntity getIXBRLEntityByContinuedAt(String gid) throws IOException;
	/**
	 * Returns entities that carry a tupleRef, which is how facts are joined to the tuples they
	 * name.
	 */
	List<IXBRLEntity> getTupleRefIXBRLElementList(int start, int arcCount) throws IOException;
	IXBRLEntity getIXBRLEntityById(String id) throws IOException;

	/**
	 * Returns, in batches, only entities that have an id, for checks that work across entity
	 * kinds.
	 */
	List<IXBRLEntity> getAllIXBRLEntityHavingId(int idCount, int arcCount) throws IOException;
	
	List<References> getReferenceList() throws IOException;
	/**
	 * Takes the toRefs list of a relationship and returns the entities those refs name.
	 */
	List<IXBRLEntity> getIXBRLEntityForRelationshipToref(List<String> objectOfArc) throws IOException;
	List<Numerator> getNumeratorList(int start, int count) throws IOException;
	List<Denominator> getDenominatorList(int start, int count) throws IOException;
	List<IXBRLEntity> getReferenceResourceEntityList() throws IOException;
	Context getContextById(String id) throws IOException;
	Unit getUnitById(String id) throws IOException;
	List<Resources> getResourceList() throws IOException;
	/**
	 * Checks that something exists before calling getIXBRLElementListForTupleRef to fetch the
	 * list.
	 */
	boolean isIXBRLElementFoundForTupleRef(String tupleRef) throws IOException;
	List<IXBRLEntity> getIXBRLElementListForTupleRef(String tupleRef) throws IOException;
	List<IXBRLEntity> getContinuedAtIXBRLElementList() throws IOException;
	List<Continuation> getContinuationList() throws IOException;
	List<Header> getHeaderList() throws IOException;
	List<Exclude> getExcludeList() throws IOException;
	/**
	 * Selects entities by element name, for example a name such as ConstantIXBRL.FOOTNOTE.
	 */
	List<IXBRLEntity> getContentsList(String elementName) throws IOException;
	
	/**
	 * Returns footnotes for the fromRefs of a relationship, unlike the paged overload above.
	 */
	List<Footnote> getFootnoteList(List<String> fromRefs) throws IOException;
}
