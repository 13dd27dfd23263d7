/*
 * Drives a Bushchat validation from a GUIProperty and returns the result files as FileSheet
 * entries. Both validate methods follow the same order: log the options, create a fresh Bushchat,
 * set input, properties and features, call validate, copy the reporting delimiter back into the
 * property, and collect result paths through getResultSheet. The XBRL path takes one instance or
 * schema file; the iXBRL path takes every listed file.
 */
package com.valrotra.validator.validatorapi;

import com.valrotra.bushchat.Bushchat;
import com.valrotra.bushchat.Result;
import com.valrotra.bushchat.transformer.FormulaCsvTOExcel;
import com.valrotra.bushchat.utils.Feature;
import com.valrotra.bushchat.utils.Property;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.verify.tprocessor.impl.renderer.RendererFactory;
import com.valrotra.jCComponents.ruleReg.Specification;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ValidatorImpl implements ValidatorInterface{

    private static final Logger logger=Logger.getLogger(ValidatorImpl.class);
    /**
     * Logs these options at info level only.
     */
    private void displayProperties(GUIProperty property) {
        
        logger.info("Specifications: " + property.getSpecifications());
        logger.info("File Type: " + property.getFileType());
        logger.info("File Path: " + property.getInstanceFilePath());
        logger.info("XSD Path: " + property.getXsdFilePath());
        logger.info("URI Mapping: " + property.getUriMapPath());
        logger.info("Preload Taxonomy: " + property.isPreloadTaxonomy());
        logger.info("Parameter Source: " + property.getParameterFilePath());
    }
    
  @Override
    public ArrayList<FileSheet> validateXBRL(GUIProperty property) throws Exception{
        displayProperties(property);
        // Both one-element arrays are built up front, but only the one matching the file type is
        // passed as input.
        String [] instancePaths=new String [1];
        instancePaths[0]=property.getInstanceFilePath();
        String [] schemaPaths=new String [1];
        schemaPaths[0]=property.getXsdFilePath();
        Bushchat bushchat=new Bushchat();
        // Any file type other than INSTANCE, including null, takes the schema branch with
        // Feature.s.
        if(FileType.INSTANCE==property.getFileType()){
            bushchat.setProperty(Property.input,instancePaths);
            bushchat.setFeature(Feature.x);
        }
        else{
            bushchat.setProperty(Property.input,schemaPaths);
            bushchat.setFeature(Feature.s);
        }
        EnumSet<Specification> specifications=getSpecification(property.getSpecifications());
        bushchat.setProperty(Property.specification, specifications);
        // Table output needs both Feature.T and a renderer type. The set holds exactly the one
        // type taken from the property.
        if(property.isGenerateTableLayout()){
            bushchat.setFeature(Feature.T);
            Set<RendererFactory.TableRendererType> rendType=new HashSet<>(1);
            rendType.add(property.getTableRendererType());
            bushchat.setProperty(Property.tableRendererType,rendType);
        }
        if(property.isDisableSchemaValidation()){
            bushchat.setFeature(Feature.d);
        }
        if(property.isPreloadTaxonomy()){
            bushchat.setFeature(Feature.p);
        }
        // The URI mapping is skipped for both null and the empty string, while the later options
        // are skipped only for null.
        if(property.getUriMapPath()!=null && !property.getUriMapPath().equals("")){
            bushchat.setProperty(Property.urimapping,property.getUriMapPath());
        }
        if(property.getFlpType()!=null){
            bushchat.setProperty(Property.formulaLabelPolicy,property.getFlpType());
        }
        if(property.getFlpFilePath()!=null){
            bushchat.setProperty(Property.formulaLabelPolicySource,property.getFlpFilePath());
        }
        if(property.getParameterFilePath()!=null){
            bushchat.setProperty(Property.globalParameterSource,property.getParameterFilePath());
        }
        bushchat.validate();
		 // Reads the delimiter from the policy after validate and stores it on the property;
		 // getResultSheet passes the same value to FormulaCsvTOExcel.
		 property.setDelimiter(bushchat.getPolicy().getReportingDelimiter());
        return getResultSheet(bushchat);
    }
    @Override
    public ArrayList<FileSheet> validateIXBRL(GUIProperty property) throws Exception{
        displayProperties(property);
        EnumSet<Specification> specSet=getSpecification(property.getSpecifications());
        Bushchat bushchat=new Bushchat();
        bushchat.setFeature(Feature.X);
        bushchat.setProperty(Property.input,getIXBRLInputs(property.getIxbrlFiles()));
        bushchat.setProperty(Property.specification, specSet);
        if(property.isGenerateTableLayout()){
            bushchat.setFeature(Feature.T);
            Set<RendererFactory.TableRendererType> rendType=new HashSet<>(1);
            rendType.add(property.getTableRendererType());
            bushchat.setProperty(Property.tableRendererType,rendType);
        }
        if(property.isDisableSchemaValidation()){
            bushchat.setFeature(Feature.d);
        }
        if(property.isPreloadTaxonomy()){
            bushchat.setFeature(Feature.p);
        }
        if(property.getFlpType()!=null){
            bushchat.setProperty(Property.formulaLabelPolicy,property.getFlpType());
        }
        if(property.getFlpFilePath()!=null){
            bushchat.setProperty(Property.formulaLabelPolicySource,property.getFlpFilePath());
        }
        if(property.getParameterFilePath()!=null){
            bushchat.setProperty(Property.globalParameterSource,property.getParameterFilePath());
        }
        bushchat.validate();
		property.setDelimiter(bushchat.getPolicy().getReportingDelimiter());
        return getResultSheet(bushchat);
    }   
    /**
     * Example: a FORMULA trace with an output path adds two entries, first the headerless output
     * and then the error sheet with a header from getErrors. A TABLE trace adds its output the
     * same way, without conversion, and any other specification adds only the error sheet.
     */
    private ArrayList<FileSheet> getResultSheet(Bushchat bushchat) throws Exception{
        ArrayList<FileSheet> errSheets=new ArrayList<>();
        
        Result result=bushchat.getResult();
        Set<Specification> specSet=result.getSpecifications();
        Iterator<Specification> itr=specSet.iterator();
        while(itr.hasNext()){
            Specification spec=itr.next();
            List<ErrorTrace> specsErrs=result.getSpecificationMessages(spec);
            for(ErrorTrace et:specsErrs){
                FileSheet fs=new FileSheet();
                // getErrors and getOutput are cast to String, so a value of any other type throws
                // ClassCastException.
                fs.path=(String)(et.getErrors());
                fs.header=true;
                if(Specification.FORMULA==spec){
                   Object path=et.getOutput();
                    if(path!=null){
                    String formulaOut=(String) path;
                    // The formula output file is passed to FormulaCsvTOExcel with the reporting
                    // delimiter before it is listed.
                    FormulaCsvTOExcel.convertToCsv(formulaOut, bushchat.getPolicy().getReportingDelimiter());
                    FileSheet fsTemp=new FileSheet();
                    fsTemp.path=formulaOut;
                    fsTemp.header=false;
                    errSheets.add(fsTemp);
                    
                    }
                }
                else if(Specification.TABLE==spec){
                   Object path=et.getOutput();
                    if(path!=null){
                    FileSheet fsTemp=new FileSheet();
                    fsTemp.path=(String)path;
                    fsTemp.header=false;
                    errSheets.add(fsTemp);
                   
                    }
                }
                
                
                errSheets.add(fs);
            }
        }
        // Schema error sheets are appended after all specification sheets, and only when
        // Feature.d, which isDisableSchemaValidation turns on, is not set.
        if(!bushchat.getPolicy().isSetBushchatFeature(Feature.d)){
            List<ErrorTrace> schemaErrs=result.getSchemaMessages();
            for(ErrorTrace et:schemaErrs){
                FileSheet fsn=new FileSheet();
                fsn.header=true;
                fsn.path=(String)(et.getErrors());
                errSheets.add(fsn);
            }
        }else {
            return errSheets;
        }
        
        return errSheets;
    }
    /**
     * The absolute paths keep the list order; an empty list yields an empty array.
     */
    private String [] getIXBRLInputs(List<File> fileList){
        String [] inputs=new String[fileList.size()];
        for(int i=0;i<fileList.size();i++){
            inputs[i]=fileList.get(i).getAbsolutePath();
        }
        return inputs;
    }
    /**
     * EnumSet keeps one entry per specification, in enum order. If getSpecification returns null
     * for a name, EnumSet.add throws NullPointerException.
     */
    private EnumSet<Specification> getSpecification(List<String> specList){
        EnumSet<Specification> specs=EnumSet.noneOf(Specification.class);
        for(int i=0;i<specList.size();i++){
            specs.add(Specification.getSpecification(specList.get(i)));
        }
        return specs;
    }
}
