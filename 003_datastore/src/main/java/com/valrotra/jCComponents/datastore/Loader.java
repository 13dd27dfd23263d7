/*
 * Declares the operations a Lucene-backed store offers: adding documents, committing, rolling back
 * or closing the writer, releasing resources, and running paged searches through an IndexSearcher
 * that callers may replace.
 */
package com.valrotra.jCComponents.datastore;

import java.io.IOException;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TopDocs;

public interface Loader {

	void release();

	void addDocument( Document doc );

	void addDocuments( List<Document> doc );

	void commit();

	void closeWriter();

	void rollback();

	Analyzer getAnalyzer();

	TopDocs search( Query boolQuery, int pagesize) throws IOException;

	IndexSearcher getIndexSearcher();

	void setIndexSearcher( IndexSearcher indexSearcher );

	int getThreadBatch( int pageSize );

}
