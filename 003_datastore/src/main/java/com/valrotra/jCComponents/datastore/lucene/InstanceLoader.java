/*
 * Routes XBRL entities into seven separate Lucene indexes, one per kind of record, each behind its
 * own Loader. addDocument picks the index by entity type and, for facts and contexts, also writes
 * a small companion document of numeric key values into a second index. commit, rollback,
 * closeWriter and release then apply the same operation to every loader in turn, after documents
 * have been added.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.datastore.Loader;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Unit;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.NumericDocValuesField;

public class InstanceLoader {

	private Loader factWriter = null;
	private Loader contextWriter = null;
	private Loader unitWriter = null;
	private Loader footnoteWriter = null;
	private Loader contextLimitedPKeyWriter = null;
	private Loader factLimitedPKeyWriter = null;
	private Loader tupleWriter = null;

	/**
	 * Page size handled per thread and the cap on threads, used only by getThreadBatch.
	 */
	private static final int THREAD_BATCH = 1500;
	private static final int MAX_ALLOWED_THREADS = 5;

	public InstanceLoader( String indexPath ) {

		// With a path, each loader gets its own subdirectory, e.g. "/idx" gives "/idx/facts",
		// "/idx/contexts" and so on; without one, every loader receives null as its path.
		if( indexPath != null ) {

			factWriter = new LuceneLoader( indexPath + "/facts" );
			contextWriter = new LuceneLoader( indexPath + "/contexts" );
			unitWriter = new LuceneLoader( indexPath + "/units" );
			footnoteWriter = new LuceneLoader( indexPath + "/footnotes" );
			contextLimitedPKeyWriter = new LuceneLoader( indexPath + "/contextLimitedPKey" );
			factLimitedPKeyWriter = new LuceneLoader( indexPath + "/factLimitedPKey" );
			tupleWriter = new LuceneLoader( indexPath + "/tuples" );
		} else {
			factWriter = new LuceneLoader( null );
			contextWriter = new LuceneLoader( null );
			unitWriter = new LuceneLoader( null );
			footnoteWriter = new LuceneLoader( null );
			contextLimitedPKeyWriter = new LuceneLoader( null );
			factLimitedPKeyWriter = new LuceneLoader( null );
			tupleWriter = new LuceneLoader( null );
		}

	}

	/**
	 * Creates only the two limited-key loaders; the other five stay null until supplied through
	 * their setters.
	 */
	public InstanceLoader() {
		contextLimitedPKeyWriter = new LuceneLoader( null );
		factLimitedPKeyWriter = new LuceneLoader( null );
	}

	public int getThreadBatch( int pageSize ) {
		// Rounds up to whole threads: pageSize 3000 gives 2, 3001 gives 3, and 10000 gives 7,
		// which the cap lowers to 5; pageSize 0 gives 0.
		int noOfThread = (int) Math.ceil( ( pageSize * 1.0 ) / THREAD_BATCH );
		return noOfThread > MAX_ALLOWED_THREADS ? MAX_ALLOWED_THREADS : noOfThread;
	}

	public void addDocument( XBRLEntity entity ) {
		Document doc;
		if( entity instanceof Fact ) {
			// Comparing against the literal means a fact with a null type is treated as a
			// non-tuple fact.
			if( !"tuple".equals( ( (Fact) entity ).getType() ) ) {
				doc = (Document) entity.getEntityStore().getStore();
				factWriter.addDocument( doc );

				doc = new Document();
				// The companion document carries only the fact's limited primary key as a numeric
				// doc value, none of the fact's own fields.
				doc.add( new NumericDocValuesField( "limitedPrimaryKey", ( (Fact) entity ).getLimitedPkey() ) );
				factLimitedPKeyWriter.addDocument( doc );
			} else {
				tupleWriter.addDocument( (Document) entity.getEntityStore().getStore() );
			}
		} else if( entity instanceof Context ) {
			contextWriter.addDocument( (Document) entity.getEntityStore().getStore() );

			doc = new Document();
			// The context id goes in as one untokenized indexed term, so its companion key
			// document can be found by exact id.
			doc.add( new Field( "id", ( (Context) entity ).getId(), EntityStoreLucene.STRING_FIELD_TYPE ) );
			doc.add( new NumericDocValuesField( "limitedPrimaryKey", ( (Context) entity ).getLimitedPkey() ) );
			// The six component keys are written only when the period key is present; otherwise
			// the document holds just the id and limitedPrimaryKey.
			if( ( (Context) entity ).getPeriodLimitedPkey() != null ) {
				doc.add( new NumericDocValuesField( "PKeyPeriod", ( (Context) entity ).getPeriodLimitedPkey() ) );
				doc.add( new NumericDocValuesField( "PKeyEntity", ( (Context) entity ).getEntityIdentityLimitedPkey() ) );
				doc.add( new NumericDocValuesField( "PKeyCompleteSegment", ( (Context) entity ).getCompleteSegmentLimitedPkey() ) );
				doc.add( new NumericDocValuesField( "PKeyCompleteScenario", ( (Context) entity ).getCompleteScenarioLimitedPkey() ) );
				doc.add( new NumericDocValuesField( "PKeyNonXDTSegment", ( (Context) entity ).getNonXDTSegmentLimitedPkey() ) );
				doc.add( new NumericDocValuesField( "PKeyNonXDTScenario", ( (Context) entity ).getNonXDTScenarioLimitedPkey() ) );
			}
			contextLimitedPKeyWriter.addDocument( doc );
		}

		else if( entity instanceof Unit ) {
			unitWriter.addDocument( (Document) entity.getEntityStore().getStore() );
		} else {
			// Any entity that is not a Fact, Context or Unit lands in the footnote index.
			footnoteWriter.addDocument( (Document) entity.getEntityStore().getStore() );
		}
	}

	public void commit() {

		// Each loader commits on its own; there is no single transaction spanning the seven
		// indexes.
		factWriter.commit();

		contextWriter.commit();

		unitWriter.commit();

		footnoteWriter.commit();

		factLimitedPKeyWriter.commit();

		contextLimitedPKeyWriter.commit();

		tupleWriter.commit();

	}

	public void closeWriter() {

		factWriter.closeWriter();

		contextWriter.closeWriter();

		unitWriter.closeWriter();

		footnoteWriter.closeWriter();

		factLimitedPKeyWriter.closeWriter();

		contextLimitedPKeyWriter.closeWriter();

		tupleWriter.closeWriter();

	}

	public void rollback() {
		factWriter.rollback();

		contextWriter.rollback();

		unitWriter.rollback();

		footnoteWriter.rollback();

		factLimitedPKeyWriter.rollback();

		contextLimitedPKeyWriter.rollback();

		tupleWriter.rollback();

	}

	public Loader getFactLimitedPKeyWriter() {
		return factLimitedPKeyWriter;
	}

	public Loader getContextLimitedPKeyWriter() {
		return contextLimitedPKeyWriter;
	}

	public Loader getFactWriter() {
		return factWriter;
	}

	public void setFactWriter( LuceneLoader factWriter ) {
		this.factWriter = factWriter;
	}

	public Loader getContextWriter() {
		return contextWriter;
	}

	public void setContextWriter( LuceneLoader contextWriter ) {
		this.contextWriter = contextWriter;
	}

	public Loader getUnitWriter() {
		return unitWriter;
	}

	public void setUnitWriter( LuceneLoader unitWriter ) {
		this.unitWriter = unitWriter;
	}

	public Loader getFootnoteWriter() {
		return footnoteWriter;
	}

	public void setFootnoteWriter( LuceneLoader footnoteWriter ) {
		this.footnoteWriter = footnoteWriter;
	}

	public Loader getTupleWriter() {
		return tupleWriter;
	}

	public void setTupleWriter( LuceneLoader tupleWriter ) {
		this.tupleWriter = tupleWriter;
	}

	public void release() {
		contextLimitedPKeyWriter.release();
		footnoteWriter.release();
		contextWriter.release();
		factLimitedPKeyWriter.release();
		factWriter.release();
		unitWriter.release();
		tupleWriter.release();

	}

}
