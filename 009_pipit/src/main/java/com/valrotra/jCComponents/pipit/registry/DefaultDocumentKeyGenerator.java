/*
 * Builds a registry key for a document from a digest of its location. The digest method is chosen
 * by name at run time on FileDigest. The result is two digest passes, and the caller's group and
 * identifier are attached to it. Any reflection failure is reported as one key-generation
 * exception.
 */
package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.utils.DocumentRegistryKeyGenerationException;
import com.valrotra.jCComponents.pipit.utils.FileDigest;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;

public class DefaultDocumentKeyGenerator {
	
	public final static DefaultDocumentRegistryKey getDocumentRegistryKey(URI documentLocation , String keyGroup , Object additionalIdentifier , String algorithmKey) throws DocumentRegistryKeyGenerationException {
		
		DefaultDocumentRegistryKey drk = null;
		try {

			String key = null;
			if(documentLocation != null) {
				// The algorithm name is upper-cased and prefixed, so "md5" selects a static method
				// named getMD5.
				String method  = "get"+algorithmKey.toUpperCase();
				// The first pass digests the URI itself, and the second digests that result joined
				// with the URI text. A null location skips both passes and leaves the key null.
				key = (String) FileDigest.class.getMethod(method,new Class[]{ URI.class}).invoke(null, documentLocation);
				key = (String) FileDigest.class.getMethod(method,new Class[]{ String.class}).invoke(null, key+documentLocation.toString());
			}
			
			drk = new DefaultDocumentRegistryKey(key);
			drk.setKey(key);
			drk.setKeyGroup(keyGroup);
			drk.setAdditionalIdentifier(additionalIdentifier);
			
		}
		catch (IllegalAccessException e) {
			// Each catch wraps its cause the same way. An exception thrown inside the digest
			// method arrives here as an InvocationTargetException.
			throw new DocumentRegistryKeyGenerationException("Cannot generate key for document :"+ documentLocation, e);
		}
		catch (SecurityException e) {
			throw new DocumentRegistryKeyGenerationException("Cannot generate key for document :"+ documentLocation, e);
		}
		catch (InvocationTargetException e) {
			throw new DocumentRegistryKeyGenerationException("Cannot generate key for document :"+ documentLocation, e);
		}
		catch (NoSuchMethodException e) {
			throw new DocumentRegistryKeyGenerationException("Cannot generate key for document :"+ documentLocation, e);
		}
		catch (IllegalArgumentException e) {
			throw new DocumentRegistryKeyGenerationException("Cannot generate key for document :"+ documentLocation, e);
		}
		
		return drk;
	}
	
}
