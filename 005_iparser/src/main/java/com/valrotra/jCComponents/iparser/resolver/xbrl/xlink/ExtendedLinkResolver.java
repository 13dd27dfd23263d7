/*
 * Builds the in-memory XLink model of a linkbase from SAX callbacks, dispatching on each element's
 * xlink:type: extended links, locators, arcs, resources and titles each become an entity set on
 * their token. Locators, arcs, resources and titles take the link type and role of the enclosing
 * extended link through the parent token. Locators, arcs and resources also copy that link's id
 * from getBase(). A footnote resource switches on a capture mode in which nested markup and text
 * are written as escaped HTML into a shared buffer until the resource ends. When elements end,
 * resource text is filled in, and child elements of a reference resource fill the reference's
 * fields.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.Reference;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.FootnoteImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.FootnoteLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LabelImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ReferenceImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.CustomResourceImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.TitleImpl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ExtendedLinkResolver extends XBRLResolver{
	private static Logger logger = LogManager.getLogger(ExtendedLinkResolver.class);
	/**
	 * Accumulates the rebuilt markup and escaped text of the current footnote while the footnote
	 * flag is set. endToken empties it when a Footnote resource ends.
	 */
	private StringBuilder htmlContent = new StringBuilder("");
	/**
	 * Holds the non-XLink attributes of the arc being built. It is reset to null at the start of
	 * each arc, so an arc with no such attributes gets a null list rather than an empty one.
	 */
	private List<OtherAttribute> otherAttributeList = null;
	/**
	 * Set when a footnote resource starts and cleared when a Footnote resource ends. While it is
	 * set, the three callbacks copy nested elements and text into htmlContent.
	 */
	private boolean footnote = false;

	public ExtendedLinkResolver(){
		super();
	}

	public ExtendedLinkResolver(Helper helper){
		super(helper);
	}

	/**
	 * Records each linkbase type seen in the current document in a set kept as the "linkbase_type"
	 * document property. The set is created on first use, and being a HashSet it holds each type
	 * once.
	 */
	private void addLinkbaseType(LinkbaseType lbType){
		Set<LinkbaseType> linkTypes = null;
		if(helper.getDocumentProperty("linkbase_type") == null){
			linkTypes = new HashSet<LinkbaseType>(1);
			helper.setDocumentProperty("linkbase_type", linkTypes);
		}else 
			linkTypes = (Set<LinkbaseType>)helper.getDocumentProperty("linkbase_type");

		linkTypes.add(lbType);
	}

	/**
	 * Elements without an xlink:type attribute are treated as content: they are serialised only
	 * when inside a footnote.
	 */
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts)	throws SAXException {
		String type = atts.getValue("http://www.w3.org/1999/xlink", "type");
		String tmpValue = null;
		if(type != null){
			if(type.equals("extended")){
				LinkbaseType lbType = null;
				// Only elements in the 2003 linkbase namespace are mapped by local name to a
				// linkbase type. An extended link from any other namespace is recorded as
				// defaultLink.
				if("http://www.xbrl.org/2003/linkbase".equals(uri))
					lbType = LinkbaseType.getValueOf(localName);
				else
					lbType = LinkbaseType.defaultLink;
				addLinkbaseType(lbType);
				ExtendedLink extendedLink = null;
				if(localName.equals(LinkbaseType.footnoteLink.name()))
					extendedLink = new FootnoteLinkImpl("MEMORY");
				else
					extendedLink = new ExtendedLinkImpl("MEMORY");

				extendedLink.setRole(atts.getValue("http://www.w3.org/1999/xlink", "role"));
				// The id is the parser position written as line:col, for example "12:5". Child
				// locators, arcs and resources copy it as their extended id.
				extendedLink.setId(helper.getPosition().getLineNumber()+":"+helper.getPosition().getColNumber());
				extendedLink.setType(type);
				extendedLink.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));
				extendedLink.setLinkType(lbType);
				token.set(extendedLink);
			}else if("locator".equals(type)){
				Locator locator = new LocatorImpl("MEMORY");
				// The parent token must wrap an ExtendedLink or this cast fails, so a locator is
				// expected to sit directly inside an extended link.
				ExtendedLink extLink = (ExtendedLink)unwrap(getParent(token));
				locator.setLinkType(extLink.getLinkType());
				locator.setExtendedLinkRole(extLink.getRole());
				locator.setUniqueCode(helper.getPosition().getLineNumber()+":"+helper.getPosition().getColNumber());
				locator.setId(atts.getValue("id"));
				String href = atts.getValue("http://www.w3.org/1999/xlink", "href");
				// The href is kept verbatim when it is null or blank, or when the locator is
				// outside the 2003 linkbase namespace. Otherwise it is resolved through the
				// helper, stored as a string and passed to helper.hoardURI. A resolution failure
				// is logged and aborts parsing with a SAXException.
				if(href == null || "".equals(href.trim()) || !"http://www.xbrl.org/2003/linkbase".equals(uri))
					locator.setHref(href);
				else{
					try{
						URI hrefURI = helper.resolveURI(href);
						locator.setHref(hrefURI.toString());
						helper.hoardURI(hrefURI);
					}catch (XMLException e) {
						logger.error(href + "cannot be resolved.", e);
						throw new SAXException(href + "cannot be resolved.", e);
					} catch (URISyntaxException e) {
						logger.error(href + "cannot be resolved.", e);
						throw new SAXException(href + "cannot be resolved.", e);
					}
				}

				locator.setRole(atts.getValue("http://www.w3.org/1999/xlink", "role"));
				locator.setLabel(atts.getValue("http://www.w3.org/1999/xlink", "label"));
				locator.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));
				locator.setType(type);
				// getBase() is expected to hold the enclosing extended link; its line:col id ties
				// the locator back to that link.
				ExtendedLink extendedLink = (ExtendedLink)getBase().get();
				locator.setExtendedId(extendedLink.getId());
				token.set(locator);
				token.setImmediate(true);
			}else if("arc".equals(type)){
				Arcs arc = new ArcsImpl("MEMORY");
				ExtendedLink extLink = (ExtendedLink)unwrap(getParent(token));
				arc.setLinkType(extLink.getLinkType());
				arc.setExtendedLinkRole(extLink.getRole());
				arc.setType("arc");
				// Priority 0 and usable true are set before the attribute loop, so they remain
				// whenever those attributes are absent.
				arc.setPriority(0);//default value
				arc.setUsable(true);//default value
				ExtendedLink extendedLink = (ExtendedLink)getBase().get();
				arc.setExtendedId(extendedLink.getId());
				// Reset because the list is an instance field shared across arcs; without this,
				// the previous arc's extra attributes would carry into this one.
				otherAttributeList = null;
				String attrLocalName = null;
				for(int i=0; i<atts.getLength(); i++){
					attrLocalName = atts.getLocalName(i);
					if("http://www.w3.org/1999/xlink".equals(atts.getURI(i))){
						if(attrLocalName.equals("arcrole"))
							arc.setArcRole(atts.getValue(i));
						else if(attrLocalName.equals("from"))
							arc.setFrom(atts.getValue(i));
						else if(attrLocalName.equals("to"))
							arc.setTo(atts.getValue(i));
						else if(attrLocalName.equals("title"))
							arc.setTitle(atts.getValue(i));
						else if(attrLocalName.equals("actuate"))
							arc.setActuate(atts.getValue(i));
						else if(attrLocalName.equals("show"))
							arc.setShow(atts.getValue(i));
					}else{
						if(attrLocalName.equals("priority")){
							String priority = atts.getValue(i);
							// A blank priority or order becomes 0. Any other text is parsed as an
							// int or a double, so a non-numeric value throws NumberFormatException
							// out of this callback.
							arc.setPriority((priority == null || "".equals(priority.trim()))?0:Integer.parseInt(atts.getValue(i)));
						}else if(attrLocalName.equals("id"))
							arc.setId(atts.getValue(i));
						else if(attrLocalName.equals("order")){
							String order = atts.getValue(i);
							arc.setOrder((order == null || "".equals(order.trim()))?0:Double.parseDouble(atts.getValue(i)));
						}else if(attrLocalName.equals("use"))
							arc.setUse(atts.getValue(i));
						else if(attrLocalName.equals("contextElement"))
							arc.setContextElement(atts.getValue(i));
						else if(attrLocalName.equals("weight"))
							arc.setWeight(atts.getValue(i));
						else if(attrLocalName.equals("targetRole"))
							arc.setTargetRole(atts.getValue(i));
						else if(attrLocalName.equals("preferredLabel"))
							arc.setPreferredLabel(atts.getValue(i));
						else if(attrLocalName.equals("cyclesAllowed"))
							arc.setCycleAllowed(atts.getValue(i));
						else if(attrLocalName.equals("closed")){
							tmpValue = atts.getValue(i);
							// closed and usable accept only a case-insensitive "true" or "false".
							// Any other text leaves the current value, which for usable is the
							// default true.
							if("true".equalsIgnoreCase(tmpValue))
								arc.setClosed(true);
							else if("false".equalsIgnoreCase(tmpValue))
								arc.setClosed(false);
						}else if(attrLocalName.equals("usable")){
							tmpValue = atts.getValue(i);
							if("true".equalsIgnoreCase(tmpValue))
								arc.setUsable(true);
							else if("false".equalsIgnoreCase(tmpValue))
								arc.setUsable(false);
						}else if(atts.getLocalName(i) != null && !"".equals(atts.getLocalName(i))){
							if(otherAttributeList == null)
								otherAttributeList = new ArrayList<OtherAttribute>(5);
							OtherAttribute attribute = new OtherAttributeImpl("MEMORY");
							attribute.setLocalPart(atts.getLocalName(i));
							attribute.setNamespaceURI(atts.getURI(i));
							attribute.setType(atts.getType(i));
							attribute.setValue(atts.getValue(i));
							String[] arr = atts.getQName(i).split("\\:");
							if(arr.length == 2)
								attribute.setPrefix(arr[0]);
							otherAttributeList.add(attribute);
						}
					}
				}
				arc.setOtherAttributeList(otherAttributeList);
				token.set(arc);
				token.setImmediate(true);
			}else if("resource".equals(type)){
				Resource resource = null;
				ExtendedLink extLink = (ExtendedLink)unwrap(getParent(token));
				String role = atts.getValue("http://www.w3.org/1999/xlink", "role");
				// The footnote branch matches either by local name or by the 2003 footnote role,
				// so a resource with that role under any element name also starts HTML capture.
				if("label".equals(localName))
					resource = new LabelImpl("MEMORY");
				else if("footnote".equals(localName) || "http://www.xbrl.org/2003/role/footnote".equals(role)){
					footnote = true;
					resource = new FootnoteImpl("MEMORY");
				}else if("reference".equals(localName))
					resource = new ReferenceImpl("MEMORY");
				else
					resource = new CustomResourceImpl("MEMORY");


				// An exception while setting the extended link role is logged and the rest of the
				// resource is still built.
				try{
					resource.setExtendedLinkRole(extLink.getRole());
				}catch (Exception e) {
					logger.error(e, e);
				}

				resource.setLinkType(extLink.getLinkType());
				resource.setLabel(atts.getValue("http://www.w3.org/1999/xlink", "label"));
				resource.setRole(role);
				resource.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));
				resource.setType(type);
				resource.setUniqueCode(helper.getPosition().getLineNumber()+":"+helper.getPosition().getColNumber());
				resource.setId(atts.getValue("id"));
				ExtendedLink extendedLink = (ExtendedLink)getBase().get();
				resource.setExtendedId(extendedLink.getId());
				if("reference".equals(localName)){}
				token.set(resource);
				token.setImmediate(true);
			}else if("title".equals(type)){
				Title title = new TitleImpl("MEMORY");
				title.setType(type);
				ExtendedLink extLink = (ExtendedLink)unwrap(getParent(token));
				title.setLinkType(extLink.getLinkType());
				title.setExtendedLinkRole(extLink.getRole());
				token.set(title);
				token.setImmediate(true);
			}else if(uri.equalsIgnoreCase("http://www.xbrl.org/2006/ref")){

			}

			// This runs for every element that has an xlink:type: the entity on the token goes to
			// the base-class initialiser, and its unique code is then set from the parser
			// position.
			XBRLEntity xbrlEntity = (XBRLEntity)unwrap(token);
			super.initializeXBRLToken(uri, localName, qName, atts, xbrlEntity);
			xbrlEntity.setUniqueCode(helper.getPosition().getLineNumber()+":"+helper.getPosition().getColNumber());
		}else{
			unwrap(getParent(token));

			// Inside a footnote, nested markup is collected as HTML text
			if(footnote){
				// Each start tag is rebuilt from the raw qName, and every attribute is written as
				// qName="value" with the value XML-escaped, so a value of a&b is stored as
				// a&amp;b.
				htmlContent.append(Constants.OPEN_TAG).append(qName);

				for (int i=0;i<atts.getLength();i++){
					htmlContent.append(" ");
					htmlContent.append(atts.getQName(i)).append("=\"").append(StringEscapeUtils.escapeXml(atts.getValue(i))).append("\"");
				}
				htmlContent.append(Constants.CLOSE_TAG);
			}
		}

	}

	public void charactersToken(Token token, char[] ch, int start, int length)	throws SAXException {
		// Text is escaped before it is appended, so it sits alongside the rebuilt tags as markup
		// text. Outside a footnote, characters are ignored here and resource text comes from
		// getValue() when the element ends.
		if(footnote)
			htmlContent.append(StringEscapeUtils.escapeXml(new String(ch, start, length)));
	}

	/**
	 * The branches are checked in order. A resource ending sets its text and closes footnote
	 * capture, a footnoteLink ending adds nothing, and a child of a reference fills one reference
	 * field. Any other element ending while a footnote is open appends its end tag.
	 */
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
		Token parenttoken = getParent(token);
		Object object = unwrap(token);

		Object parent = null;
		if(parenttoken !=null)
			parent =  unwrap(parenttoken);

		if(object instanceof Resource){
			String content = getValue();
			if(object instanceof Footnote){
				// Because charactersToken also fills the buffer, any footnote with captured text
				// or child markup takes the escaped buffer, and getValue() is used only when
				// nothing was captured. Clearing the buffer and flag here lets the next footnote
				// start empty.
				content = (htmlContent.length() != 0)?htmlContent.toString():content;
				htmlContent.setLength(0);
				footnote = false;
			}
			((Resource) object).setTextContent(content);
		}else if(localName.equals(LinkbaseType.footnoteLink.name())){
			// nothing to do when a footnote link ends
		}else if(parent instanceof Reference){//For new Reference resource
			// Each recognised child local name sets one reference field from the element's text;
			// unrecognised names change nothing.
			Reference reference = (Reference)parent;

			if("Publisher".equals(localName))
				reference.setRefPublisher(getValue());
			else if("Name".equals(localName))
				reference.setRefName(getValue());
			else if("Number".equals(localName))
				reference.setRefNumber(getValue());
			else if("IssueDate".equals(localName))
				reference.setRefIssueDate(getValue());
			else if("Chapter".equals(localName))
				reference.setRefChapter(getValue());
			else if("Article".equals(localName))
				reference.setRefArticle(getValue());
			else if("Note".equals(localName))
				reference.setRefNote(getValue());
			else if("Section".equals(localName))
				reference.setRefSection(getValue());
			else if("Subsection".equals(localName))
				reference.setRefSubsection(getValue());
			else if("Paragraph".equals(localName))
				reference.setRefParagraph(getValue());
			else if("Subparagraph".equals(localName))
				reference.setRefSubparagraph(getValue());
			else if("Clause".equals(localName))
				reference.setRefClause(getValue());
			else if("Subclause".equals(localName))
				reference.setRefSubclause(getValue());
			else if("Appendix".equals(localName))
				reference.setRefAppendix(getValue());
			else if("Example".equals(localName))
				reference.setRefExample(getValue());
			else if("Page".equals(localName))
				reference.setRefPage(getValue());
			else if("Exhibit".equals(localName))
				reference.setRefExhibit(getValue());
			else if("Footnote".equals(localName))
				reference.setRefFootnote(getValue());
			else if("Sentence".equals(localName))
				reference.setRefSentence(getValue());
			else if("URI".equals(localName))
				reference.setRefURI(getValue());
			else if("URIDate".equals(localName))
				reference.setRefURIDate(getValue());

			// The parent reference is set on the child's own token, replacing whatever that token
			// held.
			token.set(reference);
		}else if(footnote){
			// Closing tags are written for nested footnote elements so the captured HTML pairs
			// with the start tags rebuilt in startToken.
			htmlContent.append(Constants.OPEN_END_TAG).append(qName).append(Constants.CLOSE_TAG);
		}
	}

}
