/*
 * Reads a whole DataSet once, at construction, for a formula result. Items 1 and 2 are the
 * precondition code and the expression output, and items 3 to 5 are the serialized context, unit
 * and fact. Every item after those is a participant stored as characters. The source set is then
 * released, so the getters return only the stored values.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Data;
import com.valrotra.jCComponents.xprocessor.DataSet;
import com.valrotra.jCComponents.xprocessor.DataSetFormula;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.basex.query.QueryException;
import org.basex.query.value.item.Item;

public class DataSetBXFormula implements DataSetFormula {

    private static final Logger LOGGER = LogManager.getLogger(DataSetBXFormula.class);

    private DataSet ds = null;

    private Boolean precondition = null;
    private char[] expressionOutput = null;
    private char[][] expressionParticipants = null;
    private char[][] xbrlOutput = null;

    public DataSetBXFormula(DataSet dataSet) {
        this.ds = dataSet;
        init();
    }

    private void init() {

        // The order of these calls fixes which item each field reads, because they all move the
        // same cursor; at least five items are needed.
        setPrecondition(((Item) ds.next().getData()));
        setExpressionOutput(((Item) ds.next().getData()));
        setXBRLOutput(ds);
        setExpressionParticipants(ds);

        ds.release();
        ds = null;
    }

    private void setPrecondition(Item item) {
        try {
            int s = Integer.parseInt(item.toJava().toString());
            if (s != -1) {
                // Code 1 gives true, any other value except -1 gives false, and -1 leaves it null.
                precondition = (s == 1);
            }
        } catch (QueryException e) {
            LOGGER.error(e,e);
        }
    }

    private void setExpressionOutput(Item item) {
        if (Boolean.FALSE != precondition) {
            // The output is kept as the item's text, unparsed, and is left null when the
            // precondition is false.
            expressionOutput = item.toString().toCharArray();
        }
    }

    private void setXBRLOutput(DataSet ds) {
        try {
            // Slots 0, 1 and 2 hold the context, unit and fact; they are filled only after all
            // three are read, so a failure leaves every slot null.
            xbrlOutput = new char[3][];
            char[] context = null;
            char[] unit = null;
            char[] fact = null;
            Data d = ds.next();
            context = ((Item) d.getData()).serialize().toString().toCharArray();
            d = ds.next();
            unit = ((Item) d.getData()).serialize().toString().toCharArray();
            d = ds.next();
            fact = ((Item) d.getData()).serialize().toString().toCharArray();

            xbrlOutput[0] = context;
            xbrlOutput[1] = unit;
            xbrlOutput[2] = fact;
        } catch (Exception e) {
            LOGGER.error(e,e);
        }
    }

    private void setExpressionParticipants(DataSet ds) {
        try {
            // Five header items come first: a set of 8 items gives 3 participant slots.
            expressionParticipants = new char[((int) (ds.getSize())) - 5][];
            int i = 0;
            while (ds.hasNext()) {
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

    public char[] getFormulaExpressionResult() {
        return expressionOutput;
    }

    public char[][] getExpressionParticipants() {
        return expressionParticipants;
    }

    public char[][] getXBRLOutput() {
        return xbrlOutput;
    }

}
