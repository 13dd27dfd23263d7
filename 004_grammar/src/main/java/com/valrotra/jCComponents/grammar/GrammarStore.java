package com.valrotra.jCComponents.grammar;

import com.valrotra.jCComponents.utils.CyclicReferenceException;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Common interface for Grammar store
 *
 */
public interface GrammarStore {
    
   /**
    * Returned by getContentType and getComplexCompositor when the model, the element declaration
    * or its complex type cannot be found.
    */
   public static final short EMPTY = -1;
    
		/**
		 * The CONTENTTYPE_ values mirror the content type codes of XSComplexTypeDefinition,
		 * because getContentType passes that value through unchanged.
		 */
		public static final short CONTENTTYPE_EMPTY = 0;
	        
		public static final short CONTENTTYPE_SIMPLE = 1;
       
		public static final short CONTENTTYPE_ELEMENT = 2;
        
		public static final short CONTENTTYPE_MIXED = 3;
     
		/**
		 * The COMPOSITOR_ values mirror XSModelGroup compositor codes, because
		 * getComplexCompositor returns the model group's value directly.
		 */
		public static final short COMPOSITOR_SEQUENCE = 1;
        
		public static final short COMPOSITOR_CHOICE = 2;
   
		public static final short COMPOSITOR_ALL = 3;
            
    public boolean hasGrammar(String nameSpace);

    /**
     * Returns {name, namespace} of the outermost head of the substitution group chain, or null
     * when the element is not declared.
     */
    public String[] getBaseSubstitutionGroup(String nameSpace, String localName);

    /**
     * Returns {name, namespace} of the first type in the XML Schema namespace reached by walking
     * base types; an unknown type comes back as the given pair.
     */
    public String[] getXMLType(String nameSpace, String localName);

    /**
     * Returns {name, namespace} of the direct base type only, or null.
     */
    public String[] getParentType(String nameSpace, String localName);

    /**
     * For an anonymous type the name of its base type is reported instead.
     */
    public QName getElementType(String nameSpace, String localName);

    /**
     * Returns {name, namespace} of the immediate substitution group head only, or null.
     */
    public String[] getSubstitutionGrp(String nameSpace, String localName);

    public String getSubstitutionGroup(String nameSpace, String localName);
    
    /**
     * Gets elements referred by the element. This list is retrieved from referred complex type.
     * If no CT is present or CT has simple type or empty elements then return EMPTY_LIST
     * @param namespace
     * @param localName
     * @return
     * @throws CyclicReferenceException 
     */
    List<QName> getElementRefs(String namespace, String localName) throws CyclicReferenceException;

    short getContentType(String namespace, String localName);   
    
    /**
     * Determines if an element is global element or local to CT
     * @param namespace
     * @param localName
     * @return 
     */
    boolean isElementGlobal(String namespace, String localName);
    
    /**
     * Returns the compositor for the complex type of the given element
     * @param namespace
     * @param localName
     * @return 
     */
    short getComplexCompositor(String namespace, String localName);
    
    /**
     * Returns list of attributes defined for the complex type of the given element
     * @param namespace
     * @param localName
     * @return 
     */
    List<Attribute> getAttributes(String namespace, String localName);
    
    /**
     * Returns true if the complex type of the given element supports any attributes
     * @param namespace
     * @param localName
     * @return 
     */
    boolean hasAnyAttributeDefined(String namespace, String localName);
    
    
    /**
     * Returns false on any validation or I/O failure; errors are logged, not thrown.
     */
    boolean schemaValidate(String xmlContent);
    
    boolean hasID(String nameSpace, String localName);
    
    public interface Attribute{
        boolean isGlobal();
        String getNamespace();
        boolean isRequired();
        String getName();
        /**
         * Gets the built-in schema type the attribute's type derives from
         * Descends through the type hierarchy until a type in the XML Schema namespace is found
         * @return 
         */
        QName getType();        
    }

    /**
     * The set holds names of named simple and complex types in the namespace; elements are not
     * included.
     */
    Set<QName> getSimpleTypeAndComplexTypeElements(String namespace);
    
    /**
     * Returns complex type names chosen by their attribute namespaces and particle content.
     */
    Set<QName> getComplexTypeHavingForm(String namespace);
    
    /**
     * Returns the abstract information of annotated element
     * @param namespace
     * @param localName
     * @return 
     */
    boolean isAbstract(String namespace, String localName);
    
    /**
     * Returns true if the type of the given element is the given type or derives from it
     * @param element
     * @param type
     * @return 
     */
    boolean isElementOfType(QName element, QName type);
    
    
}
