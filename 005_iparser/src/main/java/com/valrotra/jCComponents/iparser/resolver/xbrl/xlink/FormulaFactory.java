/*
 * Builds the model object for a formula filter child element met during SAX parsing and stores it
 * in the current token, choosing by the element's local name with case ignored. A "member" under
 * an explicit dimension filter, a "qname" and a "qnameExpression" each get a new model whose id is
 * the parse position. "variable", "linkrole", "arcrole" and "axis" hand the parent member model on
 * to their own token, so whatever their handling adds lands on that same member. For any other
 * element, or a non-matching parent, the token is not set.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.ExplicitDimensionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MemberModel;
import com.valrotra.jCComponents.xbrldmImpl.QNameModelImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.MemberModelImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;

/**
 * Creates the filter tokens (members, qnames) for formula filter elements.
 */
public class FormulaFactory {

	/**
	 * Shared by all calls; every debug message below is guarded by isDebugEnabled so the string
	 * concatenation is skipped when debug is off.
	 */
	private static Logger logger = LogManager
			.getLogger(FormulaFactory.class);

	/* Sets the token for a filter element; the id is built from the parse position */
	public static final void setFilterFactory(String localName, Token token,Helper helper,
			Attributes atts, Object parentToken, String uri) {

		// localName must be non-null or equalsIgnoreCase throws; "Member" or "MEMBER" match as
		// well as "member".
		if( localName.equalsIgnoreCase("member") ) {
			if (parentToken instanceof ExplicitDimensionFilter) {
				MemberModel bMemberModel = new MemberModelImpl("MEMORY");
				bMemberModel.setId((String.valueOf(helper.getPosition()
						.getLineNumber()
						+ ":" + helper.getPosition().getColNumber())));
				bMemberModel.setUniqueCode((String.valueOf(helper.getPosition()
						.getLineNumber()
						+ ":" + helper.getPosition().getColNumber())));
				bMemberModel.setLocalName(localName);
				token.set(bMemberModel);
			}
		} else if (localName.equalsIgnoreCase("qname")) {
			if(logger.isDebugEnabled()){
				logger.debug("EXPLICIT FILTER QNAME MEMEBR :" + localName	+ " parent : " + parentToken);
			}
			QNameModel qNameModel = new QNameModelImpl("MEMORY");
			qNameModel.setId((String.valueOf(helper.getPosition()
					.getLineNumber()
					+ ":" + helper.getPosition().getColNumber())));
			qNameModel.setUniqueCode((String.valueOf(helper.getPosition()
					.getLineNumber()
					+ ":" + helper.getPosition().getColNumber())));
			// The QnameEnum type is what separates a literal qname from a qnameExpression, since
			// both models are otherwise built the same way.
			qNameModel.setType(QnameEnum.QNAME);
			qNameModel.setLocalName(localName);
			token.set(qNameModel);
		} else if (localName.equalsIgnoreCase("qnameExpression")) {
			if(logger.isDebugEnabled()){
				logger.debug("EXPLICIT FILTER TABLE_QNAME_EXPRESSION :" + localName	+ " parent : " + parentToken);
			}
			QNameModel qNameModel = new QNameModelImpl("MEMORY");
			// Only the id is set for a qnameExpression; no unique code is assigned here.
			qNameModel.setId((String.valueOf(helper.getPosition()
					.getLineNumber()
					+ ":" + helper.getPosition().getColNumber())));
			qNameModel.setType(QnameEnum.QNAMEEXPRESSION);
			qNameModel.setLocalName(localName);
			token.set(qNameModel);
		}
		else if (localName.equalsIgnoreCase("variable")) {
			if(logger.isDebugEnabled()){
				logger.debug("TABLE_VARIABLE :" + localName	+ " parent : " + parentToken);
			}
			// The parent is passed on as the token only when it is a MemberModelImpl; any other
			// parent leaves this token unset.
			if ( parentToken instanceof MemberModelImpl ) {
				MemberModel bMemberModel = (MemberModel) parentToken;
				token.set(bMemberModel);
			}
		}else if (localName.equalsIgnoreCase("linkrole")) {
			if(logger.isDebugEnabled()){
				logger.debug("TABLE_LINKROLE :" + localName	+ " parent : " + parentToken);
			}
			if ( parentToken instanceof MemberModelImpl ) {
				MemberModel bMemberModel = (MemberModel) parentToken;
				token.set(bMemberModel);
			}
		}
		else if (localName.equalsIgnoreCase("arcrole")) {
			if(logger.isDebugEnabled()){
				logger.debug("XLINKARCROLE :" + localName	+ " parent : " + parentToken);
			}
			if ( parentToken instanceof MemberModelImpl ) {
				MemberModel bMemberModel = (MemberModel) parentToken;
				token.set(bMemberModel);
			}
		}else if (localName.equalsIgnoreCase("axis")) {
			if(logger.isDebugEnabled()){
				logger.debug("TABLE_AXIS :" + localName	+ " parent : " + parentToken);
			}
			if ( parentToken instanceof MemberModelImpl ) {
				MemberModel bMemberModel = (MemberModel) parentToken;
				token.set(bMemberModel);
			}
		} else if (localName.equalsIgnoreCase("dimension")) {
			if(logger.isDebugEnabled()){
				logger.debug("DIMENSION :" + localName	+ " parent : " + parentToken);
			}
			if (parentToken instanceof ExplicitDimensionFilter) {
			}
		}


	}

}
