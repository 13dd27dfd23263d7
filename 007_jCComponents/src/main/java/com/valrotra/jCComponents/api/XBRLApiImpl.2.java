package com.valrotra.jCComponents.api;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.standardTaxonomy.StandardRegistry;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.book.BookImpl;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Class for XBRL Processor
 * </p>
 */
public class XBRLApiImpl implements XBRLApi {

  private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);
  private static Pattern PATTERN_VALID_SCHEME = Pattern.compile(XBRLApiImpl.REGEX_VALID_SCHEME);

  protected Map<String, SchemaStore> schemaRefsWithDocId;

  protected Map<String, List<SchemaStore>> schemaRefsWithTargetnamspace;

  protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;

  protected List<InstanceStore> instanceRefs;

  protected SystemManager systemManager;

  protected StandardRegistry standardRegistry;

  private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> calculationGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

  private boolean isCGraphGen = false;

  /**
   * Geneterte calculation graph.
   */
  private void generateCalculationGraph() {
    long timeHPMStart = System.currentTimeMillis();
    LinkbaseStore[] linkStores = linkbaseRefs.get(LinkbaseType.calculationLink);
    if (linkStores == null || linkStores.length == 0) {
      return;
    }
    Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;
    try {
      for (LinkbaseStore linkbaseStore:linkStores) {

        for (ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.calculationLink)) {
          if (!calculationGraph.containsKey(extendedLink.getRole())) {
            localGraph = generateStructuredExtendedLink(LinkbaseType.calculationLink,extendedLink.getRole());
            calculationGraph.put(extendedLink.getRole(), localGraph);
          }
        }
      }
    } catch (Exception e) {
      LOGGER.error(e,e);
    }
    long timeHPMend = System.currentTimeMillis();
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("Time taken in Calculation graph creation :" + (timeHPMend - timeHPMStart) + " ms");
    }
    isCGraphGen = true;
    
  }

  private List<String> handleFragment(String fragment) {
    Matcher matcher = PATTERN_VALID_SCHEME.matcher(fragment);
    List<String> list = new ArrayList<String>(2);
    while (matcher.find()) {
      String val = matcher.group();
      val = val.substring(8,val.length()-1);
      list.add(val);
    }
    if (list.isEmpty()) {
      list.add(fragment);
    }
    return list ;
  }

  private Graph<NVerticeConcept, NArc<NVerticeConcept>> generateStructuredExtendedLink(LinkbaseType linkbaseType,String role) {
    LinkbaseStore[] linkStores = linkbaseRefs.get(linkbaseType);
    if(linkStores == null) {
      return null;
    }
    List<NArc<NVerticeConcept>> prohibitedArcs = new ArrayList<NArc<NVerticeConcept>>(1);
    Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
    Map<String, NVerticeConcept> map = new HashMap<String, NVerticeConcept>();
    graph.setExtendedLinkRole(role);
    Set<NVerticeConcept> setUnresolvedLocator = new HashSet<NVerticeConcept>(1);
    String key=null;
    for (LinkbaseStore linkbaseStore:linkStores) {
      try {
        List<Vertice> verticeList = linkbaseStore.getVertices(role, linkbaseType);
      
        NVerticeConcept nVertex = null;
        for (Vertice vertex : verticeList) {
          if (vertex instanceof Locator) {
            if (((Locator) vertex).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) vertex).getHref(), vertex);
            key = hrefURI.toString();
            nVertex = map.get(key);
            if (nVertex == null) {
              String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
              if (documentId == null) {
                nVertex = new NVerticeConcept(null, vertex, key);
                graph.addVertex(nVertex);
                continue;
              }
              if ( schemaRefsWithDocId.get(documentId) != null) {
                Concept concept = null;
                
                  if(hrefURI.getFragment() != null) {
                    for(String fragment : handleFragment(hrefURI.getFragment())) {
                      concept = schemaRefsWithDocId.get(documentId).getConceptById(fragment);
                      //stop if found any one.
                      if(concept != null) {
                        break;
                      }
                    }
                  }
                if (concept == null) {
                  setUnresolvedLocator.add(new NVerticeConcept(null, vertex, key));
                } else {
                  nVertex = new NVerticeConcept(concept, vertex, key);
                  graph.addVertex(nVertex);
                  map.put(key, nVertex);
                }
              } else {
                // Resolve concept
                Set<String> keys = new HashSet<String>();
                nVertex = resolveLocatorHref(hrefURI, vertex,keys);
                for(String k: keys) {
                  if (nVertex != null) {
                    NVerticeConcept temp = map.get(k);
                    if (temp == null) {
                      graph.addVertex(nVertex);
                      map.put(k, nVertex);
                    }
                  } else {
                    setUnresolvedLocator.add(new NVerticeConcept(null, vertex, k));
                  }
                }
              }
            }
          } else if (vertex instanceof Resource) {
            key = getResourceKey((Resource)vertex);
            nVertex = map.get(key);
            if (nVertex == null) {
              nVertex = new NVerticeConcept(null, vertex,null);
              graph.addVertex(nVertex);
              map.put(key, nVertex);
            } else {
              nVertex.setHasDuplicate(true);
            }
          }
        }
        List<Arcs> arcList = linkbaseStore.getArcs(role, linkbaseType);
        GenericStore.ArcSourceTarget ast = null;
        for (Arcs arc : arcList) {
          ast = linkbaseStore.getVertices(arc);
          setGraphEdge(ast, graph, arc, map,prohibitedArcs);
        }
      } catch(IOException e) {
        LOGGER.error(e,e);
      } catch(URISyntaxException e) {
        LOGGER.error(e,e);
      }
    }

    resolveProhibitedArcs(graph,prohibitedArcs);
    setIsolatedBrokenConceptLocators(setUnresolvedLocator,graph);

    return graph;
  }

  private String getResourceKey(Resource resource) {
    StringBuffer key = new StringBuffer("");
    key.append(resource.getRole()).append(resource.getTextContent()).append(resource.getXmllang());
    for (OtherAttribute attr:resource.getOtherAttributeList()) {
      key.append(attr.getValue());
    }
    return key.toString();
  }

  private void setGraphEdge(GenericStore.ArcSourceTarget ast, Graph<NVerticeConcept, NArc<NVerticeConcept>> graph, Arcs arc, Map<String, NVerticeConcept> map, List<NArc<NVerticeConcept>> prohibitedArcs) {
    NVerticeConcept verticeFrom = null;
    NVerticeConcept verticeTo = null;
    NArc<NVerticeConcept> narc = null;
    try {
      narc = new NArc<NVerticeConcept>(arc);
      if (ast.getSourceList().size() == 0 && ast.getTargetList().size() == 0) {
        graph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, narc);
        return;
      }

      if (ast.getSourceList().size() == 0) {
        for (Vertice dv : ast.getTargetList()) {
          String key;
          String locResovedHref = null;
          if (dv instanceof Locator) {
            if (((Locator) dv).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locResovedHref = key;
          } else {
            key = getResourceKey((Resource)dv);
          }
          verticeTo = map.get(key);
          if (verticeTo == null) {
            graph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, new NVerticeConcept(null, dv, locResovedHref), narc);
          } else {
            graph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, verticeTo, narc);
          }
        }
        return;
      }

      if (ast.getTargetList().size() == 0) {
        for (Vertice sv : ast.getSourceList()) {
          String key;
          String locResovedHref = null;
          if (sv instanceof Locator) {
            if (((Locator) sv).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
            key = hrefURI.toString();
            locResovedHref = key;
          } else {
            key = getResourceKey((Resource)sv);
          }
          verticeFrom = map.get(key);
          if (verticeFrom == null) {
            graph.addBrokenArc(new NVerticeConcept(null, sv, locResovedHref), NVerticeConcept.EMPTY_NVERTICE, narc);
          } else {
            graph.addBrokenArc(verticeFrom, NVerticeConcept.EMPTY_NVERTICE, narc);
          }
        }
        return;
      }

      for (Vertice sv : ast.getSourceList()) {
        String key;
        String locResovedHrefForSource = null;
        if (sv instanceof Locator) {
          if (((Locator) sv).getHref() == null) {
            continue;
          }
          URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
          key = hrefURI.toString();
          locResovedHrefForSource = key;
        } else {
          key = getResourceKey((Resource)sv);
        }
        verticeFrom = map.get(key);

        for (Vertice dv : ast.getTargetList()) {
          String locResovedHrefForTarget = null;
          narc = new NArc<NVerticeConcept>(arc);
          boolean isRemoteLoc = false;
          if (dv instanceof Locator) {
            if (((Locator) dv).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locResovedHrefForTarget = key;
            String docId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
            isRemoteLoc = !schemaRefsWithDocId.containsKey(docId);
          } else {
            key = getResourceKey((Resource)dv);
          }
          verticeTo = map.get(key);
          if (verticeFrom != null && verticeTo != null) {
            if ("http://xbrl.org/int/dim/arcrole/all".equals(arc.getArcRole()) || "http://xbrl.org/int/dim/arcrole/notAll".equals(arc.getArcRole())) {
              graph.addHypercubeArc(narc);
            }
            if (!(arc.getTargetRole() == null || arc.getTargetRole().isEmpty())) {
              graph.addTargetRoleArc(narc);
            }
            if ("prohibited".equals(arc.getUse())) {
              prohibitedArcs.add(narc);
            }

            if (isRemoteLoc && !"prohibited".equals(narc.getArc().getUse())) {
              graph.addBrokenArc(verticeFrom, verticeTo, narc);
            } else {
              graph.addEdge(verticeFrom, verticeTo, narc);
            }
          } else if (verticeFrom == null && verticeTo == null) {
            graph.addBrokenArc(new NVerticeConcept(null, sv, locResovedHrefForSource), new NVerticeConcept(null, dv, locResovedHrefForTarget), narc);
          } else if (verticeFrom == null) {
            graph.addBrokenArc(new NVerticeConcept(null, sv, locResovedHrefForSource), verticeTo, narc);
          } else if (verticeTo == null) {
            graph.addBrokenArc(verticeFrom, new NVerticeConcept(null, dv, locResovedHrefForTarget), narc);
          }
        }

      }
    } catch(Exception e) {
      LOGGER.error(e,e);
    }
  }

  private void setGraphEdge(GenericStore.ArcSourceTarget ast, Graph<NVerticeFact, NArc<NVerticeFact>> graph, Arcs arc, Map<String, NVerticeFact> map) {
    NVerticeFact verticeFrom = null;
    NVerticeFact verticeTo = null;
    NArc<NVerticeFact> narc = null;
    try {
      narc = new NArc<NVerticeFact>(arc);
      if (ast.getSourceList().size() == 0 && ast.getTargetList().size() == 0) {
        graph.addBrokenArc(NVerticeFact.DUMMY_VERTICE, NVerticeFact.DUMMY_VERTICE, narc);
        return;
      }

      if (ast.getSourceList().size() == 0) {
        for (Vertice dv : ast.getTargetList()) {
          String locatorHref = null;
          String key;
          if (dv instanceof Locator) {
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locatorHref = key;
          } else {
            key = ((Resource)dv).getRole() + ((Resource)dv).getTextContent() + ((Resource)dv).getXmllang();
          }
          verticeTo = map.get(key);
          if (verticeTo == null) {
            graph.addBrokenArc(NVerticeFact.DUMMY_VERTICE, new NVerticeFact(null, dv, locatorHref), narc);
          } else {
            verticeTo.setResolvedLocatorHref(locatorHref);
            graph.addBrokenArc(NVerticeFact.DUMMY_VERTICE, verticeTo, narc);
          }
        }
        return;
      }

      if (ast.getTargetList().size() == 0) {
        for (Vertice sv : ast.getSourceList()) {
          String locatorHref = null;
          String key;
          if (sv instanceof Locator) {
            URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
            key = hrefURI.toString();
            locatorHref = key;
          } else {
            key = ((Resource)sv).getRole() + ((Resource)sv).getTextContent() + ((Resource)sv).getXmllang();
          }
          verticeFrom = map.get(key);
          if (verticeFrom == null) {
            graph.addBrokenArc(new NVerticeFact(null, sv, locatorHref), NVerticeFact.DUMMY_VERTICE, narc);
          } else {
            verticeFrom.setResolvedLocatorHref(locatorHref);
            graph.addBrokenArc(verticeFrom, NVerticeFact.DUMMY_VERTICE, narc);
          }
        }
        return;
      }

      for (Vertice sv : ast.getSourceList()) {
        String locatorHrefSource = null;
        String key;
        if (sv instanceof Locator) {
          URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
          key = hrefURI.toString();
          locatorHrefSource = key;
        } else {
          key = ((Resource)sv).getRole() + ((Resource)sv).getTextContent() + ((Resource)sv).getXmllang();
        }
        verticeFrom = map.get(key);

        for (Vertice dv : ast.getTargetList()) {
          String locatorHrefTarget = null;
          narc = new NArc<NVerticeFact>(arc);
          if (dv instanceof Locator) {
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locatorHrefTarget = key;
          } else {
            key = ((Resource)dv).getRole() + ((Resource)dv).getTextContent() + ((Resource)dv).getXmllang();
          }
          verticeTo = map.get(key);
          if (verticeFrom != null && verticeTo != null) {
            graph.addEdge(verticeFrom, verticeTo, narc);
          } else if (verticeFrom == null && verticeTo == null) {
            graph.addBrokenArc(new NVerticeFact(null, sv, locatorHrefSource), new NVerticeFact(null, dv, locatorHrefTarget), narc);
          } else if (verticeFrom == null) {
            verticeTo.setResolvedLocatorHref(locatorHrefTarget);
            graph.addBrokenArc(new NVerticeFact(null, sv, locatorHrefSource), verticeTo, narc);
          } else if (verticeTo == null) {
            verticeFrom.setResolvedLocatorHref(locatorHrefSource);
            graph.addBrokenArc(verticeFrom, new NVerticeFact(null, dv, locatorHrefTarget), narc);
          }
        }
      }
    } catch(Exception e) {
      LOGGER.error(e,e);
      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("key not found : " + map.entrySet());
      }
    } 


  }


  @Override
  public Iterator<RoleType> getNonStandardRoleTypes() {
    return getNonStandardRoleTypes(0);
  }

  @Override
  public Iterator<RoleType> getNonStandardRoleTypes(int startIndex) {
    Collection<SchemaStore> schemas = schemaRefsWithDocId.values();
    Set<SchemaStore> nonStandardSchemas = new HashSet<SchemaStore>(3);
    for(SchemaStore schemaStore: schemas) {
      if(standardRegistry.getStandardSchema(schemaStore.getDocumentId()) == null) {
        nonStandardSchemas.add(schemaStore);
      }
    }
    return new BookImpl(1000,new ArrayList<SchemaStore>(nonStandardSchemas), "roleType",null);
  }

  public static void getMemory() {
    long freeMemory = Runtime.getRuntime().freeMemory();
    long totalMemory = Runtime.getRuntime().totalMemory();
    long maxMemory = Runtime.getRuntime().maxMemory();
    long memoryUsed = totalMemory - freeMemory;
    LOGGER.info(memoryUsed / (1024 * 1024) + " of " + (maxMemory / (1024 * 1024)) + " MB used");
  }


  private void initializeSchema(List<SchemaStore> schemaRefList) {
    List<SchemaStore> nsStores = null;
    for(SchemaStore sStore:schemaRefList) {
      try {
        schemaRefsWithDocId.put(sStore.getDocumentId(), sStore );
        nsStores = schemaRefsWithTargetnamspace.get(sStore.getSchema().getTargetNamespace());
        if (nsStores == null) {
          nsStores = new ArrayList<SchemaStore>(1);
          schemaRefsWithTargetnamspace.put(sStore.getSchema().getTargetNamespace(), nsStores);
        }
        nsStores.add(sStore);
      } catch(IOException e) {
        LOGGER.error(e,e);
      }
    }
  }

  private void initializeLinkbase(List<LinkbaseStore> linkbaseRefList) {
    Set<LinkbaseType> lbTypes = null;
    LinkbaseStore[] lStores = null;
    LinkbaseStore[] desLStores = null;
    for(LinkbaseStore lStore:linkbaseRefList) {
      try {
        lbTypes = lStore.getLinkbase().getLinkbaseType();
        for(LinkbaseType lbType:lbTypes) {
          lStores = linkbaseRefs.get(lbType);
          if(lStores != null) {
            desLStores = new LinkbaseStore[lStores.length+1];
            desLStores[lStores.length] = lStore;
            System.arraycopy(lStores, 0, desLStores, 0, lStores.length);
          } else {
            desLStores = new LinkbaseStore[] {lStore};
          }
          linkbaseRefs.put(lbType,desLStores);
        }
      } catch(Exception e) {
        LOGGER.error(e,e);
      }
    }
  }

  @Override
  @SuppressWarnings("rawtypes")
  public <X extends Comparable> Context[] getContextByLimitedPKeys(X limitedPKey, short limitedPKeyScore, Instance instance) {
    for(InstanceStore store : instanceRefs) {
      if(store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          return store.getContextByLimitedPKey(limitedPKey, limitedPKeyScore);
        } catch(IOException e) {
          LOGGER.error(e,e);
        }
      }
    }
    return new Context[0];
  }

  @Override
  @SuppressWarnings("rawtypes")
  public <X extends Comparable> Fact[] getFactByLimitedPKeys(X limitedPKey, short limitedPKeyScore, Instance instance) {
    for(InstanceStore store : instanceRefs) {
      if(store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          return store.getFactByLimitedPKey(limitedPKey, limitedPKeyScore);
        } catch(IOException e) {
          LOGGER.error(e,e);
        }
      }
    }
    return new Fact[0];
  }

  @Override
  @SuppressWarnings("rawtypes")
  public <X extends Comparable> Fact[] getSimilarFacts(Fact fact) {
    for(InstanceStore store : instanceRefs) {
      if(store.getDocumentId().equals(fact.getGroupIdentifier())) {
        try {
          return store.getSimilarFacts(fact.getLimitedPkey());
        } catch(IOException e) {
          LOGGER.error(e,e);
        }
      }
    }
    return new Fact[0];
  }


}
