/*
 * Gives cursor access to a BaseX Value produced by a QueryProcessor. next advances an index and
 * wraps each item in a DataBX, while hasNext checks the index against a size taken from the value
 * or supplied by the caller. render and serialize pull items again from the query processor's own
 * iterator, not from the stored value. reset starts the cursor over on a fresh iterator, and
 * release closes the processor and clears every field.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Data;
import com.valrotra.jCComponents.xprocessor.DataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.query.QueryException;
import org.basex.query.QueryProcessor;
import org.basex.query.iter.Iter;
import org.basex.query.value.Value;
import org.basex.query.value.item.Item;

public class DataSetBX implements DataSet {

    private QueryProcessor qp = null;
    private long size = 0;
    /**
     * -1 means no item has been read yet; hasNext, getBinding and getValue all test it.
     */
    private long index = -1;
    private DataBX nextObject = null;

    private Iter iter = null;
    /**
     * A fresh iterator that next switches to on its first call, so reset can start again without
     * touching the iterator in use.
     */
    private Iter origIter = null;

    private Value v = null;

    private Logger LOGGER = LogManager.getLogger(DataSetBX.class);

    public DataSetBX(QueryProcessor qp, Value value) {
        this.qp = qp;
        this.size = value.size();
        this.v = value;
        iter = v.iter();
        origIter = v.iter();
    }

    /**
     * The size is taken as given, not from the value, and hasNext relies on it; clone uses this
     * constructor.
     */
    public DataSetBX(QueryProcessor qp, long size, Value v) {
        this.qp = qp;
        this.size = size;
        this.v = v;

        iter = v.iter();
        origIter = v.iter();
    }

    @Override
    public void render() {
        try {
            // Items come from the query processor, so the query is iterated again rather than read
            // from the stored value.
            Iter iter = qp.iter();
            Item item = null;
            while ((item = iter.next()) != null) {
                LOGGER.info(item.serialize());
            }
        } catch (QueryException e) {
            LOGGER.error(e,e);
        } catch (Exception e) {
            LOGGER.error(e,e);
        }
    }

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder("");
        try {
            Iter iter = qp.iter();
            Item item = null;
            while ((item = iter.next()) != null) {
            	sb.append(item.serialize()).append("\n");
            }
        } catch (QueryException e) {
            LOGGER.error(e,e);
            throw new IllegalStateException(e);
        } catch (Exception e) {
            LOGGER.error(e,e);
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public Object getBinding() {
        // Before the first next, the unread iterator is returned; after it, the raw object of the
        // current item.
        if (index == -1) {
            return origIter;
        } else {
            return nextObject.getData();
        }
    }

    @Override
    public void bindAsGroup(boolean status) {

    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <X> X getValue() {
        if (isEmpty()) {
            return null;
        }
        try {

            // After next, the current item is converted to its Java value; before next, the first
            // item of the value is converted instead.
            if (index != -1 && nextObject != null) {
                Object o = nextObject.getData();
                if (o instanceof Item) {
                    return (X) ((Item) o).toJava();
                } else {
                    return (X) o;
                }
            }

            Iter iter = v.iter();

            return (X) iter.get(0).toJava();

        } catch (QueryException e) {
            LOGGER.error(e,e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <X> Collection<X> getValues() {
        // The empty result is the shared immutable list, so callers cannot add to what an empty
        // set returns.
        List<X> list = (List<X>) Collections.emptyList();
        try {
            if (isEmpty()) {
                return list;
            }

            Iter iter = v.iter();

            list = new ArrayList<X>();
            // Every item is converted by position; for three items, get(0) through get(2) are
            // added in order.
            for (int i = 0; i < iter.size(); i++) {
                list.add((X) iter.get(i).toJava());
            }
        } catch (QueryException e) {
            LOGGER.error(e,e);
            throw new IllegalStateException(e);
        }
        return list;
    }

    @Override
    public void reset() {
        index = -1;
        try {
            // A new iterator is made so that the next call to next, where index becomes 0, starts
            // from the first item again.
            origIter = v.iter();
            index = -1;
            nextObject = null;
        } catch (Exception e) {
            LOGGER.error(e,e);
        }
    }

    @Override
    public void release() {
        if (qp != null) {
            qp.close();
            // Clearing qp makes a second call do nothing.
            qp = null;
            iter = null;
            origIter = null;
            nextObject = null;
            v = null;
        }
    }

    @Override
    public boolean hasNext() {
        return index + 1 < size;
    }

    @Override
    public Data next() {
        try {
            // With size 2, the first call sets index 0 and switches to origIter, the second sets
            // index 1, and hasNext then tests 2 < 2 and returns false.
            index += 1;
            if (index == 0) {
                iter = origIter;
            }
            // If this throws, the index is moved back and the error is passed to the caller.
            Object no = iter.next();
            nextObject = null;
            nextObject = new DataBX(no);
        } catch (QueryException e) {
            index -= 1;
            LOGGER.error(e,e);
            throw new IllegalStateException(e);
        }
        return nextObject;
    }

    public void remove() {
        throw new UnsupportedOperationException();

    }

    @Override
    public DataSet clone() {
        // The copy shares the query processor and value but has its own cursor at the start;
        // releasing either one closes the shared processor.
        return new DataSetBX(qp, size, v);
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public int hashCode() {

        return System.identityHashCode(qp);
    }

    @Override
    public boolean equals(Object obj) {
        // Two sets are equal when they hold the same query processor, as a set and its clone do.
        if ((obj != null) && (obj instanceof DataSetBX)) {
            DataSetBX temp = (DataSetBX) obj;
            return temp.qp == qp;
        } else {
            return false;
        }
    }

    @Override
    public void queryPlan() {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(qp.info());
        }
    }

    public boolean isBindableAsGroup() {
        return false;
    }

}
