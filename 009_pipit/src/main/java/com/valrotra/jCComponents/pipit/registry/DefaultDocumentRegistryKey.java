/*
 * Value key for the document registry made of a string key, a group and an optional identifier
 * object. Equality compares all three fields with null-safe checks, while the hash uses only the
 * string key.
 */
package com.valrotra.jCComponents.pipit.registry;

public class DefaultDocumentRegistryKey implements DocumentRegistryKey {

	private String key;

	private String keyGroup;

	private Object additionalIdentifier;

	public String getKeyGroup()
	{
		return keyGroup;
	}

	public void setKeyGroup(String keyGroup)
	{
		this.keyGroup = keyGroup;
	}

	public Object getAdditionalIdentifier()
	{
		return additionalIdentifier;
	}

	public void setAdditionalIdentifier(Object additionalIdentifier)
	{
		this.additionalIdentifier = additionalIdentifier;
	}

	/**
	 * The one-argument constructor below leaves group and identifier null, so such keys match only
	 * other keys with null there.
	 */
	public DefaultDocumentRegistryKey(String key , String keyGroup , Object additionalIdentifier) {
		this.key = key;
		this.keyGroup = keyGroup;
		this.additionalIdentifier = additionalIdentifier;
	}

	public DefaultDocumentRegistryKey(String key) {
		super();
		this.key = key;
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public int hashCode()
	{
		// Hashing on key alone stays consistent with equals: keys that are equal share the same
		// key string, so they share a hash.
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (!(obj instanceof DefaultDocumentRegistryKey))
			return false;
		DefaultDocumentRegistryKey temp = (DefaultDocumentRegistryKey)obj;
		if (this == temp)
			return true;
		String tKey =temp.getKey();
		String tKeyGroup =temp.getKeyGroup();
		Object tAdditionalIdentifier =temp.getAdditionalIdentifier();
		// Each field matches when both references are the same, including both null, or when the
		// other's value equals this one's.
		if ((tKey!=key && (tKey==null || !tKey.equals(key)))
			|| (tKeyGroup != keyGroup && (tKeyGroup== null || !tKeyGroup.equals(keyGroup)))
			|| (tAdditionalIdentifier != additionalIdentifier && (tAdditionalIdentifier== null || !tAdditionalIdentifier.equals(additionalIdentifier))))
			return false;
		return true;
	}
}
