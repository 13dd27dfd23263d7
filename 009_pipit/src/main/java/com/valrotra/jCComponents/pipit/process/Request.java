package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.json.JSON;

import java.net.URI;
import java.util.List;

/*
 * The class contains information about servicing and referering URI to the 
 * the Driver interface.
 */
public interface Request {
    public void setServicingURI(URI uri);

    public List<URI> getServicingURI();

    public void setGrammarURI(URI uri);

    public List<URI> getGrammarURI();

    public void setVersion(String version);

    public String getVersion();

    /**
     * 
     * @return list of docType
     */
    public List<DocType> getDocTypeList();

    /**
     * 
     * @return list of docType as json
     */
    public String getDocTypes();

    public void addDocType(String docType, String file);

    public class DocType {
        public final String docType;
        public final String file;

        public DocType(String docType, String file) {
            this.docType = docType;
            this.file = file;
        }

        @Override
        public String toString() {
            return JSON.toJSON(this, DocType.class);
        }

    }
}
