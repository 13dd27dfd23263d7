/*
 * Looks up records by id; EMPTY_MANAGER is a shared instance whose lookup always returns null.
 */
package com.valrotra.jCComponents.xp;

public interface IXBRLBookKeepingManager {
	public IXBRLBookKeeping getIXBRLBookKeeping(String id);
	public static class EmptyManager implements IXBRLBookKeepingManager {

		@Override
		public IXBRLBookKeeping getIXBRLBookKeeping(String id) {
			return null;
		}
		
	}
	public static  EmptyManager EMPTY_MANAGER =new EmptyManager();
}
