/*
 * Base for account data held in two string-keyed maps of Property holders, one persistent and one
 * transient, which subclasses fill through protected put, get and remove helpers.
 * toSerializedString serializes each map with Java serialization, Base64-encodes it and joins the
 * two with a colon. restoreFrom splits that string and merges both maps back, loading only classes
 * from an allowed package list. The constructor calls initialize, which runs the subclass hooks.
 */
package com.draratro.snei.np.android.account;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AccountInfo {
	/**
	 * Written first in the serialized string and restored from its first part.
	 */
	private ConcurrentHashMap<String, AccountInfo$Property> persistentProperties;
	/**
	 * Written second in the serialized string and restored from its second part.
	 */
	private ConcurrentHashMap<String, AccountInfo$Property> transientProperties;

	public AccountInfo() {
		this.persistentProperties = new ConcurrentHashMap<String, AccountInfo$Property>();
		this.transientProperties = new ConcurrentHashMap<String, AccountInfo$Property>();
		// Runs the abstract hooks before any subclass field initializer or constructor body, so
		// the hooks must not depend on subclass state.
		initialize();
	}

	// I/O failures are passed on to the caller without being declared
	private static String serialize(Serializable value) {
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(
					byteStream);
			objectStream.writeObject(value);
			// Closing flushes the object stream into the byte array before the bytes are taken.
			objectStream.close();
			// Flag 0 is Base64.DEFAULT. Its alphabet and line breaks never contain a colon, which
			// the colon-joined format of toSerializedString relies on.
			return Base64.encodeToString(byteStream.toByteArray(), 0);
		} catch (IOException e) {
			throw AccountInfo.<RuntimeException>rethrow(e);
		}
	}

	// I/O and class lookup failures are passed on to the caller without being declared
	private static Object deserialize(String encoded) {
		try {
			byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
			ObjectInputStream objectStream = new ObjectInputStream(
					byteStream) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// Every class named in the stream is checked before it is loaded, including
					// the map, its entries and array element types; any other class ends reading
					// with InvalidClassException.
					if (!isStoredType(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Unexpected class");
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException {
					throw new InvalidClassException("Unexpected proxy class");
				}
			};
			Object result = objectStream.readObject();
			return result;
		} catch (ClassNotFoundException e) {
			throw AccountInfo.<RuntimeException>rethrow(e);
		} catch (IOException e) {
			throw AccountInfo.<RuntimeException>rethrow(e);
		}
	}

	// Property maps hold only platform value and collection types and this package's own types
	private static boolean isStoredType(String name) {
		String n = name;
		// Array names look like "[[I" or "[Ljava.lang.String;". The brackets are stripped; a
		// single remaining letter is a primitive array and is accepted, while an object array is
		// reduced to "java.lang.String" and judged by its package.
		if (n.startsWith("[")) {
			while (n.startsWith("["))
				n = n.substring(1);
			if (n.length() == 1)
				return true;
			if (!n.startsWith("L") || !n.endsWith(";"))
				return false;
			n = n.substring(1, n.length() - 1);
		}
		int dot = n.lastIndexOf('.');
		// A class without a dot gets an empty package name, which matches none of the allowed
		// packages.
		String pkg = dot < 0 ? "" : n.substring(0, dot);
		return "java.lang".equals(pkg)
				|| "java.util.concurrent".equals(pkg)
				|| "java.util.concurrent.locks".equals(pkg)
				|| "java.util.concurrent.atomic".equals(pkg)
				|| AccountInfo.class.getPackage().getName().equals(pkg);
	}

	public final void initialize() {
		initPersistent();
		initTransient();
	}

	/**
	 * A null string, or one that does not split into exactly two parts, leaves both maps
	 * unchanged. Restored entries are added to the current maps, replacing equal keys and keeping
	 * the others. A part that is not a ConcurrentHashMap is ignored, and a corrupt part throws
	 * undeclared; if the second part fails, the persistent entries have already been merged.
	 */
	public final void restoreFrom(String serialized) {
		if (serialized != null) {
			String[] parts = serialized.split(":");
			if ((parts != null) && (parts.length == 2)) {
				Object restored = deserialize(parts[0]);
				if ((restored != null) && ((restored instanceof ConcurrentHashMap)))
					this.persistentProperties
							.putAll((Map<? extends String, ? extends AccountInfo$Property>) ((ConcurrentHashMap<?, ?>) restored));
				restored = deserialize(parts[1]);
				if ((restored != null) && ((restored instanceof ConcurrentHashMap)))
					this.transientProperties
							.putAll((Map<? extends String, ? extends AccountInfo$Property>) ((ConcurrentHashMap<?, ?>) restored));
			}
		}
	}

	/**
	 * A null value is ignored and leaves any existing entry in place; each stored value is marked
	 * modified.
	 */
	protected final void putPersistent(String key, Object value) {
		if (value != null)
			this.persistentProperties.put(key, AccountInfo$Property.create(value, true));
	}

	/**
	 * Returns the stored value when the key is present, otherwise defaultValue. Callers cast the
	 * result, so a restored entry of another type fails at their cast.
	 */
	protected final Object getPersistent(String key, Object defaultValue) {
		if (this.persistentProperties.containsKey(key)) {
			AccountInfo$Property property = (AccountInfo$Property) this.persistentProperties.get(key);
			if (property != null)
				defaultValue = property.getValue();
		}
		return defaultValue;
	}

	/**
	 * Output has the form base64(persistent) ":" base64(transient), which is what restoreFrom
	 * expects.
	 */
	public final String toSerializedString() {
		StringBuilder builder = new StringBuilder();
		builder.append(serialize(this.persistentProperties)).append(":")
				.append(serialize(this.transientProperties));
		return builder.toString();
	}

	protected abstract void initPersistent();

	protected final void removePersistent(String key) {
		if (this.persistentProperties.containsKey(key))
			this.persistentProperties.remove(key);
	}

	protected final void removeTransient(String key) {
		if (this.transientProperties.containsKey(key))
			this.transientProperties.remove(key);
	}

	protected final void putTransient(String key, Object value) {
		if (value != null)
			this.transientProperties.put(key, AccountInfo$Property.create(value, true));
	}

	protected final Object getTransient(String key, Object defaultValue) {
		if (this.transientProperties.containsKey(key)) {
			AccountInfo$Property property = (AccountInfo$Property) this.transientProperties.get(key);
			if (property != null)
				defaultValue = property.getValue();
		}
		return defaultValue;
	}

	protected abstract void initTransient();

	// Throws any throwable, checked or not, without the compiler requiring a declaration
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the cast is unchecked and the
		// original exception propagates unchanged. Nothing is ever returned, and callers write
		// throw in front of the call so the compiler sees that path end.
		throw (T) thrown;
	}
}
