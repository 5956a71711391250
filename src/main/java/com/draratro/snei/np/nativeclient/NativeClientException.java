/*
 * Checked exception that NativeClient raises for an unsupported version, an over-long service
 * type, or wrapped I/O failures.
 */
package com.draratro.snei.np.nativeclient;

public class NativeClientException extends Exception
{
    private static final long serialVersionUID = -7629535618048078015L;

    public NativeClientException() {}
    public NativeClientException(Throwable e){super(e);}

    public NativeClientException(String message)
    {
        super(message);
    }
}
