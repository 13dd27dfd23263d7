/*
 * Carries the options chosen in the user interface into ValidatorImpl, which reads them to
 * configure one validation run. It also carries one value back: the reporting delimiter, which
 * ValidatorImpl writes after validation. Fields are plain references with no checks, so a list
 * handed in is stored and returned as the same object.
 */
package com.valrotra.validator.validatorapi;

import com.valrotra.verify.tprocessor.impl.renderer.RendererFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GUIProperty {

    /**
     * Each name is mapped through Specification.getSpecification into an EnumSet, so duplicates
     * count once. A null list makes that loop throw NullPointerException.
     */
    private ArrayList<String> specifications;
    /**
     * INSTANCE makes validateXBRL use instanceFilePath; any other value, null included, makes it
     * use xsdFilePath instead.
     */
    private FileType fileType;
    private String instanceFilePath;
    private String xsdFilePath;
    /**
     * flpType, flpFilePath and parameterFilePath are each forwarded only when non-null, so an
     * empty string is still passed on.
     */
    private String flpType;
    private String flpFilePath;
    /**
     * validateXBRL forwards this only when it is neither null nor empty; validateIXBRL does not
     * read it.
     */
    private String uriMapPath;
    private String parameterFilePath;
    /**
     * These booleans default to false, so a switch that is never set adds no feature.
     */
    private boolean preloadTaxonomy;
    private boolean disableSchemaValidation;
    private boolean generateTableLayout;
    /**
     * This is read only when generateTableLayout is true, and is then placed into a one-element
     * set.
     */
    private RendererFactory.TableRendererType tableRendererType;
    /**
     * Only validateIXBRL uses these, sending every file's absolute path in list order as input.
     */
    private List<File> ixbrlFiles;
    /**
     * This is null until a validate call completes, when it receives the policy's reporting
     * delimiter.
     */
    private String delimiter;

    /**
     * @return the specifications
     */
    public ArrayList<String> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(ArrayList<String> specs) {
        this.specifications = specs;
    }

    /**
     * @return the fileType
     */
    public FileType getFileType() {
        return fileType;
    }

    /**
     * @param fileType the fileType to set
     */
    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * @return the instanceFilePath
     */
    public String getInstanceFilePath() {
        return instanceFilePath;
    }

    /**
     * @param instanceFilePath the instanceFilePath to set
     */
    public void setInstanceFilePath(String instanceFilePath) {
        this.instanceFilePath = instanceFilePath;
    }

    /**
     * @return the xsdFilePath
     */
    public String getXsdFilePath() {
        return xsdFilePath;
    }

    /**
     * @param xsdFilePath the xsdFilePath to set
     */
    public void setXsdFilePath(String xsdFilePath) {
        this.xsdFilePath = xsdFilePath;
    }

    /**
     * @return the flpType
     */
    public String getFlpType() {
        return flpType;
    }

    /**
     * @param flpType the flpType to set
     */
    public void setFlpType(String flpType) {
        this.flpType = flpType;
    }

    /**
     * @return the flpFilePath
     */
    public String getFlpFilePath() {
        return flpFilePath;
    }

    /**
     * @param flpFilePath the flpFilePath to set
     */
    public void setFlpFilePath(String flpFilePath) {
        this.flpFilePath = flpFilePath;
    }

    /**
     * @return the uriMapPath
     */
    public String getUriMapPath() {
        return uriMapPath;
    }

    /**
     * @param uriMapPath the uriMapPath to set
     */
    public void setUriMapPath(String uriMapPath) {
        this.uriMapPath = uriMapPath;
    }

    /**
     * @return the parameterFilePath
     */
    public String getParameterFilePath() {
        return parameterFilePath;
    }

    /**
     * @param parameterFilePath the parameterFilePath to set
     */
    public void setParameterFilePath(String parameterFilePath) {
        this.parameterFilePath = parameterFilePath;
    }

    /**
     * @return the preloadTaxonomy
     */
    public boolean isPreloadTaxonomy() {
        return preloadTaxonomy;
    }

    /**
     * @param preloadTaxonomy the preloadTaxonomy to set
     */
    public void setPreloadTaxonomy(boolean preloadTaxonomy) {
        this.preloadTaxonomy = preloadTaxonomy;
    }

    /**
     * @return the disableSchemaValidation
     */
    public boolean isDisableSchemaValidation() {
        return disableSchemaValidation;
    }

    /**
     * @param disableSchemaValidation the disableSchemaValidation to set
     */
    public void setDisableSchemaValidation(boolean disableSchemaValidation) {
        this.disableSchemaValidation = disableSchemaValidation;
    }

    /**
     * @return the generateTableLayout
     */
    public boolean isGenerateTableLayout() {
        return generateTableLayout;
    }

    /**
     * @param generateTableLayout the generateTableLayout to set
     */
    public void setGenerateTableLayout(boolean generateTableLayout) {
        this.generateTableLayout = generateTableLayout;
    }

    /**
     * @return the ixbrlFiles
     */
    public List<File> getIxbrlFiles() {
        return ixbrlFiles;
    }

    /**
     * @param ixbrlFiles the ixbrlFiles to set
     */
    public void setIxbrlFiles(List<File> ixbrlFiles) {
        this.ixbrlFiles = ixbrlFiles;
    }
    
    public RendererFactory.TableRendererType getTableRendererType() {
        return this.tableRendererType;
    }

    public void setTableRendererType(RendererFactory.TableRendererType tableOutputFormat) {
        this.tableRendererType = tableOutputFormat;
    }

	 public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
}
