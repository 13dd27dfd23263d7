/*
 * Reads a whole DataSet once, at construction, and keeps the result. The first item is a
 * precondition code, the second the expression result, and every remaining item is a participant
 * stored as characters. The source set is then released, so the getters only return these stored
 * values.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.DataSet;
import com.valrotra.jCComponents.xprocessor.DataSetCA;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.query.QueryException;
import org.basex.query.value.item.Item;

public class DataSetBXCA implements DataSetCA {

    private DataSet ds = null;

    /**
     * Stays null when the precondition code is -1.
     */
    private Boolean precondition = null;
    private Boolean expressionOutput = null;
    private char[][] expressionParticipants = null;

    private static final Logger LOGGER = LogManager.getLogger(DataSetBXCA.class);

    public DataSetBXCA(DataSet dataSet) {
        this.ds = dataSet;
        init();
    }

    private void init() {

        // Each next moves the shared cursor, so this order sets which item each field reads; the
        // set needs at least two items.
        setPrecondition(((Item) ds.next().getData()));
        setExpressionOutput(((Item) ds.next().getData()));
        setExpressionParticipants(ds);

        ds.release();
        ds = null;
    }

    private void setPrecondition(Item item) {
        try {
            int s = Integer.parseInt(item.toJava().toString());
            if (s != -1) {
                // Code 1 gives true and any other value except -1 gives false; text that is not a
                // number throws NumberFormatException, which is not caught here.
                precondition = (s == 1) ? true : false;
            }
        } catch (QueryException e) {
            LOGGER.error(e,e);
        }
    }

    private void setExpressionOutput(Item item) {
        // Autoboxing returns the cached Boolean.FALSE, so this identity test skips the output only
        // when the precondition is false; a null precondition still reads it.
        if (Boolean.FALSE != precondition) {
            try {
                // The text NA leaves the result null; any other text becomes true only when it
                // reads true, ignoring case.
                if (!"NA".equals(item.toJava().toString())) {
                    expressionOutput = new Boolean(item.toJava().toString());
                }
            } catch (QueryException e) {
                LOGGER.error(e,e);
            }
        }
    }

    private void setExpressionParticipants(DataSet ds) {
        try {
            // Two slots fewer than the set size, for the two header items: a set of 5 items gives
            // 3 participants.
            expressionParticipants = new char[((int) (ds.getSize())) - 2][];
            int i = 0;
            while (ds.hasNext()) {
                // The item's toString form is stored, not its serialized form.
                expressionParticipants[i] = ((Item) ds.next().getData()).toString().toCharArray();
                i++;
            }
        } catch (Exception e) {
            LOGGER.error(e,e);
        }
    }

    public Boolean getPrecondition() {
        return precondition;
    }

    public Boolean getEAExpressionResult() {
        return expressionOutput;
    }

    public char[][] getExpressionParticipants() {
        return expressionParticipants;
    }

}
