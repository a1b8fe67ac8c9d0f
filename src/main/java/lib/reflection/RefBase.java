/*
 * Holds one fixed reflective value, such as a Class or Member, and gives subclasses null checks,
 * its name and a printable form.
 */
package lib.reflection;

import java.lang.reflect.Member;

public abstract class RefBase<V> {
    public static boolean DBG_LOG=false;

    private final V mValue;

    protected RefBase(V value) {
        this.mValue = value;
    }

    public final V get() { return mValue; }

    public final boolean isNull() {
        return mValue==null;
    }
    /**
     * Returns null both for a null value and for a value that is neither a Member nor a Class.
     */
    public final String getName() {
        if(mValue==null)
            return null;
        if(mValue instanceof Member)
            return ((Member)mValue).getName();
        else if(mValue instanceof Class)
        	return ((Class<?>)mValue).getName();
        return null;
    }
    @Override
    public String toString() {
        return (mValue==null)? "null":mValue.toString();
    }
}
