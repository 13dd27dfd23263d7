/*
 * Reads a whole DataSet once, at construction. The first item is a precondition code, the second
 * the expression result, and the remaining items are participants stored as characters. The source
 * set is then released, so the getters return only the stored values.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.DataSet;
import com.valrotra.jCComponents.xprocessor.DataSetEA;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.query.QueryException;
import org.basex.query.value.item.Item;

public class DataSetBXEA implements DataSetEA {

    private DataSet ds = null;

    private Boolean precondition = null;
    private Boolean expressionOutput = null;
    private char[][] expressionParticipants = null;

    private static final Logger LOGGER = LogManager.getLogger(DataSetBXEA.class);

    public DataSetBXEA(DataSet dataSet) {
        this.ds = dataSet;
        init();
    }

    private void init() {

        // Each next moves the shared cursor, so precondition, output and participants read items
        // 1, 2 and the rest; at least two items are needed.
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
                // Code 1 gives true, any other value except -1 gives false, and -1 leaves it null.
                precondition = (s == 1) ? true : false;
            }
        } catch (QueryException e) {
            LOGGER.error(e,e);
        }
    }

    private void setExpressionOutput(Item item) {
        // The identity test works because autoboxing returns the cached Boolean.FALSE; a null
        // precondition still reads the output.
        if (Boolean.FALSE != precondition) {
            try {
                // There is no special case for any text: everything other than true, ignoring
                // case, gives false.
                expressionOutput = new Boolean(item.toJava().toString());
            } catch (QueryException e) {
                LOGGER.error(e,e);
            }
        }
    }

    private void setExpressionParticipants(DataSet ds) {
        try {
            // The header takes two items, so a set of 6 items leaves 4 participant slots.
            expressionParticipants = new char[((int) (ds.getSize())) - 2][];
            int i = 0;
            String participants = null;
            // The first participant is taken as its Java value, the rest as their string form
            if (ds.hasNext()) {
                participants = ((Item) ds.next().getData()).toJava().toString();
                expressionParticipants[i] = participants.toCharArray();
                i++;
            }
            while (ds.hasNext()) {
                participants = ((Item) ds.next().getData()).toString();
                expressionParticipants[i] = participants.toCharArray();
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
