/*
 * Reference resource holding a list of Part items plus one String field per reference element,
 * from publisher, name and number through chapter, section, paragraph, clause, page and sentence
 * to URI and URI date.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

import java.util.List;

public interface Reference extends Resource{
	/**
	 * Part declares no members, so a caller must know an item's concrete type before it can read
	 * anything from it.
	 */
	public List<Part> getPartList();
	public void setPartList(List<Part> partList);
	
	public String getRefPublisher();
	public void setRefPublisher(String refPublisher);
	
	public String getRefName();
	public void setRefName(String refName);
	
	public String getRefNumber();
	public void setRefNumber(String refNumber);
	
	/**
	 * The issue date is a String, with no date parsing or format check at this level.
	 */
	public String getRefIssueDate();
	public void setRefIssueDate(String refIssueDate);
	
	public String getRefChapter();
	public void setRefChapter(String refChapter);
	
	public String getRefArticle();
	public void setRefArticle(String refArticle);
	
	public String getRefNote();
	public void setRefNote(String refNote);
	
	public String getRefSection();
	public void setRefSection(String refSection);
	
	public String getRefSubsection();
	public void setRefSubsection(String refSubsection);
	
	public String getRefParagraph();
	public void setRefParagraph(String refParagraph);
	
	public String getRefSubparagraph();
	public void setRefSubparagraph(String refSubparagraph);
	
	public String getRefClause();
	public void setRefClause(String refClause);
	
	public String getRefSubclause();
	public void setRefSubclause(String refSubclause);
	
	public String getRefAppendix();
	public void setRefAppendix(String refAppendix);
	
	public String getRefExample();
	public void setRefExample(String refExample);
	
	public String getRefPage();
	public void setRefPage(String refPage);
	
	public String getRefExhibit();
	public void setRefExhibit(String refExhibit);
	
	public String getRefFootnote();
	public void setRefFootnote(String refFootnote);
	
	public String getRefSentence();
	public void setRefSentence(String refSentence);
	
	public String getRefURI();
	public void setRefURI(String refURI);
	
	/**
	 * Like the issue date, the URI date is plain text, and refURI is also a String rather than a
	 * java.net.URI.
	 */
	public String getRefURIDate();
	public void setRefURIDate(String refURIDate);
	
	
 
	
	
	

}
