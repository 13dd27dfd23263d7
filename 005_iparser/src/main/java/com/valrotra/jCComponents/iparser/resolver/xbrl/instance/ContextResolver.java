/*
 * Builds an XBRL context model from SAX start and end callbacks. startToken creates the Context,
 * Entity, Scenario, Period and dimension member objects and binds them to tokens. endToken fills
 * in text values, closes segment or scenario content and, when the context element ends, stores a
 * hashed key and a structural code. The segsce flag separates ordinary context children from
 * content inside a segment or scenario. Instance fields carry state between callbacks: the
 * structural code, collected dimension keys, raw XML of unrecognized elements and a member
 * counter, so callbacks must arrive in document order.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.instance;

import com.valrotra.jCComponents.iparser.resolver.xbrl.ResolverUtils;
import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Entity;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.Scenario;
import com.valrotra.jCComponents.xbrldm.instance.Segment;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldmImpl.instance.ContextImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.EntityImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.ExplicitMemberImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.PeriodImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.ScenarioImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.TypedMemberImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.commons.lang.StringEscapeUtils;
import org.melmetro.util.hash.FNV;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ContextResolver extends XBRLResolver {
    private static Logger logger = LogManager.getLogger(ContextResolver.class);
    /**
     * Counts every start tag seen; it is used only as the initial capacity of the key buffer built
     * when the context ends.
     */
    private int structuralLength=0;
    /**
     * Dimension keys collected from explicit and typed members; they are sorted before being
     * appended to the key.
     */
    private List<String> exty=new ArrayList<>(5);
    /**
     * Raw XML text of unrecognized elements inside a segment, scenario or typed member; it is
     * turned into a document fragment and emptied when the enclosing typed member, segment or
     * scenario ends.
     */
    private StringBuilder otherMember=new StringBuilder("");
    /**
     * Holds one character per recognized element in start order. For example, entity, identifier,
     * segment, explicitMember, period and instant give "123578". The first element of a run of
     * unrecognized elements adds "a".
     */
    private StringBuilder structuralSequence=new StringBuilder("");
    /**
     * Concatenated text values of elements nested in a typed member, used as that member's
     * dimension key.
     */
    private StringBuilder typedDomainMemberVals=new StringBuilder("");
    /**
     * Nesting depth of unrecognized elements, so "a" is written once for an outermost one and not
     * for its children.
     */
    private int otherMemberTracker=0;
    /**
     * Running position shared by explicit and typed members; pre-increment makes the first one 1.
     */
    private int order=0;
    /**
     * True between the start and end of a segment or scenario: member elements are recognized only
     * while it is set, and context-level elements only while it is clear.
     */
    private boolean segsce=false;


    public ContextResolver() {
        super();
    }

    public ContextResolver(Helper helper) {
        super(helper);
    }

    /**
     * Dispatches on the local name and the segsce flag; each recognized element records its code
     * in structuralSequence, and most bind a model object to the token so the end callback can
     * reach it.
     */
    public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {
        structuralLength++;
        if("context".equals(localName) && !segsce){
            Context context=new ContextImpl("MEMORY");
            context.setHasScenario(false);
            context.setId(atts.getValue("id"));
            super.initializeXBRLToken(uri, localName, qName, atts,context);
            context.setUniqueCode(context.getLineNumber()+""+context.getColNumber());
            token.set(context);
        }else if("entity".equals(localName) && !segsce){
            Entity entity=new EntityImpl("MEMORY");
            ((Context)getBase().get()).setEntity(entity);
            entity.setHasSegment(false);
            token.set(entity);
            structuralSequence.append("1");
        }else if("identifier".equals(localName) && !segsce){
            Entity entity=((Context)getBase().get()).getEntity();
            entity.setIdentifierScheme(atts.getValue("scheme"));
            token.set(entity);
            structuralSequence.append("2");
        }else if("segment".equals(localName) && !segsce){
            Context context=(Context)getBase().get();
            Entity entity=context.getEntity();
            entity.setHasSegment(true);
            // The segment object is taken from the entity rather than created here, and it is
            // bound to the token so member end handling can detect it as the parent.
            token.set(entity.getSegment());
            structuralSequence.append("3");
            segsce=true;
        }else if("scenario".equals(localName) && !segsce){
            Scenario scenario=new ScenarioImpl("MEMORY");
            Context context=(Context)getBase().get();
            context.setScenario(scenario);
            context.setHasScenario(true);
            token.set(scenario);
            structuralSequence.append("4");
            segsce=true;
        }else if("explicitMember".equals(localName) && segsce){
            ExplicitMember explicitMember=new ExplicitMemberImpl("MEMORY");
            if(atts.getValue("dimension")!=null){
                // The prefixed dimension name is resolved through the helper into namespace URI,
                // local part and prefix, then copied into the model's own QName type.
                javax.xml.namespace.QName qN=helper.getQName(atts.getValue("dimension"));
                explicitMember.setDimensionName(new QNameImpl(qN.getNamespaceURI(),qN.getLocalPart(),qN.getPrefix()));
            }
            explicitMember.setOrder(++order);
            token.set(explicitMember);
            super.initializeXBRLToken(uri,localName,qName,atts,explicitMember);
            token.setImmediate(true);
            structuralSequence.append("5");
        }else if("typedMember".equals(localName) && segsce){
            TypedMember typedMember=new TypedMemberImpl("MEMORY");
            if(atts.getValue("dimension")!=null){
                javax.xml.namespace.QName qN=helper.getQName(atts.getValue("dimension"));
                typedMember.setDimensionName(new QNameImpl(qN.getNamespaceURI(),qN.getLocalPart(),qN.getPrefix()));
            }
            token.set(typedMember);
            typedMember.setOrder(++order);
            super.initializeXBRLToken(uri,localName,qName,atts,typedMember);
            token.setImmediate(true);
            structuralSequence.append("6");
        }else if("period".equals(localName) && !segsce){
            Period period=new PeriodImpl("MEMORY");
            ((Context)getBase().get()).setPeriod(period);
            token.set(period);
            structuralSequence.append("7");
        }else if("instant".equals(localName) && !segsce){
            structuralSequence.append("8");
        }else if("startDate".equals(localName) && !segsce){
            structuralSequence.append("9");
        }else if("endDate".equals(localName) && !segsce){
            structuralSequence.append("0");
        }else if("duration".equals(localName) && !segsce){
            // duration elements are ignored
        }else if("forever".equals(localName) && !segsce){
            // the forever period type is recorded when the element ends
        }else{
            // Any other element, including content inside a segment, scenario or typed member, is
            // copied as an opening tag with all its attributes; endToken appends its text and
            // closing tag.
            if(otherMemberTracker==0){
                structuralSequence.append("a");
            }
            otherMemberTracker++;

            otherMember.append(Constants.OPEN_TAG).append(qName);
            for(int i=0; i<atts.getLength(); i++){
                otherMember.append(" ");
                otherMember.append(atts.getQName(i)).append("=\"").append(StringEscapeUtils.escapeXml(atts.getValue(i))).append("\"");
            }
            otherMember.append(Constants.CLOSE_TAG);
        }
    }

    /**
     * Completes the objects opened by startToken, taking period dates, the identifier value and
     * domain members from getValue().
     */
    public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
       if("context".equals(localName) && !segsce){
            Context context = (Context)getBase().get();
            Period period = context.getPeriod();
            // The key is end date, start date and instant date (each empty when absent), then 0 or
            // 1 for scenario present or absent, then 0 or 1 for segment present or absent, then
            // the dimension keys. For example, a context with a segment and no scenario ends its
            // fixed part with "10".
            StringBuilder limitedPKey = new StringBuilder(structuralLength);
            limitedPKey.append(period.getEndDate() == null ? "" : period.getEndDate())
                   .append(period.getStartDate() == null ? "" : period.getStartDate())
                   .append(period.getInstantDate() == null ? "" : period.getInstantDate())
                   .append(context.hasScenario()?0:1).append(context.getEntity().hasSegment()?0:1);
            // Sorting means contexts that list the same members in a different order produce the
            // same key text.
            Collections.sort(exty);
            for(String dimen:exty){
                limitedPKey.append(dimen);
            }
            // The key text is hashed with 64-bit FNV-1a, so equal key text always yields an equal
            // hash.
            context.setLimitedPKey(FNV.getFNV1a64(limitedPKey.toString()));
            context.setStructuralSequence(structuralSequence.toString());
        }else if("instant".equalsIgnoreCase(token.getIdentity()) && !segsce){
            Period p =((Context)getBase().get()).getPeriod();
            p.setInstantDate(getValue());
            p.setPeriodType("instant");
        }else if("forever".equals(token.getIdentity()) && !segsce){
            Period p =((Context)getBase().get()).getPeriod();
            p.setPeriodType("forever");
        }else if("startDate".equals(token.getIdentity()) && !segsce){
            Period p =((Context)getBase().get()).getPeriod();
            p.setPeriodType("duration");
            p.setStartDate(getValue());
        }else if("endDate".equals(token.getIdentity()) && !segsce){
            Period p =((Context)getBase().get()).getPeriod();
            p.setEndDate(getValue());
        }else if("duration".equals(localName) && !segsce){
            // duration elements are ignored
        }else if("scenario".equals(localName) && segsce){
            // Clearing the flag lets later context-level elements be recognized again. Buffered
            // content becomes the scenario's other members, parsed with the helper's namespace
            // registry, and the buffer is emptied.
            segsce=false;
            if(otherMember.length()!=0){
                ((Context)getBase().get()).getScenario().setOtherMembers(ResolverUtils.getDocumentFragment(helper.getNamespaceRegistry(), otherMember.toString(), qName));
                otherMember.setLength(0);
            }
        }else if("segment".equals(localName) && segsce){
            // Same as the scenario case, but the buffered content is stored on the entity's
            // segment.
            segsce=false;
            if(otherMember.length()!=0){
                ((Context)getBase().get()).getEntity().getSegment().setOtherMembers(ResolverUtils.getDocumentFragment(helper.getNamespaceRegistry(), otherMember.toString(), qName));
                otherMember.setLength(0);
            }
        }else  if("identifier".equals(localName) && !segsce){
            ((Context)getBase().get()).getEntity().setIdentifierValue(getValue());
        }else if("explicitMember".equals(localName) && segsce){
            Object o = unwrap(token);
            ExplicitMember explicitMember = (ExplicitMember)o;
            Context context=(Context)getBase().get();
            explicitMember.setContextRef(context.getId());
            String strQName= getValue();
            // A null or blank member value leaves the domain member unset.
            if(strQName!=null && strQName.trim().length()!=0){
                javax.xml.namespace.QName qN=helper.getQName(strQName);
                explicitMember.setDomainMember(new QNameImpl(qN.getNamespaceURI(),qN.getLocalPart(),qN.getPrefix()));
            }
            // The key is dimension URI and local part followed by domain member URI and local
            // part, so "u1"+"Dim"+"u2"+"Mem" gives "u1Dimu2Mem". When both names are absent,
            // nothing is added.
            String em=null;
            com.valrotra.jCComponents.xbrldm.xml.QName dname=explicitMember.getDimensionName();
            if(dname!=null){
                em=dname.getUri()+dname.getLocalpart();
            }
            dname=explicitMember.getDomainMember();
            if(dname!=null){
                em+=dname.getUri()+dname.getLocalpart();
            }
            if(em!=null){
                exty.add(em);
            }
            // The parent token's object decides the owner: the parent reference is the context's
            // unique code plus "segment" when it is a Segment, otherwise plus "scenario".
            Object obj = unwrap(getParent(token));
            if(obj instanceof Segment) {
                explicitMember.setParentContext(context.getUniqueCode()+"segment");
            }else{
                explicitMember.setParentContext(context.getUniqueCode()+"scenario");
            }
        }else if("typedMember".equals(localName) && segsce){
            Object o = unwrap(token);
            TypedMember typedMember = (TypedMember)o;
            Context context=(Context)getBase().get();
            typedMember.setContextRef(context.getId());
            // The buffered XML of the typed content becomes the member's domain. The buffer is
            // emptied so the enclosing segment or scenario does not pick it up again.
            if(otherMember.length()!=0){
                typedMember.setDomain(ResolverUtils.getDocumentFragment(helper.getNamespaceRegistry(), otherMember.toString()));
                otherMember.setLength(0);
            }
            // The concatenated text of the typed content forms the member's dimension key, and it
            // is added even when empty.
            exty.add(typedDomainMemberVals.toString());
            typedDomainMemberVals.setLength(0);
            Object obj = unwrap(getParent(token));
            if(obj instanceof Segment) {
                typedMember.setParentContext(context.getUniqueCode()+"segment");
            }else{
                typedMember.setParentContext(context.getUniqueCode()+"scenario");
            }
        }else{
            // Walks up past tokens that hold no object to the nearest ancestor that has one. Only
            // content under a segment, scenario or typed member appends its text value and end tag
            // to the buffer and lowers the nesting depth.
            Token ptoken =getParent(token);
            while(unwrap(ptoken)==null){
                ptoken=getParent(ptoken);
            }
            Object obj=unwrap(ptoken);
            String val=getValue();
            if(obj instanceof Segment || obj instanceof Scenario || obj instanceof TypedMember){
                otherMemberTracker--;
                otherMember.append(StringEscapeUtils.escapeXml(val)).append(Constants.OPEN_END_TAG).append(qName).append(Constants.CLOSE_TAG);
                typedDomainMemberVals.append(val);
            }
        }
    }
}
