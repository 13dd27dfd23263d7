/*
 * Turns each item of a DataSet, an array of a fact array and a footnote array, into serialized
 * values and footnotes as character arrays. Unlike the other readers, it does not release the
 * source set.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Data;
import com.valrotra.jCComponents.xprocessor.DataSet;
import com.valrotra.jCComponents.xprocessor.DataSetTableCell;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.query.QueryIOException;
import org.basex.query.value.array.Array;

public class DataSetBXTableCell implements DataSetTableCell {

    private static final Logger logger = LogManager.getLogger(DataSetBXTableCell.class);

    private final DataSet ds;
    private char[][] values;

    private static final char[] ERR = "ERR".toCharArray();
    private char[][] footnotes;

    public DataSetBXTableCell(DataSet dataSet) {
        this.ds = dataSet;
        init();
    }

    private void init() {
        Data data = null;
        // Each item replaces both arrays, so only the last item's contents are kept; with no items
        // both stay null.
        while (ds.hasNext()) {
            try {
                data = ds.next();
                Array dataArr = (Array) data.getData();
                Array fact = (Array) dataArr.get(0);
                Array footnote = (Array) dataArr.get(1);
                // The sizes come from each inner array, so an empty inner array gives a
                // zero-length result rather than null.
                values = new char[(int) fact.arraySize()][];
                footnotes = new char[(int) footnote.arraySize()][];

                if (!fact.isEmptyArray()) {
                    for (int i = 0; i < fact.arraySize(); i++) {
                        values[i] = fact.get(i).serialize().toString().toCharArray();
                    }
                }

                if (!footnote.isEmptyArray()) {
                    for (int i = 0; i < footnote.arraySize(); i++) {
                        footnotes[i] = footnote.get(i).serialize().toString().toCharArray();
                    }
                }

            } catch (QueryIOException e) {
                // A serialization failure is logged and the loop goes on, leaving later slots of
                // that item null.
                logger.error(e, e);
            }
        }
    }

    public char[][] getValue() {
        return values;
    }

    public char[][] getFootnote() {
        return footnotes;
    }

}
