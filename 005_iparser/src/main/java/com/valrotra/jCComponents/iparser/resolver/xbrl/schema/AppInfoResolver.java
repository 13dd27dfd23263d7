/*
 * Handles the content of an xs:appinfo element. It builds an AppInfo listing the names of the
 * elements inside it, creates RoleType and ArcroleType entities with their definition and usedOn
 * values, and builds xlink simple references. An embedded linkbase is passed to nested resolvers
 * held on stackResolver. A linkbase element with an empty stack, or any element while the stack is
 * non-empty, asks a factory built from resolverSet for a resolver class. A returned class pushes a
 * new resolver; otherwise the top resolver carries on. At each end event the top resolver's result
 * is copied into this token, and that resolver is popped when the element named like its base
 * entity closes.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.resolver.ResolverFactoryImpl;
import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.ContextResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.ContextResolver1;
import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.FactResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.InstanceResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.UnitResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.ArcRoleTypeResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.ExtendedLinkResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.GenericLinkResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.LinkbaseResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.RoleTypeResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.SimpleResolver;
import com.valrotra.jCComponents.pipit.resolver.Resolver;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.resolver.ResolverRegistryHandler;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.schema.AppInfo;
import com.valrotra.jCComponents.xbrldm.xlink.Simple;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.SchemaRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.AppInfoImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.SimpleImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AppInfoResolver extends XBRLResolver{

	/**
	 * usedOn names gathered while inside the current roleType or arcroleType. They are copied into
	 * that entity and cleared at its end, so they never carry over to the next type.
	 */
	private List<QName> usedon = new ArrayList<QName>(3); //by default resizable. 
	/**
	 * Namespace and local name, with no prefix, of every element started under this resolver
	 * except appinfo itself, including elements handled by nested resolvers.
	 */
	private List<QName> appInfoEleList =  new ArrayList<>();
	/**
	 * One AppInfo per resolver instance; it is placed on the appinfo token and gets its element
	 * list when appinfo ends.
	 */
	private AppInfo appInfo = new AppInfoImpl("MEMORY");
	/**
	 * A static registry shared by all instances and filled once by the static initializer. It is
	 * handed to every factory built in startToken.
	 */
	private static final Set<Class<? extends Resolver>> resolverSet = new HashSet<Class<? extends Resolver>>(14);
	private ResolverFactory resolverFactory =null;
	/**
	 * Nested resolvers, newest first; push and peekFirst both work on the head.
	 */
	private Deque<Resolver> stackResolver = new ArrayDeque<>();

	static {
		// Runs at class load, so the set is filled before any instance builds a factory.
		resolverSet();
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {
		// The parent's identity tells whether the ending element is a child of roleType or
		// arcroleType; those branches come before the type's own end.
		Token parent = getParent(token);

		if ("appinfo".equals(localName))
		{
			appInfo.setElements(appInfoEleList);
		}
		else if ("roleType".equals(parent.getIdentity()))
		{
			if("definition".equalsIgnoreCase(localName))
			{
				((RoleType)unwrap(getParent(token))).setDefinition(getValue());
			}
			else if ("usedOn".equalsIgnoreCase(localName))
			{
				// The usedOn text is a prefixed name, resolved through the helper's current
				// namespace bindings.
				javax.xml.namespace.QName qname = helper.getQName(getValue());
				usedon.add(new QNameImpl(qname.getNamespaceURI(), qname.getLocalPart(), qname.getPrefix()));
			}
		}
		else if("roleType".equals(localName)){
			((RoleType)unwrap(token)).setUsedOn(new ArrayList<>(usedon));
			// Cleared only after the copy above, so the entity keeps its own list.
			usedon.clear();
		}
		else if ("arcroleType".equals(parent.getIdentity()))
		{
			if ("definition".equalsIgnoreCase(token.getIdentity()))
			{
				((ArcroleType)unwrap(getParent(token))).setDefinition(getValue());
			}
			else if ("usedOn".equalsIgnoreCase(localName))
			{
				javax.xml.namespace.QName qname = helper.getQName(getValue());
				usedon.add(new QNameImpl(qname.getNamespaceURI(), qname.getLocalPart(), qname.getPrefix()));
			}
		}
		else if("arcroleType".equals(localName))
		{
			((ArcroleType)unwrap(token)).setUsedOn(new ArrayList<>(usedon));
			usedon.clear();
		}
		else if(!stackResolver.isEmpty())
		{
			// The most recently pushed resolver receives the end event.
			Resolver resolver = stackResolver.peekFirst();
			resolver.end(uri, localName, qName);
			// An immediate token from the nested resolver is preferred; otherwise its base entity
			// is used.
			Token t = resolver.getImmediateToken();
			if(t != null && t.isImmediate())
			{ //If return object is immediate will be true
				token.set(unwrap(t));
			}
			else
			{
				token.set(unwrap(resolver.getBase()));
			}
			// Marked immediate, like the roleType, arcroleType and reference entities built in
			// startToken.
			token.setImmediate(true);
			// A resolver whose base entity has local name linkbase, for example, stays on the
			// stack until </linkbase> closes.
			if(localName.equals(((XBRLEntity)unwrap(resolver.getBase())).getLocalName()))
				stackResolver.pop();
		}	
	}

	@Override	
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {

		// appinfo itself is not listed among its elements.
		if(!"appinfo".equalsIgnoreCase(localName)){
			appInfoEleList.add(new QNameImpl(uri, localName, null));
		}

		if ("appinfo".equalsIgnoreCase(localName))
		{
			token.set(appInfo);
		} 
		else if ("roleType".equalsIgnoreCase(localName)) 
		{
			RoleType roleType = new RoleTypeImpl("MEMORY");
			// A missing roleURI becomes an empty string, while id is stored even when null.
			roleType.setRoleURI(atts.getValue("roleURI") == null ? "" : atts.getValue("roleURI"));
			roleType.setId(atts.getValue("id"));
			token.set(roleType);
			token.setImmediate(true);	
		}
		else if ("arcroleType".equalsIgnoreCase(localName)) 
		{
			ArcroleType arcRoleType = new ArcroleTypeImpl("MEMORY");
			arcRoleType.setArcroleURI(atts.getValue("arcroleURI") == null ? "" : atts.getValue("arcroleURI"));
			arcRoleType.setId(atts.getValue("id") == null ? "" : atts.getValue("id"));
			arcRoleType.setCyclesAllowed(atts.getValue("cyclesAllowed") == null ? "" : atts.getValue("cyclesAllowed"));
			// Missing arcroleURI, id and cyclesAllowed have already become empty strings at this
			// point.
			super.initializeXBRLToken(uri, localName, qName, atts, arcRoleType);
			token.set(arcRoleType);
			token.setImmediate(true);
		}
		else if("linkbaseRef".equalsIgnoreCase(localName)|| localName.equals("roleRef") || localName.equals("arcroleRef"))
		{
			Simple simple = null;
			if(localName.equals("roleRef"))
			{
				simple = new RoleRefImpl("MEMORY");
				((RoleRefImpl)simple).setRoleURI(atts.getValue("roleURI")==null?"":atts.getValue("roleURI"));
			}
			else if(localName.equals("arcroleRef"))
			{
				simple = new ArcroleRefImpl("MEMORY");
				((ArcroleRefImpl)simple).setArcroleURI(atts.getValue("arcroleURI")==null?"":atts.getValue("arcroleURI"));
			}
			else if(localName.equals("schemaRef"))
			{
				simple = new SchemaRefImpl("MEMORY");
			}
			else if(localName.equals("linkbaseRef"))
			{
				simple = new LinkbaseRefImpl("MEMORY");
			}
			else
			{
				simple = new SimpleImpl("MEMORY");
			}
			// xlink attributes, including show and actuate below, are looked up by namespace
			// URI, so any prefix works.
			simple.setRole(atts.getValue("http://www.w3.org/1999/xlink", "role"));
			simple.setArcrole(atts.getValue("http://www.w3.org/1999/xlink", "arcrole"));
			simple.setType(atts.getValue("http://www.w3.org/1999/xlink", "type"));
			simple.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));
			String href = atts.getValue("http://www.w3.org/1999/xlink", "href");
			if(href != null) 
			{
				try 
				{
					// The href is resolved through the helper and passed to hoardURI. Either
					// failure is rethrown as a SAXException, which ends the parse.
					URI hrefURI = helper.resolveURI(href);
					simple.setHref(hrefURI.toString());
					helper.hoardURI(hrefURI);
				} catch (XMLException e) {
					throw new SAXException(href + "cannot be resolved.", e);
				} catch (URISyntaxException e) {
					throw new SAXException(href + "cannot be resolved.", e);
				}
			} else {
				// A missing href becomes an empty string.
				simple.setHref("");
			}
			simple.setShow(atts.getValue("http://www.w3.org/1999/xlink", "show") == null ? "" : atts.getValue("http://www.w3.org/1999/xlink", "show"));
			simple.setActuate(atts.getValue("http://www.w3.org/1999/xlink", "actuate") == null ? "" : atts.getValue("http://www.w3.org/1999/xlink", "actuate"));
			token.set(simple);
			token.setImmediate(true);	
		}
		// <linkbase> elements exists inside <appinfo>
		// <linkbase> element starts a LinkbaseResolver.
		// Otherwise currentResolver will be AppInfoResolver.

		if (("linkbase".equals(localName) && stackResolver.isEmpty()) || !stackResolver.isEmpty()) 
		{
			// A new factory is built for every element that enters this branch, always from the
			// same static registry.
			resolverFactory = new ResolverFactoryImpl(new ResolverRegistryHandler(resolverSet));

			Class<? extends Resolver> clazz = resolverFactory.resolve(uri, localName, qName, atts);
			Resolver resolver = resolverFactory.getResolver(clazz);
			// A null class means no registered resolver claims the element, so the current top
			// resolver handles it. The instance obtained for the null class is discarded.
			if(clazz != null)
			{
				stackResolver.push(resolver);
				resolver.setHelper(helper);
			}
			else
			{
				resolver = stackResolver.peekFirst();
			}
			resolver.start(uri, localName, qName, atts);
		}
		// Any entity placed on the token above gets the common XBRL initialization. When nothing
		// was set, unwrap gives null and the step is skipped.
		XBRLEntity xbrlToken = (XBRLEntity) unwrap(token);
		if(xbrlToken != null)
		{
			super.initializeXBRLToken(uri, localName, qName, atts, xbrlToken);
		}
	}

	/**
	 * Fills the static registry that every nested factory chooses from, including AppInfoResolver
	 * itself.
	 */
	public static Set<Class<? extends Resolver>> resolverSet() {
		resolverSet.add(InstanceResolver.class);
		resolverSet.add(SchemaResolver.class);
		resolverSet.add(LinkbaseResolver.class);
		resolverSet.add(ContextResolver.class);
		resolverSet.add(UnitResolver.class);
		resolverSet.add(FactResolver.class);
		resolverSet.add(ExtendedLinkResolver.class);
		resolverSet.add(SimpleResolver.class);
		resolverSet.add(RoleTypeResolver.class);
		resolverSet.add(ArcRoleTypeResolver.class);
		resolverSet.add(ImportResolver.class);
		resolverSet.add(ConceptResolver.class);
		resolverSet.add(GenericLinkResolver.class);
		resolverSet.add(ContextResolver1.class);
		resolverSet.add(IncludeResolver.class);
		resolverSet.add(AppInfoResolver.class);
		resolverSet.add(XSDElementResolver.class);
		return resolverSet;
	}

}
