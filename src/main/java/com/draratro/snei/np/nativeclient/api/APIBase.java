/*
 * Base for each request object: a subclass fills params, then execute() posts them to a path fixed
 * in the constructor, checks the reply packet and keeps it in response for printResult() and
 * getParser(). Before posting, execute() copies a "version" parameter into the client, so the
 * protocol-15 check and every later parse use that version. The packet is read as a status code at
 * byte 1, a 16-bit length at bytes 2–3 and TLV data from offset 4. Statuses without a body,
 * BAD_REQUEST and UPGRADE_REQUIRED end in an exception; other statuses return normally.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClient.ApiType;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.InputErrorReason;
import com.draratro.snei.np.nativeclient.exception.InputFieldId;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.NativeServerSpec;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.InputErrorTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.RequiredFieldTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses pass their action name and implement printResult(); params is never cleared here, so
 * entries persist across repeated execute() calls on one instance.
 */
abstract public class APIBase {
	
	/**
	 * Prefix String for Native API URL.
	 */
	private static String nativePathPrefix = "/native";

    /**
	 * APIs for Native Store are at <code>https://<Dispatcher domain>/native/store/</code>.
	 */
	private static String storePathPrefix = "/store/";
	
    /**
	 * APIs for Native Reg are at <code>https://<Dispatcher domain>/native/reg/</code>.
	 */
	private static String regPathPrefix = "/reg/";
	
    /**
	 * APIs for Native Cam are at <code>https://<Dispatcher domain>/native/cam/</code>.
	 */
	private static String camPathPrefix = "/cam/";

    /**
	 * APIs for Native Upgrade are at <code>https://<Dispatcher domain>/native/upgrade/</code>.
	 */
	private static String upgradePathPrefix = "/upgrade/";
	
    /**
	 * APIs for Native Server to Server are at <code>https://<Dispatcher domain>/native/s2s/</code>.
	 */
	private static String s2sPathPrefix = "/s2s/";
    
	/** NativeClient instance */
	private NativeClient client = null;

	/** parameters of each APIs */
	protected final Map params = new HashMap();

	/** path of the API, built from the client type and the API name */
	protected String url = null;

	/** response packet of each API execution */
	protected byte[] response = null;

	/** name of the API action */
	private String apiName = null;
	
	/** Constructor */
	protected APIBase(NativeClient client, String apiName) {
		this.client = client;
		this.apiName = apiName;

		// The path is fixed once from the client's type, e.g. STORE with "addCart.action" gives
		// "/native/store/addCart.action".
		switch (client.getType()) {
		case STORE:
			url = nativePathPrefix + storePathPrefix + apiName;
			break;
		case REG:
			url = nativePathPrefix + regPathPrefix + apiName;
			break;
		case CAM:
			url = nativePathPrefix + camPathPrefix + apiName;
			break;
		case UPGRADE:
			url = nativePathPrefix + upgradePathPrefix + apiName;
			break;
		case S2S:
			url = nativePathPrefix + s2sPathPrefix + apiName;
			break;
		// Any other type, STORE_LEGACY included, gets the action directly under the prefix, e.g.
		// "/native/acptEula.action".
		default:
			url = nativePathPrefix + "/" + apiName;
			break;
		}
	}

	/**
	 * Implementations read the stored response, so they are called after execute() has filled it.
	 */
	abstract public void printResult() throws NativeClientException;

