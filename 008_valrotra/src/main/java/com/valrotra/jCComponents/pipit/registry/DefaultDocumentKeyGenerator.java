/*
 * Builds a document registry key by calling a static FileDigest method, picked by algorithm name,
 * on the document's location, then attaches the key group and an extra identifier.
 */
package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.utils.DocumentRegistryKeyGenerationException;
import com.valrotra.jCComponents.pipit.utils.FileDigest;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;

public class DefaultDocumentKeyGenerator {

	public static final DefaultDocumentRegistryKey getDocumentRegistryKey(
			URI documentLocation, String keyGroup,
			Object additionalIdentifier, String algorithmKey)
			throws DocumentRegistryKeyGenerationException {
		DefaultDocumentRegistryKey drk = null;
		try {
			String key = null;
			// With a null location no digest is computed, yet a key object is still returned with
			// a null key, the group and the identifier.
			if (documentLocation != null) {
				// The method name is "get" plus the upper-cased algorithm name, for example "md5"
				// becomes "getMD5". It must be a static method taking one URI, since it is invoked
				// with a null receiver. algorithmKey must be non-null whenever a location is
				// given.
				final String method = new StringBuilder("get").append(
						algorithmKey.toUpperCase()).toString();

				key = (String) (FileDigest.class.getMethod(method, URI.class)
						.invoke(null, documentLocation));
			}

			drk = new DefaultDocumentRegistryKey(key);
			drk.setKey(key);
			drk.setKeyGroup(keyGroup);
			drk.setAdditionalIdentifier(additionalIdentifier);

		} catch (IllegalAccessException e) {
			// Every reflective failure is wrapped with the same message naming the document
			// location, so the cause carries the detail.
			throw new DocumentRegistryKeyGenerationException(
					new StringBuilder(
							"Cannot generate key for document :").append(
							documentLocation).toString(), e);
		} catch (SecurityException e) {
			throw new DocumentRegistryKeyGenerationException(
					new StringBuilder(
							"Cannot generate key for document :").append(
							documentLocation).toString(), e);
		} catch (InvocationTargetException e) {
			throw new DocumentRegistryKeyGenerationException(
					new StringBuilder(
							"Cannot generate key for document :").append(
							documentLocation).toString(), e);
		} catch (NoSuchMethodException e) {
			throw new DocumentRegistryKeyGenerationException(
					new StringBuilder(
							"Cannot generate key for document :").append(
							documentLocation).toString(), e);
		} catch (IllegalArgumentException e) {
			throw new DocumentRegistryKeyGenerationException(
					new StringBuilder(
							"Cannot generate key for document :").append(
							documentLocation).toString(), e);
		}
		return drk;
	}
}
