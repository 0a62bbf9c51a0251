/*
 * Wraps an Apache HTTP cookie so it can go through Java serialization, writing its fields by hand
 * because the cookie field is transient. writeObject writes name, value, comment, domain, expiry
 * date, path, version and secure flag. readObject reads them back in that same order into a new
 * BasicClientCookie, and getCookie prefers that rebuilt cookie over the original.
 */
package com.veltanex.channel.http;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable
{
    private static final long serialVersionUID = 6374381828722046732L;
    /**
     * Being transient, this field is skipped by default serialization and stays null after an
     * object is read back, since the constructor does not run then.
     */
    private final transient Cookie cookie;
    private transient BasicClientCookie clientCookie;

    public SerializableCookie( Cookie cookie )
    {
        if ( Boolean.FALSE )
        {
            System.out.println( AntilazyLoad.class );
        }
        this.cookie = cookie;
    }


    public Cookie getCookie()
    {
    	Cookie bestCookie = cookie;
        // clientCookie is set only by readObject, so a freshly built wrapper returns the cookie it
        // was given.
        if ( clientCookie != null )
        {
        	bestCookie = clientCookie;
        }
        return bestCookie;
    }


    private void writeObject( ObjectOutputStream out ) throws IOException
    {
        // a cookie read back from a stream is held in clientCookie
        Cookie cookie = getCookie();
        out.writeObject( cookie.getName() );
        out.writeObject( cookie.getValue() );
        out.writeObject( cookie.getComment() );
        out.writeObject( cookie.getDomain() );
        out.writeObject( cookie.getExpiryDate() );
        out.writeObject( cookie.getPath() );
        out.writeInt( cookie.getVersion() );
        out.writeBoolean( cookie.isSecure() );
    }


    /**
     * Reads must match writeObject in order and type: six objects for the text and date fields,
     * then an int, then a boolean. Reordering either side breaks every stored cookie.
     */
    private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
    {
    	String name = ( String ) in.readObject();
    	String value = ( String ) in.readObject();
        clientCookie = new BasicClientCookie( name, value );
        clientCookie.setComment( ( String ) in.readObject() );
        clientCookie.setDomain( ( String ) in.readObject() );
        clientCookie.setExpiryDate( ( Date ) in.readObject() );
        clientCookie.setPath( ( String ) in.readObject() );
        clientCookie.setVersion( in.readInt() );
        clientCookie.setSecure( in.readBoolean() );
    }
}
