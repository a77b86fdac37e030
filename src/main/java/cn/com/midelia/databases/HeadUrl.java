/*
 * Holds one HEAD_URL row with nullable fields (id, dataId, dataType, account, url) that HeadUrlDao
 * reads and writes by column position. Unlike GroupInfo, it does not implement Serializable.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table HEAD_URL.
 */
public class HeadUrl {

    /**
     * Null until HeadUrlDao inserts the row and copies back the row id that SQLite assigned.
     */
    private Long id;
    private Long dataId;
    private Integer dataType;
    private String account;
    private String url;

    public HeadUrl() {
    }

    public HeadUrl(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches cursor columns 0 to 4 in HeadUrlDao.readEntity.
     */
    public HeadUrl(Long id, Long dataId, Integer dataType, String account, String url) {
        this.id = id;
        this.dataId = dataId;
        this.dataType = dataType;
        this.account = account;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
