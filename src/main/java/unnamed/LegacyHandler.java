package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.ralverio.psstore.util.EncodingUtils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Version 1 ticket cipher: AES/CBC with a key bound to this device and package.
 * Output is the random 16-byte IV followed by the ciphertext; a failure gives null.
 */
public class LegacyHandler extends TicketCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * The IV is one AES block and is stored in clear ahead of the ciphertext.
	 */
	private static final int IV_LENGTH = 16;

	private byte[] key;

	public LegacyHandler(Context context) {
		super(context);
	}

	/**
	 * The key is SHA-256 of the device's ANDROID_ID and the package name, so only this
	 * installation on this device reads what it wrote.
	 */
	private byte[] getKey() throws GeneralSecurityException {
		if (key == null) {
			final Context context = getContext();
			final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			final MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// String.valueOf turns a missing ANDROID_ID into the text "null", so a key is still
			// derived.
			digest.update(EncodingUtils.stringToBytes(String.valueOf(deviceId)));
			digest.update(EncodingUtils.stringToBytes(context.getPackageName()));
			// The 32-byte SHA-256 digest is used directly as an AES-256 key.
			key = digest.digest();
		}
		return key;
	}

	@Override
	public synchronized void reset() {
		// The cached key is zeroed before it is dropped; the next encrypt or decrypt derives it
		// again.
		if (key != null) {
			Arrays.fill(key, (byte) 0);
			key = null;
		}
	}

	@Override
	public synchronized byte[] encrypt(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			final byte[] iv = new byte[IV_LENGTH];
			// A fresh IV on every call, so equal plaintexts give different outputs.
			new SecureRandom().nextBytes(iv);
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
			final byte[] body = cipher.doFinal(data);
			// Example: 20 bytes of data pad to 32, so the output is 16 + 32 = 48 bytes.
			final byte[] out = new byte[IV_LENGTH + body.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(body, 0, out, IV_LENGTH, body.length);
			return out;
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	@Override
	public synchronized byte[] decrypt(byte[] data) {
		// Input no longer than the IV holds no ciphertext block, so it is refused before the
		// cipher is set up.
		if (data == null || data.length <= IV_LENGTH) {
			return null;
		}
		try {
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The first 16 bytes are the IV that encrypt wrote.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
			return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			// A wrong key or damaged data fails the padding check and ends here with null.
			return null;
		}
	}
}
