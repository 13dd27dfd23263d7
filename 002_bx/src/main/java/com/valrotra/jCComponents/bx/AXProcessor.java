/*
 * Provides the shared behaviour for an XProcessor that runs on a BaseX Context taken from a
 * BXConnection. Indexes can be registered and later built on every database of the connection, or
 * the standard attribute, text and full-text indexes can be built directly. setRepository writes a
 * temporary XML catalog and sets BaseX's CATFILE option on the shared context to it, so http and
 * https system ids are resolved under the repository URI. commit is passed on to the connection,
 * while rollback and unLoad do nothing.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.bx.index.AttributeIndex;
import com.valrotra.jCComponents.bx.index.FullTextIndex;
import com.valrotra.jCComponents.bx.index.TextIndex;
import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.Index;
import com.valrotra.jCComponents.xprocessor.XProcessor;
import com.valrotra.jCComponents.xprocessor.XProcessorException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.core.Context;
import org.basex.core.MainOptions;

@SuppressWarnings("deprecation")
public abstract class AXProcessor implements XProcessor {

    /**
     * Indexes registered for initiateRegisteredIndexing; the HashSet keeps one entry per equal
     * Index and does not fix the order in which they run.
     */
    protected Set<Index> indexRegistry = null;
    protected Context context = null;
    protected final Connection connection;

    protected String catelogFilePath = null;

    private final static Logger LOGGER = LogManager.getLogger(AXProcessor.class);

    private URI repositoryURI = null;

    public AXProcessor(BXConnection connection) {
        this.connection = connection;
        // The context is read once here, and setRepository applies the catalog option to this same
        // context.
        this.context = connection.getContext();
        indexRegistry = new HashSet<Index>(1);
    }

    public void registerIndex(Index index) {
        indexRegistry.add(index);

    }

    /**
     * Every registered index runs against every database, database by database; the first
     * XProcessorException stops the loop, so the remaining databases are not indexed.
     */
    public void initiateRegisteredIndexing() throws XProcessorException {
        for (Database db : connection.getDatabases()) {
            for (Index index : indexRegistry) {
                index.createIndex(db);
            }
        }

    }

    /**
     * Each database is opened before info is called; a failure is logged and the loop moves on to
     * the next database.
     */
    public void info() {
        for (Database db : connection.getDatabases()) {
            try {
                db.open();
                db.info();
            } catch (Exception e) {
                LOGGER.error(e, e);
            }
        }
    }



    public void unLoad() {
    }

    public void commit() {
    	connection.commit();
    }

    public void rollback() {

    }
    public Connection getConnection() {
        return connection;
    }

    /**
     * New attribute, text and full-text index objects are made for each database, in that order;
     * an exception stops the remaining indexes and databases.
     */
    public void initiateStandardIndexing() throws XProcessorException {
        for (Database db : connection.getDatabases()) {
            new AttributeIndex(connection).createIndex(db);

            new TextIndex(connection).createIndex(db);

            new FullTextIndex(connection).createIndex(db);

        }

    }

    public URI getRepository() {
        return repositoryURI;
    }

    public void setRepository(URI uri) throws Exception {
        // The URI must be stored before the catalog is generated, because generateCatalogFile
        // reads repositoryURI to build the rewrite prefixes.
        this.repositoryURI = uri;
        catelogFilePath = generateCatalogFile().getAbsolutePath();
        // CATFILE takes the absolute path of the new catalog, so each call replaces the catalog
        // the context uses.
        new org.basex.core.cmd.Set(MainOptions.CATFILE, catelogFilePath).execute(context);
    }

    // Writes a temporary XML catalog that rewrites http(s) system ids into the repository.
    private File generateCatalogFile() throws IOException {
        StringBuilder str = new StringBuilder(
                "<?xml version=\"1.0\"?><catalog prefer=\"system\" xmlns=\"urn:oasis:names:tc:entity:xmlns:xml:catalog\">")
                        .append("<rewriteSystem systemIdStartString=\"http://\" rewritePrefix=\"")
                        .append(this.repositoryURI).append("/http/\"/>")
                        .append("<rewriteSystem systemIdStartString=\"https://\" rewritePrefix=\"")
                        .append(this.repositoryURI).append("/https/\"/>")
                        .append("</catalog>");

        File tempFolder = null;
        File catelog = null;
        FileWriter fw = null;
        try {

            tempFolder = new File(System.getProperty("java.io.tmpdir"));
            // nanoTime makes the name differ on each call, so every call writes a separate file in
            // the system temp directory.
            catelog = new File(tempFolder, "catelog" + System.nanoTime() + ".xml");
            fw = new FileWriter(catelog);
            fw.write(str.toString());
            fw.flush();
        } finally {
            // The writer is closed even when the write fails, and the IOException still reaches
            // the caller.
            if (fw != null) {
                fw.close();
            }
        }
        return catelog;
    }
}
