/*
 * Base checked exception for the NP packages; each of its four constructors passes the message and
 * cause unchanged to Exception.
 */
package net.ralverio.np;

public class NPException extends Exception {

	private static final long serialVersionUID = -8474465612048767447L;

	public NPException() {
        super();
    }
	
    public NPException(String message) {
        super(message);
    }
    
    public NPException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public NPException(Throwable cause) {
        super(cause);
    }
}
