/*
 * Holds one HTML_ADDRESS row as a plain mutable object: a row key, a user id and a pair of
 * strings. HtmlAddressDao builds it through the four-argument constructor when reading a cursor
 * and reads the getters when binding an insert or update, so each field is a nullable wrapper in
 * which null stands for SQL NULL.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table HTML_ADDRESS.
 */
public class HtmlAddress {

    /**
     * Row key; it stays null until an insert fills it in from the new row id.
     */
    private Long id;
    private Integer userId;
    private String htmlKey;
    private String htmlValue;

    public HtmlAddress() {
    }

    public HtmlAddress(Long id) {
        this.id = id;
    }

    public HtmlAddress(Long id, Integer userId, String htmlKey, String htmlValue) {
        this.id = id;
        this.userId = userId;
        this.htmlKey = htmlKey;
        this.htmlValue = htmlValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getHtmlKey() {
        return htmlKey;
    }

    public void setHtmlKey(String htmlKey) {
        this.htmlKey = htmlKey;
    }

    public String getHtmlValue() {
        return htmlValue;
    }

    public void setHtmlValue(String htmlValue) {
        this.htmlValue = htmlValue;
    }

}
