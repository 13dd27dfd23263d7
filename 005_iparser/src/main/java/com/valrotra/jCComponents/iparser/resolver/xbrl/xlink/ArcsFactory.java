/*
 * Turns an XLink arc element, read from SAX start-element data, into a new arc object of the
 * matching implementation and copies the arc-specific attributes onto it. The implementation is
 * chosen by local name alone, except that the three variable arcs also need the element namespace
 * to equal the 2008 variable namespace. The store type string goes unchanged to whichever
 * constructor is picked. The helper is consulted only to turn prefixed name attributes into
 * qualified names.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.xbrldm.tbldm.Axis;
import com.valrotra.jCComponents.xbrldm.tbldm.TableParameterArc;
import com.valrotra.jCComponents.xbrldm.variable.VariableArc;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.BreakdownTreeArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.DefinitionNodeSubtreeArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableBreakdownArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableParameterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableSetFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;

public class ArcsFactory {
	private static Logger logger = LogManager.getLogger(ArcsFactory.class);
	
	/**
	 * Returns null when the local name matches no branch, or when a variable arc comes from
	 * another namespace, so callers must handle a null result. The qName argument is not read.
	 */
	public final static Arcs getInstance(String uri, String localName, String qName, Attributes atts, String storeType, Helper helper){
		if(logger.isDebugEnabled())
			logger.debug("ArcsFactory getInstance Localname="+localName);
		Arcs arc = null;
		if ("tableBreakdownArc".equals(localName)) {
			arc = new TableBreakdownArcImpl(storeType);
			// The axis text goes straight to Axis.valueOf, so it must match an Axis constant name
			// exactly, case included.
			String tableAxis = atts.getValue("axis");
			((TableBreakdownArcImpl)arc).setAxis(Axis.valueOf(tableAxis));
		}else if ("breakdownTreeArc".equals(localName)) {
			arc = new BreakdownTreeArcImpl(storeType);
		}else if ("definitionNodeSubtreeArc".equals(localName)) {
			arc = new DefinitionNodeSubtreeArcImpl(storeType);
		}else if ("tableFilterArc".equals(localName)) {
			arc = new TableFilterArcImpl(storeType);
			String complement = atts.getValue("complement");
			// A missing complement leaves the arc's own default untouched. The variable filter
			// arcs below differ: parseBoolean turns a missing attribute there into false.
			if (complement != null) {
				((TableFilterArcImpl)arc).setComplement(Boolean.parseBoolean(complement));
			}
		}else if ("tableParameterArc".equals(localName)) {
			arc = new TableParameterArcImpl(storeType);
			String name = atts.getValue("name");
			// Only a name with exactly one colon is resolved as prefix:local. For example "p:x"
			// splits into two parts and goes to the helper, while "x" or "a:b:c" is stored whole
			// as a local part with no namespace and no prefix.
			if (name != null && name.split("\\:").length == 2) {
				QName qN = helper.getQName(name);
				((TableParameterArc)arc).setNameAttribute(new QNameImpl(qN.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			}else{
				((TableParameterArc)arc).setNameAttribute(new QNameImpl(null, name, null));
			}
		}else if ("arc".equals(localName)) {
			arc = new ArcsImpl(storeType);
		}else if ("aspectNodeFilterArc".equals(localName)) {
			arc = new AspectNodeFilterArcImpl(storeType);
			String complement = atts.getValue("complement");
			if (complement != null) {
				((AspectNodeFilterArcImpl)arc).setComplement(Boolean.parseBoolean(complement));
			}
		}else if ("variableArc".equals(localName) && "http://xbrl.org/2008/variable".equals(uri)) {
			arc = new VariableArcImpl(storeType);
			String name = atts.getValue("name");
			if (name != null && name.split("\\:").length == 2) {
				QName qN = helper.getQName(name);
				((VariableArc)arc).setName(new QNameImpl(qN.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			}else{
				((VariableArc)arc).setName(new QNameImpl(null, name, null));
			}
		}else if ("variableFilterArc".equals(localName) && "http://xbrl.org/2008/variable".equals(uri)) {
			arc = new VariableFilterArcImpl(storeType);
			((VariableFilterArcImpl)arc).setCover(Boolean.parseBoolean(atts.getValue("cover")));
			((VariableFilterArcImpl)arc).setComplement(Boolean.parseBoolean(atts.getValue("complement")));
		}else if ("variableSetFilterArc".equals(localName) && "http://xbrl.org/2008/variable".equals(uri)) {
			arc = new VariableSetFilterArcImpl(storeType);
			((VariableSetFilterArcImpl)arc).setComplement(Boolean.parseBoolean(atts.getValue("complement")));
		}
		return arc;
	}
}
