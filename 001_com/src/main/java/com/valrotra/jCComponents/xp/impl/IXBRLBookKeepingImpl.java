package com.valrotra.jCComponents.xp.impl;

import com.valrotra.jCComponents.xp.IXBRLBookKeeping;
import com.opencsv.bean.CsvBindByPosition;

public class IXBRLBookKeepingImpl implements IXBRLBookKeeping {

	@CsvBindByPosition(position = 0)
	private String id;

	@CsvBindByPosition(position = 1)
	private String inlineXbrlXPath;

	@CsvBindByPosition(position = 2)
	private String inlineXbrlXPointer;

	@CsvBindByPosition(position = 3)
	private String inlineXbrlFile;

	@CsvBindByPosition(position = 4)
	private String inlineXbrlTarget;

	@CsvBindByPosition(position = 5)
	private int inlineXbrlLineNumber;

	@CsvBindByPosition(position = 6)
	private int inlineXbrlColNumber;

	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the inlineXbrlXPath
	 */
	@Override
	public String getInlineXbrlXPath() {
		return inlineXbrlXPath;
	}

	/**
	 * @param inlineXbrlXPath the inlineXbrlXPath to set
	 */
	public void setInlineXbrlXPath(String inlineXbrlXPath) {
		this.inlineXbrlXPath = inlineXbrlXPath;
	}

	/**
	 * @return the inlineXbrlXPointer
	 */
	@Override
	public String getInlineXbrlXPointer() {
		return inlineXbrlXPointer;
	}

	/**
	 * @param inlineXbrlXPointer the inlineXbrlXPointer to set
	 */
	public void setInlineXPointer(String inlineXbrlXPointer) {
		this.inlineXbrlXPointer = inlineXbrlXPointer;
	}

	/**
	 * @return the inlineXbrlFile
	 */
	@Override
	public String getInlineXbrlFile() {
		return inlineXbrlFile;
	}

	/**
	 * @param inlineXbrlFile the inlineXbrlFile to set
	 */
	public void setInlineXbrlFile(String inlineXbrlFile) {
		this.inlineXbrlFile = inlineXbrlFile;
	}

	/**
	 * @return the inlineXbrlTarget
	 */
	@Override
	public String getInlineXbrlTarget() {
		return inlineXbrlTarget;
	}

	/**
	 * @param inlineXbrlTarget the inlineXbrlTarget to set
	 */
	public void setInlineXbrlTarget(String inlineXbrlTarget) {
		this.inlineXbrlTarget = inlineXbrlTarget;
	}

	/**
	 * @return the inlineXbrlLineNumber
	 */
	@Override
	public int getInlineXbrlLineNumber() {
		return inlineXbrlLineNumber;
	}

	/**
	 * @param inlineXbrlLineNumber the inlineXbrlLineNumber to set
	 */
	public void setInlineXbrlLineNumber(int inlineXbrlLineNumber) {
		this.inlineXbrlLineNumber = inlineXbrlLineNumber;
	}

	/**
	 * @return the inlineXbrlColNumber
	 */
	@Override
	public int getInlineXbrlColNumber() {
		return inlineXbrlColNumber;
	}

	/**
	 * @param inlineXbrlColNumber the inlineXbrlColNumber to set
	 */
	public void setInlineXbrlColNumber(int inlineXbrlColNumber) {
		this.inlineXbrlColNumber = inlineXbrlColNumber;
	}

}
