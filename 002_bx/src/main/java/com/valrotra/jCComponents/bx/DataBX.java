/*
 * Wraps one BaseX query result, which may be a database node, an array or any other object, as
 * Data. equals and hashCode compare database nodes by their Data instance and pre value instead of
 * by object identity. This lets results from separate evaluations match in hash-based collections.
 * A one-element array and a bare node are treated as equal when they wrap the same node, and the
 * hash codes agree for that case.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Data;

import org.basex.query.value.Value;
import org.basex.query.value.array.Array;
import org.basex.query.value.node.DBNode;

public class DataBX implements Data {

    /**
     * May be null, a DBNode, an Array or any other object; getData returns it unchanged.
     */
    private Object object = null;

    public DataBX(Object object) {
        this.object = object;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        // For an array, the pre value of each node member is folded in, and each non-node member
        // folds in the array's own hash; a one-element array holding a node with pre 7 hashes to
        // 31 + 7 = 38, the same as the bare node.
        if (object instanceof Array) {
            Array o = (Array) object;
            for (int i = 0; i < o.arraySize(); i++) {
                Value voo = o.get(i);
                if (voo instanceof DBNode) {
                    result = prime * result + ((DBNode) voo).pre();
                } else {
                    result = prime * result + o.hashCode();
                }
            }
        } else if (object instanceof DBNode) {
            // A node hashes by pre alone, so nodes of different databases with the same pre
            // collide, and equals separates them by data().
            result = prime * result + ((DBNode) object).pre();
        } else {
            // Other objects hash by their string form, so two objects equal under equals should
            // also print the same.
            result = prime * result + (object == null ? 0 : object.toString().hashCode());
        }

        return result;
    }

    @Override
    public Object getData() {
        return object;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DataBX other = (DataBX) obj;
        if (object == null) {
            if (other.object != null)
                return false;
        } else {
            // Two nodes are equal only when they share the same Data instance and the same pre
            // value. A node and an array are compared by the branches for one-element arrays.
            if (object instanceof DBNode && !(other.object instanceof Array)) {
                return sameNode(object, other.object);
            } else if (object instanceof Array && other.object instanceof Array) {
                Array o = (Array) object;
                Array oo = (Array) other.object;
                // Arrays of the same size are equal when their members match position by
                // position, nodes by Data instance and pre value as hashCode folds them in.
                if (o.arraySize() == oo.arraySize()) {
                    for (int i = 0; i < oo.arraySize(); i++) {
                        Value v = o.get(i);
                        Value voo = oo.get(i);
                        if (v instanceof DBNode && voo instanceof DBNode) {
                            if (!sameNode(v, voo)) {
                                return false;
                            }
                        } else {
                            // hashCode folds in the array's own hash for a member that is no
                            // node, so such arrays are equal only as the same array.
                            return object.equals(other.object);
                        }
                    }
                } else {
                    return false;
                }
            } else if (object instanceof Array && ((Array) object).arraySize() == 1 && other.object instanceof DBNode) {
                Array o = (Array) object;
                return sameNode(o.get(0), other.object);
            } else if (other.object instanceof Array && ((Array) other.object).arraySize() == 1
                    && object instanceof DBNode) {
                Array o = (Array) other.object;
                return sameNode(o.get(0), object);
            } else {
                // Any remaining case uses the wrapped object's own equals.
                if (!object.equals(other.object))
                    return false;
            }
        }
        return true;
    }

    /**
     * Whether both are database nodes with the same Data instance and the same pre value.
     */
    private static boolean sameNode(Object a, Object b) {
        return a instanceof DBNode && b instanceof DBNode && ((DBNode) a).data() == ((DBNode) b).data()
                && ((DBNode) a).pre() == ((DBNode) b).pre();
    }

}
