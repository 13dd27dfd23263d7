package com.valrotra.jCComponents.api;
import com.valrotra.jCComponents.exceptions.MultipleResultException;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.Graph.Axis;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.QueueIterator;
import com.valrotra.jCComponents.util.book.BookImpl;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.Import;
import com.valrotra.jCComponents.xbrldm.schema.Include;
import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRLApiImpl implements XBRLApi {
   private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);

   protected Map<String, SchemaStore> schemaRefsWithDocId;

   protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;

   protected List<InstanceStore> instanceRefs;

   protected SystemManager systemManager;

   private FormulaLinkModel formulaLinkModel = null;
   private AspectDistroModel aspectDistroModel = null;


   @Override
   public AspectDistroModel generateAspectsDistribution() throws IOException {
      if (aspectDistroModel != null) {
         return aspectDistroModel;
      }
      Iterator<Instance> instances = getInstances();
      AspectDistroGenerator aspectDistroGenerator = new AspectDistorGeneratorImpl(getXProcessorConnection());
      while (instances.hasNext()) {
         Instance instance = instances.next();
         aspectDistroGenerator.generateCompleteScenarioDistro(getCompleteScenarioLimitedPKeys(instance));
         aspectDistroGenerator.generateCompleteSegmentDistro(getCompleteSegmentLimitedPKeys(instance));
         aspectDistroGenerator.generateNonXDTScenarioDistro(getNonXDTScenarioLimitedPKeys(instance));
         aspectDistroGenerator.generateNonXDTSegmentDistro(getNonXDTSegmentLimitedPKeys(instance));
         aspectDistroGenerator.generatePeriodDistro(getPeriodLimitedPKeys(instance));
         aspectDistroGenerator.generateEntityDistro(getEnitityIdentityLimitedPKeys(instance));
         aspectDistroGenerator.generateUnitDistro(getUnitLimitedPKeys(instance));
         aspectDistroGenerator.generateDimensionDistro(getDimensions(instance), getNonDimensionalContextRefs());
      }
      aspectDistroModel = aspectDistroGenerator.getAspectDistroModel();
      return aspectDistroModel;
   }


   /**
    * Returns all loaded schemas.
    *
    * @return {@link List} of {@link Schema}s
    * @throws IOException
    */
   @Override
   public List<Schema> getSchemas() throws IOException {
      List<Schema> schemas = new ArrayList<Schema>(schemaRefsWithDocId.keySet().size());
      for (SchemaStore store : schemaRefsWithDocId.values()) {
         schemas.add(store.getSchema());
      }
      return schemas;
   }

   @Override
   public Iterator<Include> getInclude(Schema schema) {
      Iterator<Include> includeItr = Collections.EMPTY_LIST.iterator();
      SchemaStore schemaStore = schemaRefsWithDocId.get(schema.getGroupIdentifier());
      if (schemaStore != null) {
         try {
            includeItr = schemaStore.getInclude().iterator();
         } catch (IOException e) {
            LOGGER.error(e, e);
         }
      }
      return includeItr;
   }

   @Override
   public List<Import> getImport() {
      List<Import> imports = new ArrayList<Import>();
      for (SchemaStore store : schemaRefsWithDocId.values()) {
         try {
            imports.addAll(store.getImports());
         } catch (IOException e) {
            LOGGER.error(e, e);
         }
      }
      return imports;
   }


   /**
    * Returns all loaded linkbases.
    *
    * @return {@link List} of {@link Linkbase}s
    * @throws IOException
    */
   @Override
   public List<Linkbase> getLinkbases() throws IOException {
      Iterator<LinkbaseType> keyIter = linkbaseRefs.keySet().iterator();
      List<Linkbase> linkbases = new ArrayList<Linkbase>();
      while (keyIter.hasNext()) {
         LinkbaseStore[] store = linkbaseRefs.get(keyIter.next());
         for (LinkbaseStore linkbaseStore : store) {
            linkbases.add(linkbaseStore.getLinkbase());
         }
      }
      return linkbases;
   }

   @Override
   public Iterator<Fact> getFacts(String[] localNames) {
      List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
      for (InstanceStore instanceRef : instanceRefs) {
         try {
            list.add(instanceRef.getFactValue(localNames).iterator());
         } catch (IOException e) {
            LOGGER.error(e, e);
         }
      }
      return new QueueIterator(list.iterator());
   }

   /**
    * Retrives the context objects from loaded instances
    *
    * @param contextRef
    *           The context id or reference
    * @return {@link List} of {@link Context} objects
    * @throws IOException
    */
   @Override
   public List<Context> getContextById(String contextRef) throws IOException {
      List<Context> contexts = new ArrayList<Context>();
      for (InstanceStore instanceRef : instanceRefs) {
         contexts.add(instanceRef.getContextById(contextRef));
      }
      return contexts;
   }

   @Override
   public Context getContextById(Instance instance, String contextRef) throws MultipleResultException {
      return null;
   }

   /**
    * Retrives the unit objects from loaded instances
    *
    * @param unitRef
    *           The unit id or reference
    * @return {@link List} of {@link Unit} objects
    * @throws IOException
    */
   @Override
   public List<Unit> getUnitById(String unitRef) throws IOException {
      List<Unit> units = new ArrayList<Unit>();
      for (InstanceStore instanceRef : instanceRefs) {
         units.add(instanceRef.getUnitById(unitRef));
      }
      return units;
   }

   @Override
   public javax.xml.namespace.QName[] getDefaultDimensions() {
      Set<QName> defDims = getHypercubeModel().getDefaultDimensionSet();
      javax.xml.namespace.QName[] qns = new javax.xml.namespace.QName[defDims.size()];
      int i = 0;
      for (QName q : defDims) {
         qns[i] = new javax.xml.namespace.QName(q.getUri(), q.getLocalpart());
         i++;
      }
      return qns;
   }

   @Override
   public Set<String> getDTSLocations() {
      Set<String> dts = new HashSet<String>();
      for (LinkbaseStore[] lbs : linkbaseRefs.values()) {
         for (LinkbaseStore lb : lbs) {
            dts.add(systemManager.getSystemId(lb.getDocumentId()));
         }
      }
      for (SchemaStore ss : schemaRefsWithDocId.values()) {
         dts.add(systemManager.getSystemId(ss.getDocumentId()));
      }
      return dts;
   }

   @Override
   public Set<String> getInstanceLocations() {
      Set<String> insSet = new HashSet<String>();
      for (InstanceStore is : instanceRefs) {
         insSet.add(systemManager.getSystemId(is.getDocumentId()));
      }
      return insSet;
   }

   @Override
   public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>>
         getRelationshipStructure(XBRLApi.RelationShipBean relationship) {
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> subGraphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      QName linkname = relationship.getLinkName();
      Set<NVerticeConcept> vertices = new HashSet<NVerticeConcept>();
      String linkRole = relationship.getLinkRole();
      if (linkname != null) {
         if ("http://www.xbrl.org/2003/linkbase".equals(linkname.getUri())) {
            LinkbaseType lt = LinkbaseType.getValueOf(linkname.getLocalpart());
            graphs.add(getStructuredExtendedLink(lt, linkRole));
         } else {
            graphs.add(getStructuredExtendedLink(LinkbaseType.defaultLink, linkRole));
         }
      } else {
         graphs = getGraphs(linkRole);
      }
      for (QName qn : relationship.getRelationShipSources()) {
         Locator empty_loc = new LocatorImpl("");
         empty_loc.setExtendedLinkRole(linkRole);
         NVerticeConcept nc = new NVerticeConcept(new QNameImpl(qn.getUri(), qn.getLocalpart(), null), empty_loc);
         vertices.add(nc);
      }
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphs) {
         if (relationship.getRelationShipSources().isEmpty()) {
            vertices = graph.getRoots();
         }
         for (NVerticeConcept src : vertices) {
            Set temp = new HashSet(1);
            temp.add(src);
            subGraphs.add(graph.getSubGraph(temp, relationship.getArcRole(), relationship.getArcName(),
                  Axis.get(relationship.getFormulaAxis()), relationship.getGeneration()));
         }
      }
      int emptyGraphCount = 0;
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : subGraphs) {
         if (graph.isEmpty()) {
            emptyGraphCount++;
         }
      }
      if (subGraphs.size() == emptyGraphCount && (Axis.get(relationship.getFormulaAxis()) == Axis.SELF_DESCEDENT
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF_CHILD
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_DESCENDENT_SELF)
            && !relationship.getRelationShipSources().isEmpty()) {
         for (NVerticeConcept nc : vertices) {
            ((Graph) ((List) subGraphs).get(0)).addVertex(nc);
         }
      }
      return subGraphs;
   }

   @Override
   public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getDimesionalRelationshipStructure(
         XBRLApi.RelationShipBean relationship, QName dimension) {
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> subGraphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      relationship.getLinkName();
      String linkRole = relationship.getLinkRole();
      Set<NVerticeConcept> vertices = new HashSet<NVerticeConcept>();
      graphs.add(getDefinitionLBGraph(linkRole, true));
      for (QName qn : relationship.getRelationShipSources()) {
         Concept concept = getConceptByURI(qn.getLocalpart(), qn.getUri());
         String absoluteURI = systemManager.getSystemId(concept.getGroupIdentifier()) + "#" + concept.getId();
         Locator empty_loc = new LocatorImpl("");
         empty_loc.setExtendedLinkRole(linkRole);
         NVerticeConcept nc = new NVerticeConcept(concept, empty_loc, absoluteURI);
         vertices.add(nc);
      }
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphs) {
         if (relationship.getRelationShipSources().isEmpty()) {
            Locator empty_loc = new LocatorImpl("");
            empty_loc.setExtendedLinkRole(linkRole);
            NVerticeConcept dimConcept = new NVerticeConcept(
                  new QNameImpl(dimension.getUri(), dimension.getLocalpart(), null), empty_loc);
            vertices = graph.getChildren(dimConcept);
         }
         subGraphs.add(graph.getSubGraph(vertices, relationship.getArcRole(), relationship.getArcName(),
               Axis.get(relationship.getFormulaAxis()), relationship.getGeneration()));
      }

      int emptyGraphCount = 0;
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : subGraphs) {
         if (graph.isEmpty()) {
            emptyGraphCount++;
         }
      }
      if (subGraphs.size() == emptyGraphCount && (Axis.get(relationship.getFormulaAxis()) == Axis.SELF_DESCEDENT
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF_CHILD
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_DESCENDENT_SELF)
            && !relationship.getRelationShipSources().isEmpty()) {
         for (NVerticeConcept nc : vertices) {
            ((Graph) ((List) subGraphs).get(0)).addVertex(nc);
         }
      }
      return subGraphs;
   }

   private Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getGraphs(String linkRole) {
      List<Graph<NVerticeConcept, NArc<NVerticeConcept>>> gs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = null;
      for (LinkbaseType lt : LinkbaseType.values()) {
         graph = getGraph(lt, linkRole);
         if (graph != null && graph.vertexSet().isEmpty() == false) {
            if (graph.edgeSet().isEmpty() == false) {
               gs.add(graph);
            }
         }
      }
      return gs.isEmpty() ? Collections.EMPTY_LIST : gs;
   }

   private Graph<NVerticeConcept, NArc<NVerticeConcept>> getGraph(LinkbaseType lType, String linkRole) {
      Graph<NVerticeConcept, NArc<NVerticeConcept>> gr = null;
      if (LinkbaseType.presentationLink == lType) {
         gr = getPresentationLBGraph(linkRole);
      } else if (LinkbaseType.definitionLink == lType) {
         gr = getDefinitionLBGraph(linkRole, true);
      } else if (LinkbaseType.labelLink == lType) {
         gr = getLabelLBGraph(linkRole);
      } else if (LinkbaseType.calculationLink == lType) {
         gr = getCalculationLBGraph(linkRole);
      } else if (LinkbaseType.link == lType) {
         gr = getGenericLBGraph(linkRole);
      } else if (LinkbaseType.referenceLink == lType) {
         gr = getReferenceLBGraph();
      } else if (LinkbaseType.defaultLink == lType) {
         gr = generateStructuredExtendedLink(lType, linkRole);
      }
      return gr;
   }

   @Override
   public List<NArc<NVerticeConcept>> getLabelArcs(QName qName) {
      List<NArc<NVerticeConcept>> labelArcs = new ArrayList<NArc<NVerticeConcept>>(1);
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> lg : getLabelGraphs()) {
         for (NArc<NVerticeConcept> nArc : lg.edgeSet()) {
            NVerticeConcept source = nArc.getSource();
            if (source == null || source.getConcept() == null)
               continue;
            if (qName.getLocalpart().equals(source.getConcept().getName())
                  && qName.getUri().equals(source.getConcept().getTargetNamespace()))
               labelArcs.add(nArc);
         }
      }
      return labelArcs;
   }

   @Override
   public List<NArc<NVerticeConcept>> getStandardLabelArcs(QName qName) {
      List<NArc<NVerticeConcept>> labelArcs = new ArrayList<NArc<NVerticeConcept>>(1);
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> lg : getLabelGraphs()) {
         for (NArc<NVerticeConcept> nArc : lg.edgeSet()) {
            NVerticeConcept source = nArc.getSource();
            if (source == null || source.getConcept() == null)
               continue;
            if (qName.getLocalpart().equals(source.getConcept().getName())
                  && qName.getUri().equals(source.getConcept().getTargetNamespace()))
               if (nArc.getTarget() != null && nArc.getTarget().getVertice() != null)
                  if ("http://www.xbrl.org/2003/role/label"
                        .equals(((Resource) nArc.getTarget().getVertice()).getRole()))
                     labelArcs.add(nArc);
         }
      }
      return labelArcs;
   }

   @Override
   public boolean isTypedDimension(QName dimension) {
      return getTypedDimensionTypedDomainRef().containsKey(dimension);
   }

   @Override
   public List<Fact> getFirstAndLastFact() throws IOException {
      List<Fact> list = new ArrayList<Fact>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastFact());
         }
      }
      return list;
   }

   @Override
   public List<Context> getFirstAndLastContext() throws IOException {
      List<Context> list = new ArrayList<Context>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastContext());
         }
      }
      return list;
   }

   @Override
   public List<Unit> getFirstAndLastUnit() throws IOException {
      List<Unit> list = new ArrayList<Unit>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastUnit());
         }
      }
      return list;
   }

   @Override
   public List<FootnoteLink> getFirstAndLastFootnote() throws IOException {
      List<FootnoteLink> list = new ArrayList<FootnoteLink>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastFootnote());
         }
      }
      return list;
   }

   @Override
   public List<SchemaRef> getFirstAndLastSchemaRef() throws IOException {
      List<SchemaRef> list = new ArrayList<SchemaRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastSchemaRef());
         }
      }
      return list;
   }

   @Override
   public List<LinkbaseRef> getFirstAndLastLinkbaseRef() throws IOException {
      List<LinkbaseRef> list = new ArrayList<LinkbaseRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastLinkbaseRef());
         }
      }
      return list;
   }

   @Override
   public List<ArcroleRef> getFirstAndLastArcroleRef() throws IOException {
      List<ArcroleRef> list = new ArrayList<ArcroleRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastArcroleRef());
         }
      }
      return list;
   }

   @Override
   public List<RoleRef> getFirstAndLastRoleRef() throws IOException {
      List<RoleRef> list = new ArrayList<RoleRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastRoleRef());
         }
      }
      return list;
   }

   @Override
   public List<String> getNonDimensionalContextRefs() {
      List<String> contextRefs = new ArrayList<String>();
      try {
         for (InstanceStore instanceStore : instanceRefs) {
            contextRefs.addAll(instanceStore.getNonDimensionalContextRefs());
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return contextRefs;
   }

   @Override
   public List<XMLElement> getElements(String groupIdentifier) throws IOException {
      List<XMLElement> xmlElements = new ArrayList<XMLElement>();
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      try {
         if (schemaStore != null) {
            xmlElements.addAll(schemaStore.getElements());
         }
      } catch (IOException e) {
         LOGGER.error(e, e);
      }
      return xmlElements;
   }

   @Override
   public List<XMLElement> getRedefineElements(String groupIdentifier) throws IOException {
      List<XMLElement> xmlElements = new ArrayList<XMLElement>();
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      try {
         if (schemaStore != null) {
            xmlElements.addAll(schemaStore.getSchemaRedefineElementById(groupIdentifier));
         }
      } catch (IOException e) {
         LOGGER.error(e, e);
      }
      return xmlElements;
   }

   @Override
   public int getTotalRoleTypes(String groupIdentifier) {
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      if (schemaStore != null)
         return schemaStore.getTotalRoleTypes();
      return 0;
   }

   @Override
   public int getTotalArcRoleTypes(String groupIdentifier) {
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      if (schemaStore != null)
         return schemaStore.getTotalArcRoleTypes();
      return 0;
   }

   @Override
   public Iterator<Concept> getConceptByGroupId(String groupIdentifier) throws IOException {
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      if (schemaStore != null) {
         Set<SchemaStore> schemaSet = new HashSet<SchemaStore>(3);
         schemaSet.add(schemaStore);
         return new BookImpl(1000, new ArrayList<SchemaStore>(schemaSet), "concept", null);
      }
      return null;
   }

   @Override
   public List<ConsistencyAssertion> getConsistencyAssertions(NVerticeConcept formulaResource) {
      return formulaLinkModel.getConsistenceAssertions(formulaResource);
   }

   @Override
   public Set<String> getFactIdsInFootnoteLocatorHref() {
      try {
         for (Iterator iterator = instanceRefs.iterator(); iterator.hasNext();) {
            final InstanceStore instanceStore = (InstanceStore) iterator.next();
            return instanceStore.getFactIdsInFootnoteLocatorHref();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return Collections.EMPTY_SET;
   }

}
