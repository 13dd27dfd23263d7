package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.standardTaxonomy.StandardRegistry;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.BatchIteratorImpl;
import com.valrotra.jCComponents.util.QueueIterator;
import com.valrotra.jCComponents.util.book.BookImpl;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Tuple;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xml.Namespace;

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

/**
 * XBRLApi implementation that reads facts, tuples, footnote links, role and arcrole
 * references, and namespaces from the stored instances, schemas and linkbases.
 */
public class XBRLApiImpl implements XBRLApi{
    private static final Logger LOGGER  = LogManager.getLogger(XBRLApiImpl.class);
    /*TODO protecded fields must find alternative way to access data */
    protected Map<String,SchemaStore> schemaRefsWithDocId;
    protected Map<LinkbaseType,LinkbaseStore[]> linkbaseRefs;
    protected List<InstanceStore> instanceRefs;
    protected SystemManager  systemManager;
    protected StandardRegistry standardRegistry;
    private List<Namespace> nameSpaces=null;
    @Override
    public <X extends Comparable> Unit[] getUnitByLimitedPKeys(X limitedPKey, short limitedPKeyScore, Instance instance){
        for ( InstanceStore store : instanceRefs ){
            if ( store.getDocumentId().equals(instance.getGroupIdentifier())){
                try{
                    return store.getUnitByLimitedPKey(limitedPKey,limitedPKeyScore);
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return new Unit[0];
    }
    @Override
    public <X extends Comparable> Tuple[] getTupleByLimitedPKeys(X limitedPKey,short limitedPKeyScore,Instance instance){
        for ( InstanceStore store : instanceRefs ){
            if ( store.getDocumentId().equals(instance.getGroupIdentifier())){
                try{
                    return store.getTupleByLimitedPKey(limitedPKey,limitedPKeyScore);
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return new Tuple[0];
    }
    @Override
    public Iterator<Fact> getFactByLimitedPKeys(String limitedPKey){
        return new BookImpl(1000,instanceRefs, "FACT_BY_LIMITED_PKEY",new Object[]{limitedPKey});
    }
    @Override
    public Iterator<String> getFactLimitedPKeys(){
        return  new BookImpl(100000,instanceRefs, "FACT_LIMITED_PRIMARY_KEY",null);
    }

    @Override
    public Iterator<Fact> getFactsByNameUri(String localName, String namespace) {
        return getFactsByNameUri(localName,namespace,0, 1000);
    }
    @Override
    public List<Fact> getFactsFromTuple(String parentTuple) throws IOException {
        //todo must call all instanceRefs
        for (InstanceStore store : instanceRefs){
            return store.getFactsFromTuple(parentTuple);
        }
        return null;
    }

    @Override
    public boolean hasElementWithNamespace(Namespace namespace)throws IOException {
        Fact fact =null;
        if(instanceRefs!=null){

        for(InstanceStore is:instanceRefs){
            return is.hasElementWithNamespace(namespace);        
              }
        }
    return false;   
    }

    @Override
    public Iterator<Fact> getFactsByNameUri(String localName,String namespace,  int start,int pageSize) {
        return new BookImpl(1000,instanceRefs, "FACT_BY_LOCALNAME_URI",new String[]{localName,namespace});
    }

    @Override
    public Iterator<Fact> getFacts(String[] contextIds, String[] unitIds, String[] localNames, String[] namespaces) {
        List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
        for(InstanceStore instanceRef : instanceRefs){
            try{
                list.add(instanceRef.getFacts(contextIds,unitIds,localNames,namespaces).iterator());
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        return new QueueIterator(list.iterator());
    }

    @Override
    public Iterator<Fact> getFacts(String[] contextIds, String[] localNames, String[] namespaces) {
        List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
        for(InstanceStore instanceRef : instanceRefs){
            try{
                list.add(instanceRef.getFacts(contextIds,localNames,namespaces).iterator());
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        return new QueueIterator(list.iterator());
    }
    @Override
    public Iterator<Fact> getFacts(String[] contextIds, String[] unitIds, String[] localNames, String[] namespaces, String parentId) {
        List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
        for(InstanceStore instanceRef : instanceRefs){
            try{
                list.add(instanceRef.getFacts(contextIds,unitIds,localNames,namespaces,parentId).iterator());
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        return new QueueIterator(list.iterator());
    }
    @Override
    public Iterator<String> getHyperCubeExtendedLinkRolesOn(String targetLocatorHref, String excludedExtendedLinkRole){
        Set<String> extendedLinks = new HashSet<String>(3);
        LinkbaseStore[] dLStore = linkbaseRefs.get(LinkbaseType.definitionLink);
        if(dLStore !=null){
           for (LinkbaseStore store: dLStore){
               try{
                   extendedLinks.addAll(store.getHyperCubeExtendedLinkRoles(targetLocatorHref,excludedExtendedLinkRole));
               }catch(IOException e){
                   LOGGER.error(e,e);
               }
           }
        }
        return extendedLinks.iterator();
    }
    @Override
    public Iterator<FootnoteLink> getFootnoteLinks(){
        List<FootnoteLink> footnoteLinks = new ArrayList<FootnoteLink>();
        try{
            for (InstanceStore instanceRef : instanceRefs){
                footnoteLinks.addAll(instanceRef.getFootnoteLinks());
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return footnoteLinks.iterator();
    }
    @Override
    public Graph<NVerticeFact,NArc<NVerticeFact>> getStructuredFootnoteLink(String role) {
        Graph<NVerticeFact,NArc<NVerticeFact>> graph = new NGraph<NVerticeFact,NArc<NVerticeFact>>(NArc.class);
        String key = null;
        Map<String,NVerticeFact> map = new HashMap<String, NVerticeFact>();
        Set<NVerticeFact> setUnresolvedLocator = new HashSet<NVerticeFact>(1);
        for( InstanceStore linkbaseStore : instanceRefs){
            try{
                List<Vertice> verticeList = linkbaseStore.getVertices(role);
                NVerticeFact nVertex = null;
                for(Vertice vertex :verticeList){
                    if(vertex instanceof Locator){
                        key = resolveHref(((Locator)vertex).getHref().toString(),vertex).toString();
                        if(!map.containsKey(key)){
                            URI hrefURI = URI.create(key);
                            String tmpHref = resolveHref(hrefURI.toString(),vertex).toString();
                            String docId = systemManager.getSystemId(((Locator)vertex).getGroupIdentifier());
                            // only locators that point into the locator's own document are linked
                            // not all element in href is resolvable
                            if(tmpHref.startsWith(docId)){
                 /*
                 TODO what about elements from related instances
                 does rule explicitly states that element should be in current instance or related instance must be allowd
                  */
                                Fact fact = getFactById(null, hrefURI.getFragment());
                                if (fact!=null) {
                                    nVertex = new NVerticeFact(fact, vertex,tmpHref);
                                    graph.addVertex(nVertex);
                                    map.put(key,nVertex);
                                }else{
                                    /*
                               Some times locator fragments refers to the facts that are not actually in the document
                            */
                                    setUnresolvedLocator.add(new NVerticeFact(null, vertex,tmpHref));

                                }
                            }
                        }else{
                            map.get(key).setHasDuplicate(true);
                        }
                    }else if(vertex instanceof Resource ){
                        key = ((Resource)vertex).getRole()+((Resource)vertex).getTextContent()+((Resource)vertex).getXmllang();
                        if(!map.containsKey(key)) {
                            nVertex = new NVerticeFact(null, vertex);
                            graph.addVertex(nVertex);
                            map.put(key,nVertex);
                        }else  {
                            map.get(key).setHasDuplicate(true);
                        }
                    }else if(vertex instanceof Title){
                        //title element in footnotelink is not right place
                        nVertex = new NVerticeFact(null, vertex);
                        graph.addVertex(nVertex);
                    }
                }
                List<Arcs> arcList = linkbaseStore.getArcs(role);
                GenericStore.ArcSourceTarget ast = null;
                NVerticeFact verticeFrom = null;
                NVerticeFact verticeTo = null;
                for(Arcs arc : arcList){
                    ast = linkbaseStore.getVertices(arc);
                    //some arcs can have duplicate xlink:from and xlink:to values
                    setGraphEdge(ast,graph,arc,map);
                }
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        setIsolatedBrokenFactLocators(setUnresolvedLocator,graph);
        return graph;
    }

    @Override
    public Fact getFactById(final String instanceSystemId,final String factId){
        try{
            //todo must be resolved
            //a fact may be reported in more than one instance
            // a set of instances may be supplied to gather list of facts by oid.
            // or leave it for application to verify weather this fact is canditate for selection
            return instanceRefs.get(0).getFactById(factId);
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }

    @Override
    public boolean hasFact(final String localName,final String elementURI){
        boolean check = false;
        try {
            final URI hrefURI = URI.create(elementURI);
            if( ! hrefURI.isAbsolute() ) throw new RuntimeException("Couldn't resolve :"+elementURI);
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            SchemaStore schemaStore = schemaRefsWithDocId.get(documentId);
            if(schemaStore!=null){
                String namespace= schemaStore.getSchema().getTargetNamespace();
                for(InstanceStore store : instanceRefs){
                    check = store.hasFact(localName,namespace);
                    if(check) break;
                }
            }
        }catch(URISyntaxException e) {
            LOGGER.error(e,e);
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return check;
    }

    @Override
    public boolean hasFact(Context context) {
        boolean check = false;
        for(InstanceStore store : instanceRefs){
            try{
                check=store.hasFact(context);
            }catch(IOException e){
                LOGGER.error(e,e);
            }
            if(check) return check;
        }
        return false;
    }

    @Override
    public boolean hasFact(Unit unit) {
        boolean check = false;
        for(InstanceStore store : instanceRefs){
            try{
                check=store.hasFact(unit);
            }catch(IOException e){
                LOGGER.error(e,e);
            }
            if(check) return check;
        }
        return false;
    }

    @Override
    public boolean isReportedInInstance(Concept concept){
        boolean check = false;
        try{
            if("item".equals(concept.getBaseSubstitutionGroup())){
                for(InstanceStore store : instanceRefs){
                    check = store.hasFact(concept.getName(),concept.getTargetNamespace());
                    if(check) return check;
                }
            }else if("tuple".equals(concept.getBaseSubstitutionGroup())){
                for(InstanceStore store : instanceRefs){
                    check = store.hasTuple(concept.getName(),concept.getTargetNamespace());
                    if(check) return check;
                }                
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return check;
    }

    @Override
    public boolean hasFact(final String localName,final String elementURI,final Locator locator){
        boolean check = false;
        try {
            final URI hrefURI = resolveHref(elementURI,locator);
            if( ! hrefURI.isAbsolute() ) throw new RuntimeException("Couldn't resolve :"+elementURI);
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            SchemaStore schemaStore = schemaRefsWithDocId.get(documentId);
            if(schemaStore!=null){
                String namespace= schemaStore.getSchema().getTargetNamespace();
                for(InstanceStore store : instanceRefs){
                    check = store.hasFact(localName,namespace);
                    if(check) break;
                }
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }catch(URISyntaxException e) {
            LOGGER.error(e,e);
        }
        return check;
    }


    @Override
    public Iterator<ArcroleType> getNonStandardArcRoleTypes() {
        return getNonStandardArcRoleTypes(0);    
    }
    @Override
    public Iterator<ArcroleType> getNonStandardArcRoleTypes(int startIndex) {
        Collection<SchemaStore> schemas = schemaRefsWithDocId.values();
        Set<SchemaStore> nonStandardSchemas = new HashSet<SchemaStore>(3);
        for(SchemaStore schemaStore : schemas){
            if(standardRegistry.getStandardSchema(schemaStore.getDocumentId())==null){
                //do not add standard schema
                //NOTE although it is possible but it is not recommended to expose arcroletype
                //in standard schema.
                nonStandardSchemas.add(schemaStore);
            }
        }
        return new BookImpl(1000, new ArrayList<SchemaStore>(nonStandardSchemas), "arcroleType", null);
    }

    @Override
    public Iterator<ArcroleType> getAllArcRoleTypes(){
        return getAllArcRoleTypes(0);
    }
    @Override
    public Iterator<ArcroleType> getAllArcRoleTypes(int startIndex)   {
        Collection<SchemaStore> schemas = schemaRefsWithDocId.values();
        return new BookImpl(1000, new ArrayList<SchemaStore>(schemas), "arcroleType", null);
    }
    @Override
    public Schema getSchema(String groupidentifier){
        SchemaStore schemaStore = schemaRefsWithDocId.get(groupidentifier);
        try{
            return schemaStore.getSchema();
        }catch(IOException e) {
            LOGGER.error(e,e);
        }
        return null;
    }
    @Override
    public Iterator<RoleRef> getNonStandardRoleRefs(LinkbaseType extLinkType){
        List<RoleRef> allRoleRefs = new ArrayList<RoleRef>();
        LinkbaseStore[] linkbases = linkbaseRefs.get(extLinkType);
        if(LinkbaseType.footnoteLink==extLinkType){
            for(InstanceStore instanceRef :instanceRefs){
                try{
                    allRoleRefs.addAll(instanceRef.getRoleRefs());
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }else if(linkbases!=null){
            for(LinkbaseStore linkbase : linkbases){
                try{
                    if(standardRegistry.getStandardLinkbase(linkbase.getDocumentId())==null){
                        List<RoleRef> localRoleRefs = linkbase.getRoleRefs();
                        if(localRoleRefs!=null){
                            allRoleRefs.addAll(localRoleRefs);
                        }
                    }
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return allRoleRefs.iterator();
    }
    @Override
    public Iterator<ArcroleRef> getNonStandardArcRoleRefs(LinkbaseType extLinkType){
        List<ArcroleRef> allArcRoleRefs = new ArrayList<ArcroleRef>();
        LinkbaseStore[] linkbases = linkbaseRefs.get(extLinkType);
        if(extLinkType==LinkbaseType.footnoteLink){
            for(InstanceStore instanceRef :instanceRefs){
                try{
                    allArcRoleRefs.addAll(instanceRef.getArcRoleRefs());
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }else if(linkbases!=null){
            for(LinkbaseStore linkbase : linkbases){
                try{
                    if(standardRegistry.getStandardLinkbase(linkbase.getDocumentId()) ==null){
                        List<ArcroleRef> localArcroleRef= linkbase.getArcRoleRefs();
                        if(localArcroleRef !=null){
                            allArcRoleRefs.addAll(localArcroleRef);
                        }
                    }
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return allArcRoleRefs.iterator();
    }

    @Override
    public RoleType getRoleType(RoleRef roleRef){
        try{
            //roleRef may refers to xlink:href relative to file that contains
            URI hrefURI = resolveHref(roleRef.getHref(), roleRef);
            //roleref can refers to any schema. exposing role-type is only allowed in schema.
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            return schemaRefsWithDocId.get(documentId).getRoleTypeById(hrefURI.getFragment());
        }catch(Exception e){
            LOGGER.error(e,e);
        }
        return null;
    }


    @Override
    public ArcroleType getArcroleType(ArcroleRef arcroleRef){
        try{
            URI hrefURI = resolveHref(arcroleRef.getHref(), arcroleRef);
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            String frag = hrefURI.getFragment();
            SchemaStore doc = schemaRefsWithDocId.get(documentId);
            ArcroleType returnRole = doc.getArcroleTypeById(frag);
            return returnRole;
        }catch(Exception e){
            LOGGER.error(e,e);
        }
        return null;
    }
    @Override
    public Iterator<SchemaRef> getSchemaRefs(){
        List<SchemaRef> schemaRefs = new ArrayList<SchemaRef>();
        try{
            for (InstanceStore instanceRef :instanceRefs){
                schemaRefs.addAll(instanceRef.getSchemaRef());
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return schemaRefs.isEmpty()?Collections.EMPTY_LIST.iterator():schemaRefs.iterator();
    }

    @Override
    public List<Namespace> getInstanceNamespaces(String instanceId) {
        Instance instance=null;
        try{
            for(InstanceStore instanceRef :instanceRefs){
                instance=instanceRef.getInstance();
                if (instance.getGroupIdentifier().equals(instanceId)) {
                    return instance.getNamespace();
                }
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }
    @Override
    public List<Namespace> getAllNamespaces(){
        if(nameSpaces==null){
            synchronized(this){
                if(nameSpaces==null){
                        Instance instance =null;
                        nameSpaces=new ArrayList<Namespace>();
                    try{
                        for(InstanceStore instanceRef :instanceRefs){
                            instance=instanceRef.getInstance();
                            nameSpaces.addAll(instance.getNamespace());
                        }

                    }catch (IOException e){
                        LOGGER.error(e,e);
                    }
                }
            }
        }
        return nameSpaces;
    }

    @Override
    public List<Namespace> getLinkbaseNamespaces(String linkbaseId) {
        try{
            Collection<LinkbaseStore[]> linkBaseStores=linkbaseRefs.values();

            for(LinkbaseStore[] linkbaseStoreRef :linkBaseStores){

                for (LinkbaseStore linkbaseStore : linkbaseStoreRef) {
                    if (linkbaseStore.getDocumentId().equals(linkbaseId)) {
                        linkbaseStore.getLinkbase();
                        return linkbaseStore.getLinkbase().getNamespace();
                   }

                }
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }

    @Override
    public List<Namespace> getSchemaNamespaces(String schemaId) {
        Schema schema=null;
        try{
            SchemaStore schemaRef=schemaRefsWithDocId.get(schemaId);
            return schemaRef.getSchema().getNamespace();

        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }

    @Override
    public<X extends Comparable<X>> Iterator<X> getLimitedPKeyContexts(Instance instance){
        BatchIteratorImpl impl = null;
        for(InstanceStore store : instanceRefs){
            if(store.getDocumentId().equals(instance.getGroupIdentifier())){
                impl = new BatchIteratorImpl(10000,"contextlimitedPrimaryKey",store);
                break;
            }
        }
        return (Iterator<X>)impl;
    }

    @Override
    public<X extends Comparable<X>> Iterator<X> getLimitedPKeyFacts(Instance instance){
        Iterator<X> itr=null;
        for(InstanceStore store : instanceRefs){
            if(store.getDocumentId().equals(instance.getGroupIdentifier())){
                try{
                itr= (Iterator<X>)store.getFactLimitedPKeys().iterator();
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
                break;
            }
        }
        return itr;
    }
}
