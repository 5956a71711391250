/*
 * Keeps a pair of strings in memory only in encrypted form, as a HashMap sealed with AES-CBC. The
 * constructor derives a key for this instance from a password and a random salt, and it prepares a
 * matching encrypt and decrypt cipher. storeCredentials seals both strings. Each getter unseals
 * the whole map on every call and picks one entry, so any failure shows up as a null value rather
 * than an exception.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedStore {

	/**
	 * Both ciphers share one key and one IV, so only this instance's decryptCipher can open data
	 * sealed by encryptCipher.
	 */
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;
	/**
	 * Null until storeCredentials succeeds, and set back to null when sealing fails, so the
	 * getters then return null instead of older values.
	 */
	private SealedObject sealedData;

	public EncryptedStore(String secretKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {

		SecureRandom secureRandom = SecureRandoms.createSecureRandom();
		// Random salt. It is zeroed and never stored, so the same password gives a different key
		// in every new instance.
		byte[] keyBytes = new byte[20];
		secureRandom.nextBytes(keyBytes);

		PBEKeySpec keySpec = new PBEKeySpec(secretKey.toCharArray(), keyBytes, 21, 256);
		Arrays.fill(keyBytes, (byte) 0);

		SecretKey tmpKey = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC").generateSecret(keySpec);
		SecretKeySpec aesKey = new SecretKeySpec(tmpKey.getEncoded(), "AES");

		byte[] ivSpecBytes = new byte[16];
		secureRandom.nextBytes(ivSpecBytes);

		encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(ivSpecBytes), SecureRandoms.createSecureRandom());

		decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(ivSpecBytes), SecureRandoms.createSecureRandom());

		// Cleared only after both ciphers have been initialized with it.
		Arrays.fill(ivSpecBytes, (byte) 0);
	}

	/**
	 * Returns null when nothing is sealed, when unsealing or deserializing throws, or when the
	 * result is not a HashMap.
	 */
	private HashMap decryptMap() {
		
		if (sealedData != null) {
			
			Object plaintextObj = null;
			try {
				plaintextObj = sealedData.getObject(decryptCipher);
			} catch (BadPaddingException e) {
				plaintextObj = null;
			} catch (IllegalBlockSizeException e) {
				plaintextObj = null;
			} catch (IOException e) {
				plaintextObj = null;
			} catch (ClassNotFoundException e) {
				plaintextObj = null;
			}

			if (plaintextObj != null && (plaintextObj instanceof HashMap<?,?>)) {
				return (HashMap)plaintextObj;
			}
		}
		return null;
	}

	/**
	 * Replaces any earlier sealed pair and returns 0. If sealing throws, it returns -2146959279 or
	 * -2146959280 and drops the old data in both cases.
	 */
	public final int storeCredentials(String u, String p) {
		
		try {
			
			HashMap map = new HashMap();
			map.put("8sx", u);
			map.put("qvd", p);
			sealedData = new SealedObject(map, encryptCipher);

			return 0;
		} catch (IllegalBlockSizeException e) {
			
			sealedData = null;
			return -2146959279;

		} catch (IOException e) {
			
			sealedData = null;
			return -2146959280;
		}
	}

	public final String getPrimaryValue() {
		HashMap map = decryptMap();
		return map != null ? (String)map.get("8sx") : null;
	}

	public final String getSecondaryValue() {
		HashMap map = decryptMap();
		return map != null ? (String)map.get("qvd") : null;
	}
}
