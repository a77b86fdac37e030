/*
 * Empty class with no fields or methods; it defines only a type name.
 */
package cn.com.midelia.sns.dto.solr;

public class SolrDocumentDTO {

}
