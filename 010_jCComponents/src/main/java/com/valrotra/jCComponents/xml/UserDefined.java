package com.valrotra.jCComponents.xml;

// User defined types like Simple type and Complex type
public class UserDefined extends Type{
}
