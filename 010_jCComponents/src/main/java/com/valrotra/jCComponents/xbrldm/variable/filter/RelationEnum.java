/*
 * Names the relation attributes a filter can carry, each in a literal form and an Expression form;
 * getRelationEnum looks one up by its local name.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum RelationEnum {
    linkrole
    ,linkroleExpression
    ,linkname
    ,linknameExpression
    ,arcrole
    ,arcroleExpression
    ,arcname
    ,arcnameExpression
    ,axis
    ,axisExpression
    ,formulaAxis
    ,formulaAxisExpression
    ,generations
    ,generationsExpression
    ,relationshipSource
    ,relationshipSourceExpression;

    /**
     * Matches the exact constant name, case included, so "Linkrole" finds nothing; a null or
     * unknown name returns null instead of throwing as valueOf would.
     */
    public static RelationEnum getRelationEnum(String localName) {
        if (localName == null) {
            return null;
        }
        for (RelationEnum re : RelationEnum.values()) {
            if (re.name().equals(localName)) {
                return re;
            }
        }
        return null;
    }
}
