package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.HyperCubeGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.oim.OIM;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.OIMFactory;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XBRLApiImpl implements XBRLApi {

    protected List<InstanceStore> instanceRefs;
    private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> genLinkGraphMap = null;
    private FormulaLinkModel formulaLinkModel = null;
    private BaseGraph<Source, StandardEdge<Source>> documentTree = null;
    private PkgApi taxonomyPackage = null;
    private AspectDistroModel aspectDistroModel = null;
    private Set<QName> dimensionsFromDefinitionLB = null;

    @Override
public List<Fact> getAspectMatchedInputFacts(QName concept, Context context, Unit unit) throws IOException {
        List<Fact> aspectMatchedFacts = Collections.EMPTY_LIST;
        if (instanceRefs != null && !instanceRefs.isEmpty()) {
            InstanceStore instanceStore = instanceRefs.get(0);
            List<QName> expDim = null;
            List<QName> expMem = null;
            List<QName> typedDim = null;
            if (context.getEntity().getSegment() != null && context.getEntity().getSegment().getExplicitMembers() != null && !context.getEntity().getSegment().getExplicitMembers().isEmpty()) {
                expDim = new ArrayList<>(context.getEntity().getSegment().getExplicitMembers().size());
                expMem = new ArrayList<>(context.getEntity().getSegment().getExplicitMembers().size());
                for (ExplicitMember em : context.getEntity().getSegment().getExplicitMembers()) {
                    expDim.add(em.getDimensionName());
                    expMem.add(em.getDomainMember());
                }
            } else if (context.getScenario() != null && context.getScenario().getExplicitMembers() != null && !context.getScenario().getExplicitMembers().isEmpty()) {
                expDim = new ArrayList<>(context.getScenario().getExplicitMembers().size());
                expMem = new ArrayList<>(context.getScenario().getExplicitMembers().size());
                for (ExplicitMember em : context.getScenario().getExplicitMembers()) {
                    expDim.add(em.getDimensionName());
                    expMem.add(em.getDomainMember());
                }
            } else if (context.getEntity().getSegment() != null && context.getEntity().getSegment().getTypedMembers() != null && !context.getEntity().getSegment().getTypedMembers().isEmpty()) {
                typedDim = new ArrayList<>(context.getEntity().getSegment().getTypedMembers().size());
                for (TypedMember tm : context.getEntity().getSegment().getTypedMembers()) {
                    typedDim.add(tm.getDimensionName());
                }
            } else if (context.getScenario() != null && context.getScenario().getTypedMembers() != null && !context.getScenario().getTypedMembers().isEmpty()) {
                typedDim = new ArrayList<>(context.getScenario().getTypedMembers().size());
                for (TypedMember tm : context.getScenario().getTypedMembers()) {
                    typedDim.add(tm.getDimensionName());
                }
            }
            Set<String> contextRefSet = new HashSet<>();
// case :1 check whether input instance contains any exp. dimension and member and 
            /* if present check if dim and member exist in amdm and take the context ref out of it.
            Now in instance search for that contexref which have given dim,membar and entity contextref*/
            if (expDim != null) {
                for (int i = 0; i < expDim.size(); i++) {
                    String contextRef = instanceStore.getContextRefOneByDimensionAndMember(expDim.get(i), expMem.get(i));
                    if (contextRef == null) {
                        return Collections.EMPTY_LIST;
                    }
                    javax.xml.namespace.QName javaQnameDim = new javax.xml.namespace.QName(expDim.get(i).getUri(), expDim.get(i).getLocalpart());
                    Set<String> temp = (Set) aspectDistroModel.getContextRefByDimension(javaQnameDim).get(contextRef);
                    if (temp != null && !temp.isEmpty()) {
                        if (contextRefSet.isEmpty()) {
                            contextRefSet.addAll(temp);
                        } else {
                            contextRefSet.retainAll(temp);
                        }
                    }
                }
            }
// case :2 Input having Typed QName 
            if (typedDim != null) {
                Set<String> temp = instanceStore.getContextRefsByTypedDimension(typedDim);
                if (temp == Collections.EMPTY_SET) {
                    return Collections.EMPTY_LIST;
                }
                if (contextRefSet.isEmpty()) {
                    contextRefSet.addAll(temp);
                } else {
                    contextRefSet.retainAll(temp);
                }
            }
// case :3 check for period and entity identifier
            Period period = context.getPeriod();
            String contextRefTemp = null;
            if ("instant".equals(period.getPeriodType())) {
                contextRefTemp = instanceStore.getContextRefOneByInstantDate(period.getInstantDate());
            } else if ("duration".equals(period.getPeriodType())) {
                contextRefTemp = instanceStore.getContextRefOneByDurationDate(period.getStartDate(), period.getEndDate());
            } else if ("forever".equals(period.getPeriodType())) {
                contextRefTemp = instanceStore.getContextRefOneByForever();
            }
            if (contextRefTemp == null) {
                return Collections.EMPTY_LIST;
            }
            Set<String> temp = aspectDistroModel.getFilteredContextRefByPeriod(contextRefTemp);
            if (!temp.isEmpty()) {
                if (contextRefSet.isEmpty()) {
                    contextRefSet.addAll(temp);
                } else {
                    contextRefSet.retainAll(temp);
                }
            } else if (contextRefSet.isEmpty()) {
                contextRefSet.addAll(Arrays.asList(instanceStore.getContextByPeriodLimitedPKeys().ids));
            }
            contextRefTemp = instanceStore.getContextRefOneByEntityIdentifier(context.getEntity().getIdentifierScheme(), context.getEntity().getIdentifierValue());
            if (contextRefTemp == null) {
                return Collections.EMPTY_LIST;
            }
            Set<String> temp1 = aspectDistroModel.getFilteredContextRefByEntity(contextRefTemp);
            if (!temp1.isEmpty()) {
                if (contextRefSet.isEmpty()) {
                    contextRefSet.addAll(temp1);
                } else {
                    contextRefSet.retainAll(temp1);
                }
            } else if (contextRefSet.isEmpty()) {
                contextRefSet.addAll(Arrays.asList(instanceStore.getContextByEnitityIdentityLimitedPKeys().ids));
            }
// fetch the facts of the concept in the matched contexts
            List<Fact> inputFacts = instanceStore.getFactByConceptAndContexts(concept.getLocalpart(), concept.getUri(), contextRefSet);
            if (inputFacts.isEmpty()) {
                return Collections.EMPTY_LIST;
            }
            if (unit != null) {
                Set<String> unitRefs = new HashSet<>();
                for (Fact f : inputFacts) {
                    if (f.getUnitRef() != null) {
                        unitRefs.add(f.getUnitRef());
                    }
                }
                List<Unit> units = instanceStore.getUnitByUnitRefs(unitRefs);
                Unit matchedUnit = null;
                for (Unit u : units) {
                    if (matchUnitAspect(unit, u)) {
                        matchedUnit = u;
                        break;
                    }
                }
                if (matchedUnit == null) {
                    return Collections.EMPTY_LIST;
                }
                aspectMatchedFacts = new ArrayList<>();
                for (Fact f : inputFacts) {
                    if (f.getUnitRef() != null && f.getUnitRef().equals(matchedUnit.getId())) {
                        aspectMatchedFacts.add(f);
                    }
                }
            } else {
                aspectMatchedFacts = inputFacts;
            } 
            List<Fact> tempFacts = new ArrayList<>(aspectMatchedFacts);
            for (Fact fact : tempFacts) {
                if(fact.isXsiNil() != null && fact.isXsiNil()){
                    aspectMatchedFacts.remove(fact);
                }
            }
        }
        return aspectMatchedFacts;
    }
    private boolean matchUnitAspect(Unit derivedUnit, Unit inputFactUnit) {
        if (derivedUnit.getMeasure() != null) {
            if (inputFactUnit.getMeasure() == null || derivedUnit.getMeasure().size() != inputFactUnit.getMeasure().size()) {
                return false;
            }
            //  check measure contents
            List<QName> derivedQnames = derivedUnit.getMeasure();
            List<QName> inputQnames = inputFactUnit.getMeasure();
            for (QName q : derivedQnames) {
                if (!inputQnames.contains(q)) {
                    return false;
                }
            }
            return true;
        } else if (derivedUnit.getDivide() != null && inputFactUnit.getDivide() != null && derivedUnit.getDivide().getNumerator() != null && inputFactUnit.getDivide().getNumerator() != null && derivedUnit.getDivide().getDenominator() != null && inputFactUnit.getDivide().getDenominator() != null && derivedUnit.getDivide().getNumerator().getMeasure() != null && inputFactUnit.getDivide().getNumerator().getMeasure() != null && derivedUnit.getDivide().getDenominator().getMeasure() != null && inputFactUnit.getDivide().getDenominator().getMeasure() != null) {
            if (derivedUnit.getDivide().getNumerator().getMeasure().size() != inputFactUnit.getDivide().getNumerator().getMeasure().size() || derivedUnit.getDivide().getDenominator().getMeasure().size() != inputFactUnit.getDivide().getDenominator().getMeasure().size()) {
                return false;
            }
            // check numerator content
            List<QName> derivedQnames = derivedUnit.getDivide().getNumerator().getMeasure();
            List<QName> inputQnames = inputFactUnit.getDivide().getNumerator().getMeasure();
            for (QName q : derivedQnames) {
                if (!inputQnames.contains(q)) {
                    return false;
                }
            }
            // check denominator content
            derivedQnames = derivedUnit.getDivide().getDenominator().getMeasure();
            inputQnames = inputFactUnit.getDivide().getDenominator().getMeasure();
            for (QName q : derivedQnames) {
                if (!inputQnames.contains(q)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
// parameter arcs of the given consistency assertion
    @Override
    public Set<NArc<NVerticeConcept>> getParameterArcsByConsistencyAssertion(ConsistencyAssertion consistencyAssertion) {
        return formulaLinkModel.getParameterArcsByConsistencyAssertion(consistencyAssertion);
    }
// generate the OIM output and return its location
    @Override
    public URI getOIM(OIMFactory.OIM_TYPE oimType, RequestParam rp) throws OIMException {
        OIM oim = OIMFactory.getOIM(oimType, this, rp);
        oim.generate();
        return oim.getOutput();
    }

    // fetch list of label matching the query
    @Override
    public Collection<Label> getLabel(String role, String language, Vertice v) {
        List<NVerticeConcept> children = new ArrayList<>(5);
        if (v instanceof Resource) {
            NVerticeConcept nc = new NVerticeConcept(null, v, null);
            Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphs = genLinkGraphMap.values();
            for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphs) {
                if (graph.containsVertex(nc)) {
                    children.addAll(graph.getSortedChildren(nc));
                }
            }
        }
        List<Label> filteredLabelsFromChildren = new ArrayList<>(5);
        for (NVerticeConcept nvc : children) {
            if (nvc.getVertice() instanceof Label) {
                Label lbl = (Label) nvc.getVertice();
                if (language != null && !language.equals(lbl.getXmllang())) {
                    continue;
                }
                if (role != null && !role.equals(lbl.getRole())) {
                    continue;
                }
                filteredLabelsFromChildren.add(lbl);
            }
        }
        return filteredLabelsFromChildren.isEmpty() ? Collections.EMPTY_LIST : filteredLabelsFromChildren;
    }

    @Override
    public Collection<Label> getLabel(String role, Vertice v) {
        return getLabel(role, null, v);
    }

    @Override
    public Collection<Label> getLabel(Vertice v) {
        return getLabel(null, null, v);
    }

    @Override
    public Collection<Label> getLabel(Vertice v, String language) {
        return getLabel(null, language, v);
    }
    // Given base taxonomy it returns the list of extended taxonomy schemas 

    @Override
    public Set<Source> getExtendedTaxonomy(String baseTaxonomy) {
        Set<Source> extendedLinkVertices = Collections.EMPTY_SET;
        if (documentTree != null) {
            Set<Source> allVertexSet = documentTree.vertexSet();
            extendedLinkVertices = new HashSet<>(allVertexSet);
            if (baseTaxonomy != null) {
                Pattern pattern = Pattern.compile(baseTaxonomy);
                for (Source v : allVertexSet) {
                    Matcher m = pattern.matcher(v.getSystemId().getPath());
                    if (m.find()) {
                        Set<Source> childVertices = documentTree.getChildrenOf(v);
                        extendedLinkVertices.removeAll(childVertices);
                    }
                }
            }
        }
        return extendedLinkVertices;
    }

    @Override
    public BaseGraph<Source, StandardEdge<Source>> getDTS() {
        return documentTree;
    }


    @Override
    public PkgApi getTaxonomyPackage() {
        return taxonomyPackage;
    }


    @Override
    public Set<QName> getDimensionsFromDefinitionLB() {
        if (dimensionsFromDefinitionLB == null) {
            dimensionsFromDefinitionLB = new HashSet<>();
            HypercubeModel hyperCubeModel = getHypercubeModel();
            for (String extendedLink : hyperCubeModel.getExtendedLinks()) {
                Set<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> hyperCubeGraphs = hyperCubeModel.getHypercube(extendedLink);
                for (HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hyperCube : hyperCubeGraphs) {
                    hyperCube.getDimensions().stream().forEach(e -> {
                        dimensionsFromDefinitionLB.add(e);
                    });
                }
            }
        }
        return dimensionsFromDefinitionLB.isEmpty() ? Collections.EMPTY_SET : dimensionsFromDefinitionLB;
    }

}