	public void execute() throws NativeClientException, NativeServerException, UndefinedServerException, HttpResponseException {
		try {
			// Only the "version" key is acted on: "12" sets version 12, while a value that does
			// not parse as an int is ignored and the client keeps its current version.
			for (String key:(Set<String>)params.keySet()) {
				if ("version".equals(key)) {
					try {
						client.setVersion(Integer.parseInt((String)params.get(key)));
					} catch (Exception e) {
					}
				}
			}

			// protocol version 15 only supports getSrvDetail.action, crSessTicket.action and authenticate.action.
			if (client.getVersion() == 15) {
				// The version comes from the loop above, so setting "version" to "15" on any other
				// action fails here before any request is sent.
				if (!this.apiName.equals("getSrvDetail.action") &&
					!this.apiName.equals("crSessTicket.action") &&
					!this.apiName.equals("authenticate.action")) {
					throw new NativeClientException("UnSupported Protocol Version.");
				}
			}

			// response is stored before any check, so after a later exception getResponse() still
			// returns the raw packet.
			response = client.doPost(url, params);

			// Four bytes make the header read below: status code at byte 1, length at bytes 2–3,
			// TLVs from offset 4.
			if(response.length < 4) {
				throw new NativeClientException("Invalid Packet Length : "+response.length);
			}

			byte code = response[1];
			NativeServerSpec spec = NativeServerSpec.fromCode(code);

			// A code that NativeServerSpec does not know fails with UndefinedServerException
			// carrying the raw byte.
			if(spec == null) {
				throw new UndefinedServerException(code);
			}
			
			// Built up front to ask hasResponseBody(); a spec without a body is thrown as is.
			NativeServerException e = new NativeServerException(spec);

			if(!e.hasResponseBody()) {
				throw e;
			}

			// For STORE_LEGACY a BAD_REQUEST is reported without reading its body.
			if (client.getType() == ApiType.STORE_LEGACY) {
				if (spec.getCode() == NativeServerSpec.BAD_REQUEST.getCode()) {
					throw e;
				}
			}
			
			if(spec.getCode() == NativeServerSpec.BAD_REQUEST.getCode()) {
				TLVParser parser = new TLVParser(response, 4, client.getVersion());
				
				// An optional LIST of input errors becomes one NativeInputException with a field
				// error per entry; without that list a plain NativeServerException is thrown.
				ListTLV list = (ListTLV)parser.getOptionalInstance(Tag.LIST);

				if(list != null) {
					NativeInputException ex = new NativeInputException();
					for(TLV tlv : (List<TLV>)list.getTlvList()) {
						InputErrorTLV err = (InputErrorTLV)tlv;
						InputFieldId id = InputFieldId.fromId((int)err.getFieldId());
						InputErrorReason reason = InputErrorReason.fromCode((int)err.getErrorCode());
						ex.addFieldError(id, reason);
					}
					throw ex;
				}
				else {
					throw new NativeServerException(spec);
				}
			}
			else if (spec.getCode() == NativeServerSpec.UPGRADE_REQUIRED.getCode()) {
				// Required-field entries are only written through printDebug before the exception
				// is thrown, so they reach callers only through the debug log.
				TLVParser parser = new TLVParser(response, 4, client.getVersion());
				
				ListTLV list = (ListTLV)parser.getOptionalInstance(Tag.LIST);
				if (list != null) {
					for (TLV tlv : (List<TLV>)list.getTlvList()) {
						RequiredFieldTLV reqField = (RequiredFieldTLV)tlv;
						printDebug(reqField.toTlvString(0));
					}
				}
				throw new NativeServerException(spec);
			}
			else {
				// A header length that differs from the real packet size only logs a hex dump,
				// e.g. header 40 on a 38-byte packet, and execute() still returns normally.
				if(BinaryUtil.getUInt16(response, 2) != response.length) {
					printDebug(BinaryUtil.toHexStringForDebug(response));
				}
			}
		} catch (Throwable thrown) {
			// Every throwable escapes unchanged; the checked ones are those execute() declares.
			throw rethrowUnchecked(thrown);
		}
	}

	public NativeClient getClient() {
		return client;
	}

	/**
	 * Replaces the client used by execute() and parsing, but url keeps the path chosen from the
	 * previous client's type.
	 */
	public void setClient(NativeClient client) {
		this.client = client;
	}

	/**
	 * Each call builds a fresh parser over the stored packet from offset 4 with the client's
	 * current version; before execute() there is no packet and it throws.
	 */
	public TLVParser getParser() throws NativeClientException {
		if (response == null) {
			throw new NativeClientException("response is null.");
		}
		return new TLVParser(response, 4, client.getVersion());
	}

	public byte[] getResponse() {
		return response;
	}

	/**
	 * True when the client's protocol version is at least the argument, e.g. a client at 12 with
	 * argument 3 gives true.
	 */
	protected boolean isSupportedVersion(int version) {
		return version <= client.getVersion();
	}

	public void printDebug()  throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
	}
	
	/**
	 * Messages are dropped when the client has no log.
	 */
	public void printDebug(String message) {
		if (client.getLog() != null) {
			client.getLog().debug(message);
		}
	}

	/** Rethrows any throwable, checked ones included, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

}
