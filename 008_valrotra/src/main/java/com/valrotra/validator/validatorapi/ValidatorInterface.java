/*
 * Declares the two validation entry points and FileSheet, which pairs one result CSV path with
 * whether it gets the six-column error header.
 */
package com.valrotra.validator.validatorapi;

import java.util.ArrayList;

public interface ValidatorInterface {
    
    ArrayList<FileSheet> validateXBRL(GUIProperty property) throws Exception;
    ArrayList<FileSheet> validateIXBRL(GUIProperty property) throws Exception;
    
    public class FileSheet{
        String path;
        boolean header;
     
        public String getPath(){
            return path;
        }
        public boolean isHeader(){
            return header;
        }
    }
}
