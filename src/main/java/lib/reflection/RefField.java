/*
 * Wraps a declared java.lang.reflect.Field, found by class and name, and reads or writes it on a
 * given object while absorbing reflective failures. Get never throws: a missing field gives a
 * wrapper whose value is null, and get and set then only return the caller's fallback or return
 * silently. Each access makes the field accessible just for that call and resets it in a finally
 * block afterwards.
 */
package lib.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class RefField extends RefBase<Field> {

    /**
     * Uses getDeclaredField, so only fields declared directly on clazz are found, not inherited
     * ones; a null clazz or any lookup error gives a null-valued wrapper.
     */
    public static RefField Get(Class<? extends Object> clazz,String name) {
        Field member=null;
        try {
            if(clazz!=null)
                member=clazz.getDeclaredField(name);
        } catch (Throwable throwable) {
            if (DBG_LOG)
            {
            	System.out.print("Not Found Field!< " + clazz + "." + name + " >\n");
            }
        }
        return new RefField(member);
    }

    public RefField(Field field) {
        super(field);
    }

    /**
     * Reports Void.class instead of null when no field was found, so callers can compare types
     * without a null check.
     */
    public final Class<?> type() {
        return isNull()?Void.class:get().getType();
    }

    /**
     * The out argument serves as both the default and a type hint: it comes back unchanged when
     * the field is missing, when obj is null for an instance field, or when reading throws.
     */
    public final <V> V get(Object obj,V out) {
        Field field;
        try {
            field=get();
            if(field!=null) {
                try {
                    field.setAccessible(true);
                    // Static fields ignore the target object, so a null obj is accepted only for
                    // them.
                    if ((Modifier.isStatic(field.getModifiers()))||(obj!=null)) {
                               if(boolean.class.isInstance(out))    out=(V)Boolean  .valueOf(field.getBoolean(obj));
                          else if(byte   .class.isInstance(out))    out=(V)Byte     .valueOf(field.getByte(obj));
                          else if(char   .class.isInstance(out))    out=(V)Character.valueOf(field.getChar(obj));
                          else if(short  .class.isInstance(out))    out=(V)Short    .valueOf(field.getShort(obj));
                          else if(int    .class.isInstance(out))    out=(V)Integer  .valueOf(field.getInt(obj));
                          else if(long   .class.isInstance(out))    out=(V)Long     .valueOf(field.getLong(obj));
                          else if(float  .class.isInstance(out))    out=(V)Float    .valueOf(field.getFloat(obj));
                          else if(double .class.isInstance(out))    out=(V)Double   .valueOf(field.getDouble(obj));
                          else                                      out=(V)field.get(obj);
                    }
	                else if (DBG_LOG)
	                    System.out.println(field + "->get object is null!"+'\n');
                } finally {
                    field.setAccessible(false);
                }
            }
        } catch (Throwable e) {
	        if (DBG_LOG)
	            System.out.println("throwable.get:" + e.getMessage() + '\n');
        }
        return out;
    }

    /**
     * Writes in to the field on obj; a missing field, a null obj for an instance field, or any
     * reflective error leaves the field untouched and returns normally.
     */
    public final <V> void set(Object obj,V in) {
        Field field;
        try {
            field=get();
            if(field!=null) {
                try {
                    field.setAccessible(true);
                    if ((Modifier.isStatic(field.getModifiers()))||(obj!=null)) {
                             if( boolean.class.isInstance(in))field.setBoolean( obj,(Boolean )in);
                        else if(    byte.class.isInstance(in))field.setByte(   obj,(Byte    )in);
                        else if(    char.class.isInstance(in))field.setChar(   obj,(Character)in);
                        else if(   short.class.isInstance(in))field.setShort(  obj,(Short   )in);
                        else if(     int.class.isInstance(in))field.setInt(    obj,(Integer )in);
                        else if(    long.class.isInstance(in))field.setLong(   obj,(Long    )in);
                        else if(   float.class.isInstance(in))field.setFloat(  obj,(Float   )in);
                        else if(  double.class.isInstance(in))field.setDouble( obj,(Double  )in);
                        else                                  field.set(       obj,    in);
                    }
	                else
                        System.out.println(field + "->set object is null!"+'\n');
                } finally {
                    field.setAccessible(false);
                }
            }
        } catch (Throwable e) {
            System.out.println("throwable.set:" + e.getMessage() + '\n');
        }
    }
}
