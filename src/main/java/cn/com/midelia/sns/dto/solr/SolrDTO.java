/*
 * Holds a search response: the total match count, the query time and the list of result documents.
 */
package cn.com.midelia.sns.dto.solr;

import java.util.List;

public class SolrDTO {
	/**
	 * Held as long, so a count beyond the int range still fits.
	 */
	private long numFound;
	private int qTime;
	private List<SolrDocumentDTO> results;
	
	public long getNumFound() {
		return numFound;
	}
	public void setNumFound(long numFound) {
		this.numFound = numFound;
	}
	/**
	 * The accessors for qTime are spelled getqTime and setqTime.
	 */
	public int getqTime() {
		return qTime;
	}
	public void setqTime(int qTime) {
		this.qTime = qTime;
	}
	public List<SolrDocumentDTO> getResults() {
		return results;
	}
	public void setResults(List<SolrDocumentDTO> results) {
		this.results = results;
	}
}
