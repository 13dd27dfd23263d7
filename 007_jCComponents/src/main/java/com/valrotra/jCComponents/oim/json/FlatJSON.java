/*
 * Writes each XBRL instance from the API into one JSON file at the request's output path. For each
 * instance it hands the shared writer and helper to a FlatJSONDocumentWriter. The fact, footnote
 * and document-info hooks defined here write nothing and return null.
 */
package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.oim.jsonRevamp.FlatJSONDocumentWriter;
import com.valrotra.jCComponents.oim.jsonRevamp.OIMJSONEntityWriter;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.Unit;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FlatJSON extends AbstractJSON {

    private static final Logger LOGGER = LogManager.getLogger(FlatJSON.class);


    public FlatJSON(XBRLApi api, RequestParam requestParam) {
        super(api, requestParam);

    }

    @Override
    public void generate() throws OIMException {
        this.uri = createOIMJson().toURI();
    }

    public File createOIMJson() throws OIMException {
        File inputFile = null;
        try {

            inputFile = new File(this.requestParam.getOutputPath());
            // The old file is deleted and the new one opened in append mode, so all instances
            // accumulate in one freshly created file.
            Files.deleteIfExists(inputFile.toPath());

            bw = new BufferedWriter(new FileWriter(inputFile, true));


            Iterator<Instance> itr = this.api.getInstances();
            while (itr.hasNext()) {

                Instance instance = itr.next();

                OIMJSONEntityWriter fjdw = new FlatJSONDocumentWriter(instance, api, bw, requestParam, helper);
                fjdw.process();

            }
            // Closing here and again in finally is harmless for BufferedWriter, since a second
            // close has no effect.
            bw.close();
        } catch (Exception e) {
            // Any failure, including one from the document writer, is rethrown wrapped in an
            // OIMException.
            throw new OIMException(e);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ioException) {
                }
            }
        }
        return inputFile;
    }

    @Override
    protected void populateDocumentInfo(Instance instance, XBRLApi api) throws IOException {

    }

    @Override
    protected void populateFacts(Instance instance, XBRLApi api) throws IOException {

    }


    @Override
    protected JsonObject getJsonForFact(XBRLApi api, Fact fact, Context context, Unit unit) {
        // Returns null instead of a fact object, so any caller relying on this hook gets no fact
        // JSON.
        return null;
    }

    @Override
    protected void populateFootnotes(Instance instance, XBRLApi api) throws IOException {

    }

    @Override
    protected JsonObject createJsonForFootnote(NArc<NVerticeFact> arc, XBRLApi api) throws IOException {
        // Returns null and writes nothing, unlike the writer's footnote handling in
        // DgInstanceJson.
        return null;
    }
}
