package com.valrotra.jCComponents.api;
import com.valrotra.jCComponents.network.FormulaLinkGraph;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.HyperCubeGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.TableLinkGraph;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xml.QNameImpl;
import com.valrotra.jCComponents.xprocessor.Connection;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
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

  protected Map<String, List<SchemaStore>> schemaRefsWithTargetnamspace;

  protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;

  protected List<InstanceStore> instanceRefs;

  protected SystemManager systemManager;

  protected Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> labelLBGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

  private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

  private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraphWithTR = null;


  private Graph<NVerticeConcept, NArc<NVerticeConcept>> dimensionDefaultArcGraph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);

  private HypercubeModel hypercubeModel = new HypercubeModelImpl();

  private GenericLinkModel genericLinkModel = null;

  private Connection xconn = null;

  //Hold Typed dimension qnames and its respective type domain Uri
  private Map<QName, String> typedDimensionTypeDomainRefMap = new HashMap<QName, String>(5);

  private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> presentationGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

  private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> calculationGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

  private boolean isLGraphGen = false;
  private boolean isPGraphGen = false;
  private boolean isCGraphGen = false;
  private boolean isDGraphGen = false;

  private boolean isTypedDimensionTypeDomainRefGen = false;

  private void populateDimDefaultQname(HypercubeModel hypercubeModel, Graph<NVerticeConcept, NArc<NVerticeConcept>> dimDefaultGraph) {
    for (NArc<NVerticeConcept> nArc : dimDefaultGraph.edgeSet()) {
      NVerticeConcept verticeFrom = nArc.getSource();
      NVerticeConcept verticeTo = nArc.getTarget();
      QName dim = new QNameImpl(verticeFrom.getConcept().getTargetNamespace(), verticeFrom.getConcept().getName(), null);
      QName mem = new QNameImpl(verticeTo.getConcept().getTargetNamespace(), verticeTo.getConcept().getName(), null);
      hypercubeModel.addDimDefault(dim, mem);
    }
  }

  private NVerticeConcept resolveLocatorHref(URI hrefURI, Vertice vertex, Set<String> keys) throws URISyntaxException, IOException {
    keys.add(hrefURI.toString());
    String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
    if (documentId == null)
      return null;
    if (schemaRefsWithDocId.get(documentId) != null) {
      Concept concept = null;
      if (hrefURI.getFragment() != null) {
        for (String fragment : handleFragment(hrefURI.getFragment())) {
          concept = schemaRefsWithDocId.get(documentId).getConceptById(fragment);
          if (concept != null) {
            break;
          }
        }
      }
      return new NVerticeConcept(concept, vertex, hrefURI.toString());
    }
    else {
      Collection<LinkbaseStore[]> linkbases = linkbaseRefs.values();
      for (LinkbaseStore[] linkbaseArr : linkbases) {
        try {
          for (int i = 0; i < linkbaseArr.length; i++)
            if (documentId.equals(linkbaseArr[i].getDocumentId())) {
              Vertice vertice = null;
              if (hrefURI.getFragment() != null) {
                for (String fragment : handleFragment(hrefURI.getFragment())) {
                  vertice = linkbaseArr[i].getVertice(fragment);
                  if (vertice instanceof Locator) {
                    return resolveLocatorHref(URI.create(((Locator) vertice).getHref()), vertice, keys);
                  }
                  else if (vertice instanceof Resource) {
                    String key = getResourceKey((Resource) vertice);
                    keys.add(key);
                    return new NVerticeConcept(null, vertice, null);
                  }
                  if (vertice != null)
                    break;
                }
              }
              break;
            }
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
      }
      return null;
    }
  }

  @Override
  public XMLElement getTypedDomainRefConcept(Concept concept) throws IOException, URISyntaxException {
    URI hrefURI = resolveHref(concept.getTypedDomainRef(), concept);
    String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
    if (documentId == null)
      return null;
    return schemaRefsWithDocId.get(documentId).getElementById(hrefURI.getFragment());
  }

  @Override
  public boolean isDimensionDefaultMember(Concept dimConcept, Concept memConcept) {
    if (dimConcept == null || memConcept == null)
      return false;
    if (dimensionDefaultArcGraph == null)
      return false;
    else {
      QName dim = new QNameImpl(dimConcept.getTargetNamespace(), dimConcept.getName(), null);
      QName mem = new QNameImpl(memConcept.getTargetNamespace(), memConcept.getName(), null);
      return mem.equals(hypercubeModel.getDefaultMember(dim));
    }
  }

  @Override
  public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getValueAssertion() {
    Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getValueAssertionModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Iterator<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getTable() {
    Set<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getTableModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getFormula() {
    Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getFormulaModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getExistenceAssertion() {
    Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getExistenceAssertionModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Connection getXProcessorConnection() {
    return xconn;
  }

  @Override
  public boolean isFactHasDefaultDimension(javax.xml.namespace.QName factQname, javax.xml.namespace.QName dimensionQname) throws IOException {
    QName dimension = new QNameImpl(dimensionQname.getNamespaceURI(), dimensionQname.getLocalPart(), null);
    QName fact = new QNameImpl(factQname.getNamespaceURI(), factQname.getLocalPart(), null);
    List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> hcList = getHypercubeModel().getHypercubeWithDefaultDimension(dimension);
    if (hcList != null) {
      for (HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hcg : hcList) {
        if ("http://xbrl.org/int/dim/arcrole/all".equals(hcg.getHyperCubeArc().getArc().getArcRole())) {
          if (hcg.hasPrimaryElement(fact)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean isDimensionWithDefaultArc(javax.xml.namespace.QName dimensionQname) throws IOException {
    QName dimension = new QNameImpl(dimensionQname.getNamespaceURI(), dimensionQname.getLocalPart(), null);
    List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> hcList = getHypercubeModel().getHypercubeWithDefaultDimension(dimension);
    if (hcList != null) {
      for (HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hcg : hcList) {
        if ("http://xbrl.org/int/dim/arcrole/all".equals(hcg.getHyperCubeArc().getArc().getArcRole())) {
          return true;
        }
      }
    }
    return false;
  }

  private String getConceptAbsoluteURI(String namespaceURI, String conceptLocalName) {
    if (schemaRefsWithTargetnamspace.keySet().contains(namespaceURI)) {
      for (SchemaStore store : schemaRefsWithTargetnamspace.get(namespaceURI)) {
        try {
          Concept concept = store.getConceptByName(conceptLocalName);
          if (concept == null)
            continue;
          return systemManager.getSystemId(store.getDocumentId()) + "#" + concept.getId();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
      }
    }
    return null;
  }

  @Override
  public javax.xml.namespace.QName getMemberForDefaultDimension(javax.xml.namespace.QName dimensionQname) throws IOException {
    QName dim = new QNameImpl(dimensionQname.getNamespaceURI(), dimensionQname.getLocalPart(), null);
    QName defaultMem = getHypercubeModel().getDefaultMember(dim);
    if (defaultMem != null) {
      return new javax.xml.namespace.QName(defaultMem.getUri(), defaultMem.getLocalpart());
    }
    return null;
  }

  @Override
  public QName getMemberForDefaultDimension(QName dim) {
    return getHypercubeModel().getDefaultMember(dim);
  }

  @Override
  public List<javax.xml.namespace.QName> getMemberNetworkSelectionForDimension(javax.xml.namespace.QName dimensionQname, javax.xml.namespace.QName memberQName, String linkrole, String arcrole, String axis) throws IOException {
    Locator empty_loc = new LocatorImpl("");
    empty_loc.setExtendedLinkRole(linkrole);
    Set<javax.xml.namespace.QName> qNameList = new HashSet<javax.xml.namespace.QName>(1);
    Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = new HashSet<Graph<NVerticeConcept, NArc<NVerticeConcept>>>(3);
    graphSet.add(getDefinitionLBGraph(linkrole, true));
    graphSet.add(getPresentationLBGraph(linkrole));
    for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphSet) {

      if (graph != null) {
        NVerticeConcept memberNode = new NVerticeConcept(new QNameImpl(memberQName.getNamespaceURI(), memberQName.getLocalPart(), null), empty_loc);
        Set<NVerticeConcept> vertexSet = graph.getMemberNetworkSelection(memberNode, arcrole, axis);
        if (!vertexSet.isEmpty()) {
          for (NVerticeConcept v : vertexSet) {
            qNameList.add(new javax.xml.namespace.QName(v.getConcept().getTargetNamespace(), v.getConcept().getName()));
          }
        }
      }
    }
    return new ArrayList<javax.xml.namespace.QName>(qNameList);
  }

  @Override
  public List<javax.xml.namespace.QName> getChildrens(javax.xml.namespace.QName root, String elr, String arcrole, String axis) throws IOException {
    Locator empty_loc = new LocatorImpl("");
    empty_loc.setExtendedLinkRole(elr);
    Set<javax.xml.namespace.QName> qNameList = new HashSet<javax.xml.namespace.QName>(1);
    Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = new HashSet<Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);
    graphSet.add(getDefinitionLBGraph(elr, true));
    for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphSet) {

      if (graph != null) {
        NVerticeConcept memberNode = new NVerticeConcept(new QNameImpl(root.getNamespaceURI(), root.getLocalPart(), null), empty_loc);
        Set<NVerticeConcept> vertexSet = graph.getMemberNetworkSelection(memberNode, arcrole, axis);
        if (!vertexSet.isEmpty()) {
          for (NVerticeConcept v : vertexSet) {
            qNameList.add(new javax.xml.namespace.QName(v.getConcept().getTargetNamespace(), v.getConcept().getName()));
          }
        }
      }
    }
    return new ArrayList<javax.xml.namespace.QName>(qNameList);
  }

  @Override
  public Map<QName, String> getTypedDimensionTypedDomainRef() {
    if (!isTypedDimensionTypeDomainRefGen) {
      synchronized (typedDimensionTypeDomainRefMap) {
        if (!isTypedDimensionTypeDomainRefGen) {
          Set<SchemaStore> schemas = new HashSet<SchemaStore>(schemaRefsWithDocId.values());
          for (SchemaStore schemaStore : schemas) {
            try {
              List<Concept> conceptsList = schemaStore.getTypedDimensionConcepts();
              for (Concept concept : conceptsList) {
                typedDimensionTypeDomainRefMap.put(
                    new QNameImpl(concept.getTargetNamespace(), concept.getName(), null),
                    resolveHref(concept.getTypedDomainRef(), concept).toString());
              }
            }
            catch (IOException e) {
              LOGGER.error(e, e);
            }
          }
          isTypedDimensionTypeDomainRefGen = true;
        }
      }
    }
    return typedDimensionTypeDomainRefMap;
  }

  @Override
  public String getTypedDomainRef(QName typedDimension) {
    if (!isTypedDimensionTypeDomainRefGen) {
      getTypedDimensionTypedDomainRef();
    }
    return typedDimensionTypeDomainRefMap.get(typedDimension);
  }

  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getLabelLBGraph(String role) {
    if (!isLGraphGen) {
      synchronized (labelLBGraph) {
        if (!isLGraphGen) {
          generateLabelGraph();
        }
      }
    }
    return labelLBGraph.get(role);
  }

  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getCalculationLBGraph(String role) {
    if (!isCGraphGen) {
      synchronized (calculationGraph) {
        if (!isCGraphGen) {
          generateCalculationGraph();
        }
      }
    }
    return calculationGraph.get(role);
  }

  @Override
  public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getCalculationGraphs() {
    if (!isCGraphGen) {
      synchronized (calculationGraph) {
        if (!isCGraphGen) {
          generateCalculationGraph();
        }
      }
    }
    return calculationGraph.values();
  }

  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getPresentationLBGraph(String role) {
    if (!isPGraphGen) {
      synchronized (presentationGraph) {
        if (!isPGraphGen) {
          generatePresentationGraph();
        }
      }
    }
    return presentationGraph.get(role);
  }

  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getDefinitionLBGraph(String role, boolean resolvedWithTargetRole) {
    if (!isDGraphGen) {
      synchronized (definationGraph) {
        if (!isDGraphGen) {
          generateDefinationGraph();
        }
      }
    }
    if (resolvedWithTargetRole)
      return definationGraphWithTR.get(role);
    else
      return definationGraph.get(role);
  }

  @Override
  public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getDefinationGraphs() {
    if (!isDGraphGen) {
      synchronized (definationGraph) {
        if (!isDGraphGen) {
          generateDefinationGraph();
        }
      }
    }
    return definationGraph.values();
  }


  @Override
  public InstanceStore.IdRefsWithLimitedKey getCompleteScenarioLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByCompleteScenarioLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  @Override
  public InstanceStore.IdRefsWithLimitedKey getCompleteSegmentLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByCompleteSegmentLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  @Override
  public InstanceStore.IdRefsWithLimitedKey getEnitityIdentityLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByEnitityIdentityLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  @Override
  public InstanceStore.IdRefsWithLimitedKey getNonXDTScenarioLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByNonXDTScenarioLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  @Override
  public InstanceStore.IdRefsWithLimitedKey getNonXDTSegmentLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByNonXDTSegmentLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  @Override
  public InstanceStore.IdRefsWithLimitedKey getPeriodLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByPeriodLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  @Override
  public InstanceStore.IdRefsWithLimitedKey getUnitLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey unitWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          unitWithLK = store.getUnitByLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return unitWithLK;
  }

  @Override
  public List<Dimension> getDimensions(Instance instance) throws IOException {
    List<Dimension> dims = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          dims = store.getDimensions();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return dims;
  }
}
