/*
 * Defines the storage contract for one parsed instance document. The add overloads load each
 * parsed item together with the name of its source file. The query methods read contexts, units,
 * facts, tuples, footnotes, references and arcs back by id, concept, unit, date, dimension or key.
 * Most reads declare IOException, so callers must handle a failing store on every lookup. Paged
 * variants take offset and limit (or index and offset) and pair with count methods. Several key
 * lookups return parallel id and key arrays held in the two nested result classes.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.util.BatchExtractor;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.Namespace;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface InstanceStore extends GenericStore, BatchExtractor {

    /**
     * The caller passes the file name on every add call. The contract declares no exception and no
     * ordering, so it neither rejects duplicates nor requires contexts and units to be added
     * before the facts that refer to them.
     */
    void add(Context context, String xmlFile) ;
    void add(Unit unit, String xmlFile);
    void add(Fact fact, String xmlFile);
    void add(SchemaRef schemaRef, String xmlFile);
    void add(Footnote footnote, String xmlFile);
    void add(FootnoteLink footnoteLink, String xmlFile);
    void add(Locator locator, String xmlFile);
    void add(Arcs arc, String xmlFile);
    void add(Instance instance, String xmlFile);
    void add(ExplicitMember explicitMember, String xmlFile);
    void add(TypedMember typedMember, String xmlFile);
    void add(LinkbaseRef ref, String xmlFile);
    void add(RoleRef roleRef, String xmlFile);
    void add(ArcroleRef arcroleRef, String xmlFile);
    void add(Title title, String xmlFile);

    /**
     * Checks if any of given fact ids are present in the instance document or
     * not.
     *
     * @param ids
     * @return
     * @throws java.io.IOException
     */
    boolean isAnyFactPresent(Set<String> ids) throws IOException;

    /**
     * Returns every fact in one list; the paged getFacts(int, int) together with getTotalFact lets
     * a caller walk a large document in slices instead.
     */
    List<Fact> getFacts() throws IOException;

    boolean hasElementWithNamespace(Namespace ns) throws IOException;

    Context getContextById(String id) throws IOException;

    /**
     * Adds a flag named hasFactInside to the plain id lookup above.
     */
    Context getContextById(String id, boolean hasFactInside) throws IOException;

    List<Context> getContexts() throws IOException;

    /**
     * The return type is a list, not a pair, and nothing here fixes its size. Callers should check
     * the size before indexing the first and last entries; the same holds for every
     * getFirstAndLast method below.
     */
    List<Fact> getFirstAndLastFact() throws IOException;

    List<Context> getFirstAndLastContext() throws IOException;

    List<Unit> getFirstAndLastUnit() throws IOException;

    List<FootnoteLink> getFirstAndLastFootnote() throws IOException;

    List<SchemaRef> getFirstAndLastSchemaRef() throws IOException;

    List<LinkbaseRef> getFirstAndLastLinkbaseRef() throws IOException;

    List<ArcroleRef> getFirstAndLastArcroleRef() throws IOException;

    List<RoleRef> getFirstAndLastRoleRef() throws IOException;
    /**
     * should return empty list if not such
     *
     * @return
     * @throws java.io.IOException
     */
    List<String> getNonDimensionalContextRefs() throws IOException;

    /**
     * A concept is identified by local name plus namespace URI, so both are needed to tell apart
     * concepts that share a name across namespaces.
     */
    boolean hasFact(String conceptName, String conceptUri) throws IOException;

    boolean hasTuple(String conceptName, String conceptUri) throws IOException;

    List<Fact> getFactByName(String name) throws IOException;

    /**
     * returns an empty list if no such
     *
     * @param contextId
     *
     * @return
     *
     * @throws java.io.IOException
     */
    List<Fact> getFactByContext(String contextId) throws IOException;

    /**
     * returns an empty list if no such
     *
     * @param ids
     *
     * @return
     *
     * @throws java.io.IOException
     */
    List<Fact> getFactByContext(Set<String> ids) throws IOException;

    /**
     * Pairs with the paged getFactByContext for the same set of context ids: read the count, then
     * fetch with offset and limit until that many facts are seen. The unit-based count and paged
     * methods follow the same pattern.
     */
    int getFactByContextCount(Set<String> ids) throws IOException;

    List<Fact> getFactByContext(Set<String> ids, int offset, int limit) throws IOException;

    List<Fact> getFactByConceptAndContexts(String conceptName, String conceptURI, Set<String> contextRef) throws IOException;

    List<Unit> getUnitByUnitRefs(Set<String> unitRefs) throws IOException;

    List<Fact> getFactByUnit(Set<String> unitRefs) throws IOException;

    /**
     * Gives a per-unit-ref fact count as a Long, rather than the single total returned by
     * getFactByUnitCount.
     */
    Map<String, Long> getFactCountByUnits(Set<String> unitRefs) throws IOException;

    int getFactByUnitCount(Set<String> unitRefs) throws IOException;

    List<Fact> getFactByUnit(Set<String> unitRefs, int offset, int limit) throws IOException;

    /**
     * Filters by arrays of concept names, concept URIs, context refs and unit refs. A
     * five-argument overload further down adds a precision value as an extra filter.
     */
    List<Fact> getFacts(String[] conceptName, String[] conceptUri, String[] contextRef, String[] unitRef) throws IOException;

    List<Fact> getFactValue(String[] values) throws IOException;

    List<Fact> getFacts(String[] concepts, String[] conceptUris, String[] contextRefs) throws IOException;

    List<Fact> getXsiNilFacts() throws IOException;

    List<Fact> getFactsByUnit(String unitRef) throws IOException;

    /**
     * returns the facts in tuple
     *
     * @param tupleUniqueCode
     *
     * @return
     *
     * @throws java.io.IOException
     */
    List<Fact> getFactsFromTuple(String tupleUniqueCode) throws IOException;

    /*Query with limitedPKey*/
    List<Fact> getFactByLimitedPKey(int index, int offset, String factUniqueCodeRef) throws IOException;

    /**
     * Takes the key as a String, while Fact.getLimitedPkey returns a long, so a stored key must be
     * turned into text before it is used here. getFactCountByLimitedPKey sizes the same result.
     */
    List<Fact> getFactByLimitedPKey(String limitedPKey) throws IOException;

    int getFactCountByLimitedPKey(String limitedPKey) throws IOException;

    <X extends Comparable<X>> List<X> getFactLimitedPKeys() throws IOException;

    <X extends Comparable<X>> List<X> getFactLimitedPKeys(int offset, int limit) throws IOException;
    Context getContextByDate() throws IOException;
    <X extends Comparable<X>> List<X> getContextLimitedPKeys() throws IOException;
    <X extends Comparable<X>> List<X> getContextLimitedPKeys(int index, int offset) throws IOException;
    
    //for unit
    IdRefsWithLimitedKey getUnitByLimitedPKeys() throws IOException;
    /**
     * The result carries ids and keys as two parallel arrays. This overload takes the same
     * index-and-offset pair used by the other paged key methods.
     */
    IdRefsWithLimitedKey getUnitByLimitedPKeys(int index, int offset) throws IOException;

    //for context
    IdRefsWithLimitedKey getContextByPeriodLimitedPKeys() throws IOException;
    /**
     * Each context facet has its own key lookup in both an unpaged and an index-and-offset form:
     * period, entity identifier, complete segment, complete scenario, and the non-XDT parts of
     * segment and scenario.
     */
    IdRefsWithLimitedKey getContextByPeriodLimitedPKeys(int index, int offset) throws IOException;
    IdRefsWithLimitedKey getContextByEnitityIdentityLimitedPKeys() throws IOException;
    IdRefsWithLimitedKey getContextByEnitityIdentityLimitedPKeys(int index, int offset) throws IOException;
    IdRefsWithLimitedKey getContextByCompleteSegmentLimitedPKeys() throws IOException;
    IdRefsWithLimitedKey getContextByCompleteSegmentLimitedPKeys(int index, int offset) throws IOException;
    IdRefsWithLimitedKey getContextByCompleteScenarioLimitedPKeys() throws IOException;
    IdRefsWithLimitedKey getContextByCompleteScenarioLimitedPKeys(int index, int offset) throws IOException;
    IdRefsWithLimitedKey getContextByNonXDTSegmentLimitedPKeys() throws IOException;
    IdRefsWithLimitedKey getContextByNonXDTSegmentLimitedPKeys(int index, int offset) throws IOException;
    IdRefsWithLimitedKey getContextByNonXDTScenarioLimitedPKeys() throws IOException;
    IdRefsWithLimitedKey getContextByNonXDTScenarioLimitedPKeys(int index, int offset) throws IOException;

    List<Unit> getUnits() throws IOException;

    Unit getUnitById(String unitId) throws IOException;

    <X extends Comparable<X>> List<X> getUnitLimitedPKeys() throws IOException;

    <X extends Comparable<X>> List<X> getTupleLimitedTupleKeys() throws IOException;

    /**
     * Tuples are returned as Fact objects, so their tuple chains can be derived with
     * Fact.ParentTuple; only getTupleByLimitedPKey returns the Tuple type.
     */
    List<Fact> getTuples() throws IOException;
    List<Fact> getTuples(int offset, int limit) throws IOException;

    Instance getInstance() throws IOException;

    boolean hasContext(String contextRef) throws IOException;

    boolean hasUnit(String unitRef) throws IOException;

    List<SchemaRef> getSchemaRef() throws IOException;

    List<LinkbaseRef> getLinkbaseRef() throws IOException;

    List<FootnoteLink> getFootnoteLinks() throws IOException;

    /**
     * These total counts, along with the paged getFacts and getContexts, declare no IOException,
     * unlike the other reads. An implementation therefore cannot report a store failure through
     * them as a checked exception.
     */
    int getTotalFact();

    int getTotalContext();

    List<Fact> getFacts(int startIndex, int fetchCount);

    List<Fact> getFactsByNameUri(String name, String uri) throws IOException;

    List<Fact> getFactsByNameUri(String name, String uri, int start, int count) throws IOException;

    /**
     * Gives the total that the paged getFactsByNameUri walks through with start and count.
     */
    int getFactsCountByNameUri(String name, String uri) throws IOException;

    List<Context> getContexts(int offset, int limit);

    /**
     * The generic overloads below take a comparable key plus a short facetType and return arrays
     * instead of lists.
     */
    List<Context> getContextByLimitedPKey(int index, int offset, String contextLimitedPKeyRef) throws IOException;

    <X extends Comparable<X>> Context[] getContextByLimitedPKey(X limitedKey,
            short facetType) throws IOException;

    <X extends Comparable<X>> Fact[] getFactByLimitedPKey(X limitedKey,
            short facetType) throws IOException;

    <X extends Comparable<X>> Unit[] getUnitByLimitedPKey(X limitedKey,
            short facetType) throws IOException;
    <X extends Comparable<X>> Tuple[] getTupleByLimitedPKey(X limitedKey,
            short facetType) throws IOException;

    List<Vertice> getVertices(String linkBaseType) throws IOException;

    List<Arcs> getArcs(String linkbaseType) throws IOException;

    /**
     * Unlike the other getVertices, which takes a linkbase type, this overload takes one arc and
     * returns an ArcSourceTarget for it.
     */
    ArcSourceTarget getVertices(Arcs arc) throws IOException;

    /**
     * returns null if such fact is not available
     *
     * @param uniqueCode
     *
     * @return
     *
     * @throws java.io.IOException
     */
    Fact getFactById(String uniqueCode)throws IOException;

    List<RoleRef> getRoleRefs() throws IOException;

    List<ArcroleRef> getArcRoleRefs() throws IOException;

    int getTotalRoleRefs();

    int getTotalArcRoleRefs();

    List<Dimension> getDimensions() throws IOException;

    Set<String> getContextRefsByDimensionAndMember(QName dim, QName mem) throws IOException;

    /**
     * The "One" variants return a single context ref even where several contexts match, so which
     * match is returned depends on the implementation.
     */
    String getContextRefOneByDimensionAndMember(QName dim, QName mem) throws IOException;

    Set<String> getContextRefsByDimension(QName dim) throws IOException;


    /**
     * Returns a set of context refs for the period from startDate to endDate; requireSegment adds
     * a condition on the context's segment.
     */
    Set<String> getDurationalContextRef(String startDate, String endDate, boolean requireSegment) throws IOException;

    /*
     * returns context ref. DO NOT return ref without segment
     */
    Set<String> getMatchDateContextRefs(String startDate, String endDate, boolean requireSegment) throws IOException;
    String getContextRefOneByInstantDate(String date) throws IOException;
    String getContextRefOneByDurationDate(String startDate, String endDate) throws IOException;

    /*
     * DO NOT return ref with segment
     */
    String getContextRefOneByForever() throws IOException;
    String getContextRefOneByEntityIdentifier(String scheme, String identifier) throws IOException;
    String getContextRefOneByTypedDimension(QName dimension) throws IOException;
    Set<String> getContextRefsByTypedDimension(List<QName> dimensions) throws IOException;

    /**
     * The natural-order getters take an int position rather than an id or key.
     */
    Context getContextByNaturalOrder(int order) throws IOException;

    Fact getFactByNaturalOrder(int order) throws IOException;

    Unit getUnitByNaturalOrder(int order) throws IOException;

    Footnote getFootnoteByNaturalOrder(int order) throws IOException;

    /**
     * These overloads check whether any fact is tied to the given context or unit.
     */
    boolean hasFact(Context c) throws IOException;

    boolean hasFact(Unit u) throws IOException;

    /**
     * get facts with similar limitedPKeys
     *
     * @param limitedKey
     * @return an array of facts
     */
    <X extends Comparable<X>> Fact[] getSimilarFacts(X limitedKey) throws IOException;

    List<Fact> getFacts(String[] conceptName, String[] conceptUri, String[] contextRef, String[] unitRef, String precision) throws IOException;

    DimensionWithLimitedKey getDimensionWithLimitedKey() throws IOException;

    /**
     * Returns fact ids as a set, so an id referenced from several footnote locators appears once.
     */
    Set<String> getFactIdsInFootnoteLocatorHref() throws IOException;

    List<Fact> getFactsByUniqueCode(String[] uniqueCodes) throws IOException;

    /**
     * Holds two parallel arrays, where ids[i] goes with limitedKeys[i]. The constructor keeps the
     * caller's arrays by reference, so later changes to them show through the final fields, and no
     * length check is made.
     */
    public static class IdRefsWithLimitedKey {
        public final String[] ids;
        public final long[] limitedKeys;
        public IdRefsWithLimitedKey(String[] ids, long[] keys) {
            this.ids = ids;
            this.limitedKeys = keys;

        }
    }

    public static class DimensionWithLimitedKey {
        public final String[] ids;
        public final QName[] dims;
        public final long[] limitedKeys;
        /**
         * Arguments come in the order ids, keys, dims, which differs from the field order, so the
         * QName array must be passed last. As in IdRefsWithLimitedKey, all three arrays are shared
         * with the caller and their lengths are not checked.
         */
        public DimensionWithLimitedKey(String[] ids, long[] keys, QName[] dims) {
            this.ids = ids;
            this.limitedKeys = keys;
            this.dims = dims;
        }
    }
}
