/*
 * Maps a version byte to a TicketCipher implementation and builds it by reflection through its
 * Context constructor; only version 1, mapped to LegacyHandler, is registered.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HandlerFactory
{
    private Map handlers;

    public HandlerFactory()
    {
        this.handlers = new ConcurrentHashMap();
        this.handlers.put(Byte.valueOf((byte) 1), LegacyHandler.class);
    }

    /**
     * The byte argument autoboxes to Byte, matching the registered key; unknown versions throw
     * UnsupportedClassVersionError, while a class lacking a public Context constructor or failing
     * to construct yields null.
     */
    public final TicketCipher createHandler(Context ctx, byte version)
    {
        if (!this.handlers.containsKey(version))
        {
            throw new UnsupportedClassVersionError();
        }

        Class clazz = (Class)this.handlers.get(version);
        TicketCipher handler = null;
        try
        {
            Constructor ctor = clazz.getConstructor(new Class[] { Context.class });
            handler = (TicketCipher)ctor.newInstance(new Object[] { ctx });
            return handler;
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (InvocationTargetException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        catch (InstantiationException e)
        {
        }
        return null;
    }
}
