/*
 * Wraps one Lucene index behind the Loader interface. The constructor picks an in-memory or
 * on-disk directory and opens a single IndexWriter on it, and documents are added through that
 * writer until commit or rollback ends the write phase. Searches lazily open one IndexSearcher
 * over the same directory and keep it, so results reflect the index as it stood when the searcher
 * was first opened. release closes that reader and, for an on-disk index, deletes its files.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.datastore.Loader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.TieredMergePolicy;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

public class LuceneLoader implements Loader {
    private static Logger logger = LogManager.getLogger(LuceneLoader.class);
    private IndexWriter indexWriter = null;
    private IndexSearcher indexSearcher = null;
    private Directory indexDir= null;
    /**
     * Number of documents per worker in getThreadBatch; MAX_ALLOWED_THREADS caps the result.
     */
    private static final int THREAD_BATCH=1500;
    private static final int MAX_ALLOWED_THREADS=5;
    /**
     * KeywordAnalyzer indexes each field value as one unsplit token; this same instance goes to
     * the writer config and is returned by getAnalyzer.
     */
    private final Analyzer analyzer = new KeywordAnalyzer();
    private String indexPath = null;

    @Override
    public IndexSearcher getIndexSearcher() {
        // Opened only once; if opening fails the error is just logged and null is returned, so the
        // next call tries again.
        if(indexSearcher ==null) {
            try {
                indexSearcher = new IndexSearcher(DirectoryReader.open(this.indexDir));
            } catch (IOException e) {
                logger.error(e, e);
            }
        }
        return indexSearcher;
    }

    @Override
    public TopDocs search(Query query, int count) throws IOException {
       // If the lazy open failed, this retries without a catch, so the IOException reaches the
       // caller instead of a null searcher.
       if (getIndexSearcher() == null) {
           indexSearcher = new IndexSearcher(DirectoryReader.open(this.indexDir));
       }
       return indexSearcher.search(query,count);
    }

    @Override
    public int getThreadBatch(int pageSize) {
        // Example: pageSize 4000 gives ceil(2.67)=3 threads; 10000 gives 7, capped to 5; pageSize
        // 0 gives 0.
        int noOfThread = (int) Math.ceil(pageSize*1.0/THREAD_BATCH);
        return noOfThread>MAX_ALLOWED_THREADS? MAX_ALLOWED_THREADS: noOfThread;
    }

    @Override
    public void setIndexSearcher(IndexSearcher indexSearcher) {
        this.indexSearcher=indexSearcher;
    }

    @Override
    public Analyzer getAnalyzer() {
        return analyzer;
    }

    /*
     * Lucene Loader to handle the lucene operations
     *
     */
    public LuceneLoader(String indexPath) {
        try {
            this.indexPath=indexPath;
            // A null path keeps the whole index in memory; otherwise the directory at that path is
            // opened.
            if(this.indexPath==null) {
                indexDir = new RAMDirectory();
            } else {
                indexDir = FSDirectory.open(new File(indexPath));
            }


            // Buffer and merge settings come from LuceneProperties, which supplies its defaults
            // for missing or unparsable values.
            IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_4_10_3, analyzer);
            iwc.setRAMBufferSizeMB(LuceneProperties.getRamBufferSizeMb());
            iwc.setMaxBufferedDocs(LuceneProperties.getMaxBufferedDocs());

            TieredMergePolicy mergePolicy = new TieredMergePolicy();
            mergePolicy.setMaxMergedSegmentMB(LuceneProperties.getMaxMergedSegmentMb());
            mergePolicy.setMaxMergeAtOnce(LuceneProperties.getMaxMergeAtOnce());
            mergePolicy.setSegmentsPerTier(LuceneProperties.getSegmentPerTier());
            iwc.setUseCompoundFile(false);
            iwc.setMergePolicy(mergePolicy);

            indexWriter = new IndexWriter(indexDir, iwc);
        } catch (Exception e) {
            logger.error(e,e);
            // Any setup failure is logged and rethrown unchecked, so no loader exists without a
            // writer.
            throw new IllegalStateException(e);
        }


    }


    @Override
    public void addDocument(Document doc) {
        // I/O failures are logged and not rethrown, so callers see no error here.
        try {
            indexWriter.addDocument(doc);
        } catch (IOException e) {
            logger.error(e, e);
        }
    }

    @Override
    public void addDocuments(List<Document> docs) {
        try {
            indexWriter.addDocuments(docs);
        } catch (IOException e) {
            logger.error(e, e);
        }
    }

    @Override
    public void commit() {
        try {
            // The writer is closed right after committing, so the loader takes no more documents
            // after commit.
            indexWriter.commit();
            closeWriter();
        } catch (Exception e) {
            logger.error(e, e);
        }
    }

    @Override
    public void closeWriter() {
        try {
            indexWriter.close();
        } catch (IOException e) {
            logger.error(e, e);
        }
    }

    @Override
    public void rollback() {
        try {
            // Lucene's rollback discards changes since the last commit and also closes the writer.
            indexWriter.rollback();
        } catch (IOException e) {
            logger.error(e, e);
        }
    }

    @Override
    public void release()  {
        try {
            // The reader is closed before the files are deleted so it holds none of them open.
            if(indexSearcher !=null && indexSearcher.getIndexReader()!=null){
                indexSearcher.getIndexReader().close();
            }
            // On-disk index files are all deleted, so the index does not outlive the loader; an
            // in-memory directory is only closed.
            if(!(indexDir instanceof RAMDirectory)) {
                for (String file : this.indexDir.listAll()) {
                    indexDir.deleteFile(file);
                }
            }
            this.indexDir.close();
        } catch (IOException e) {
            logger.error(e, e);
        }
    }



}
