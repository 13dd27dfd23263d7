package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.ixbrldm.Context;
import com.valrotra.jCComponents.ixbrldm.Continuation;
import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Exclude;
import com.valrotra.jCComponents.ixbrldm.Footnote;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.Header;
import com.valrotra.jCComponents.ixbrldm.IXBRLEntity;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.ixbrldm.Relationship;
import com.valrotra.jCComponents.ixbrldm.Resources;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.Unit;

import java.util.Iterator;
import java.util.List;

public interface IXBRLApi extends API {
    /**
     * Continuation Chain Graph.
     *
     * @param id continuedAt reference value of ix:continuation.
     * @return continuation chain graph.
     */
    public BaseGraph<String, String> getContinuationChainGraph(String id);

    /**
     * Returns iterator of {@link com.valrotra.jCComponents.ixbrldm.Relationship} object.
     *
     * @return Iterator of {@link com.valrotra.jCComponents.ixbrldm.Relationship} object.
     */
    public Iterator<Relationship> getRelationships();

    /**
     * Returns iterator of {@link com.valrotra.jCComponents.ixbrldm.Relationship} object.
     *
     * @param type As of now it is tuple only.
     * @return Iterator of {@link com.valrotra.jCComponents.ixbrldm.Relationship} object.
     */
    public Iterator<Relationship> getRelationships(int type);

    /**
     * Returns iterator of {@link NonNumeric} object.
     *
     * @return iterator of {@link NonNumeric} object.
     */
    public Iterator<NonNumeric> getNonNumeric();

    /**
     * Returns iterator of {@link NonNumeric} object.
     *
     * @param type As of now it is tuple only.
     * @return iterator of {@link NonNumeric} object.
     */
    public Iterator<NonNumeric> getNonNumeric(int type);

    /**
     * Returns tuple entity for a given tuple-id.
     *
     * @param tupleId String value of tuple-id.
     * @return Returns {@link Tuple} object.
     */
    public Tuple getTupleByTupleId(String tupleId);

    /**
     * Return an iterator of footNote elements.
     *
     * @return an iterator of footNote elements.
     */
    public Iterator<Footnote> getFootnote();

    /**
     * Returns iterator of {@link IXBRLEntity} object.
     *
     * @return iterator of {@link IXBRLEntity} object.
     */
    public Iterator<IXBRLEntity> getIXBRLElementByContinuedAt();

    /**
     * Returns the {@link Continuation} object for the given id.
     *
     * @param id String value of cont-id.
     * @return {@link Continuation} object.
     */
    public Continuation getContinuationById(String id);

    /**
     * Returns iterator of {@link Continuation} object.
     *
     * @return Iterator of {@link Continuation} object
     */
    public Iterator<Continuation> getContinuation();

    /**
     * Get The IXBRLEntity as per the continuedAtId.
     *
     * @param continuedAtId continuedAtId
     * @return IXBRLEntity for continuation.
     */
    IXBRLEntity getIXBRLEntityByContinuedAt(String continuedAtId);

    /**
     * Returns iterator of {@link IXBRLEntity} object having tuple ref is present.
     *
     * @return iterator of {@link IXBRLEntity} object.
     */
    public Iterator<IXBRLEntity> getIXBRLElementByTupleRef();


    /**
     * Get {@link IXBRLEntity} by id.
     *
     * @param id id
     * @return IXBRLEntity instance or null of the instance not found.
     */
    public IXBRLEntity getIXBRLEntityById(String id);

    /**
     * Return list of {@link References} Object.
     *
     * @return list of {@link References} Object
     */
    public List<References> getReferences();

    /**
     * Return IXBRLEntity list for relationship's "to refs".
     *
     * @param toRefs "toRefs" of relationship.
     * @return IXBRLEntity list for relationship's "to refs".
     */
    public List<IXBRLEntity> getIXBRLEntityForRelationshipToref(List<String> toRefs);

    /**
     * Returns an iterator of {@link com.valrotra.jCComponents.ixbrldm.Numerator} object.
     *
     * @return an iterator of {@link com.valrotra.jCComponents.ixbrldm.Numerator} object
     */
    Iterator<Numerator> getNumerator();

    /**
     * Returns an iterator of {@link com.valrotra.jCComponents.ixbrldm.Denominator} object.
     *
     * @return an iterator of {@link com.valrotra.jCComponents.ixbrldm.Denominator} object
     */
    Iterator<Denominator> getDenominator();

    /**
     * Get List of IXBRLEntity for reference object.
     *
     * @return List of IXBRLEntity for reference object.
     */
    List<IXBRLEntity> getReferenceResourceEntityList();

    /**
     * Get Iterator of fraction item.
     *
     * @return Iterator of fraction item.
     */
    Iterator<Fraction> getFraction();

    /**
     * Get Iterator of non fraction item.
     *
     * @return Iterator of non fraction item.
     */
    Iterator<NonFraction> getNonFraction();

    /**
     * Get Iterator of tuple item.
     *
     * @return Iterator of tuple item.
     */
    Iterator<Tuple> getTuple();

    /**
     * Get {@link Context} by ID.
     *
     * @param id id
     * @return Context object is found by the id otherwise null
     */
    Context getContextById(String id);

    /**
     * get {@link Unit} by ID.
     *
     * @param id id
     * @return Unit object if object is found otherwise null
     */
    Unit getUnitById(String id);

    /**
     * get {@link Resources} object list.
     *
     * @return Resources object list.
     */
    List<Resources> getResources();

    /**
     * Returns true if IXBRLElement(Non Fraction/Non Numeric) found with tuple ref.
     *
     * @param tupleRef tuple refs
     * @return true if IXBRLElement(Non Fraction/Non Numeric) found with tuple ref.
     */
    boolean isIXBRLElementFoundForTupleRef(String tupleRef);

    /**
     * Get List<IXBRLEntity> for a tuple-ref.
     *
     * @param tupleRef tuple
     * @return List<IXBRLEntity> if found for the giver tuple otherwise null
     */
    List<IXBRLEntity> getIXBRLElementListForTupleRef(String tupleRef);

    /**
     * Get header element.
     *
     * @return list {@link Header} object.
     */
    List<Header> getHeader();

    /**
     * Get Exclude object.
     *
     * @return List of Exclude object.
     */
    List<Exclude> getExclude();

    /**
     * List of contents element ordered.
     *
     * @param exclude exclude-id, will be excluded.
     * @return List of elements.
     */
    List<IXBRLEntity> getContentsList(String exclude);

    /**
     * Get Footnote List by ID.
     *
     * @param footRefs list of footnote ids.
     * @return List of Footnote object.
     */
    List<Footnote> getFootnoteList(List<String> footRefs);

    /**
     * This method resolves the textValue for the given IXBRLEntity by traversing into the Continuation Chain.
     *
     * @param entity entity
     */
    void resolveTextValueOfContinuedIXBRLEntity(IXBRLEntity entity);

    GrammarStore getGrammarStore();
}
