/*
 * Inherits all behaviour from GenericLinkModelImpl and adds only the TableLinkModel type.
 */
package com.valrotra.jCComponents.api;

public class TableLinkModelImpl extends GenericLinkModelImpl 
    implements TableLinkModel
{

}
