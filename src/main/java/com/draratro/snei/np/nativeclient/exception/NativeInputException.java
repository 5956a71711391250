/*
 * Exception carrying per-field validation failures. It always uses the BAD_REQUEST spec, collects
 * InputErrorReason lists keyed by InputFieldId through addFieldError, and builds its message from
 * those lists on demand.
 */
package com.draratro.snei.np.nativeclient.exception;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This exception indicate user should check Input error code list
 *
 */
public class NativeInputException extends NativeServerException{
    
    private static final long serialVersionUID = 1L;

    /**
     * Because the spec is BAD_REQUEST, getCode returns 0x01 and the inherited hasResponseBody
     * returns false.
     */
    public NativeInputException() {
        super(NativeServerSpec.BAD_REQUEST);
    }
    
	@SuppressWarnings("unchecked")
    private Map fieldErrors = new HashMap();

	/**
	 * Duplicates are kept: adding the same reason twice to one field stores it twice and prints it
	 * twice.
	 */
	@SuppressWarnings("unchecked")
	public void addFieldError(InputFieldId id, InputErrorReason error)
	{
		List errors = null;
		if(fieldErrors.containsKey(id))
		{
			errors = (List)fieldErrors.get(id);
		}
		else
		{
			errors = new ArrayList();
		}
		
		errors.add(error);
		fieldErrors.put(id, errors);
	}

	/**
	 * Returns null for a field with no recorded errors.
	 */
	public List getErrorCode(InputFieldId id)
	{
		return (List)fieldErrors.get(id);
	}
	
	public Set getFieldIds()
	{
		return fieldErrors.keySet();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public String getMessage()
	{
		StringBuilder message = new StringBuilder();
	
		// HashMap order is unspecified and fields are not separated, e.g. "Field ID: account.dob
		// (0x5) Error: The date of birth is missing (0x11)"; with no errors the message is empty.
		for(InputFieldId id:(Set<InputFieldId>)fieldErrors.keySet())
		{
			message.append("Field ID: " + id.getMessage());
			for(InputErrorReason reason:(List<InputErrorReason>)getErrorCode(id))
			{
				message.append(" Error: " + reason.getMessage());
			}
		}
		
		return message.toString();
	}
}
