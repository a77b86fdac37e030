/*
 * Holds one ENTERPRISE row in nullable wrapper fields; a NULL column is kept as null.
 * EnterpriseDao fills it through the constructors and accessors below.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table ENTERPRISE.
 */
public class Enterprise {

    private Long id;
    private Integer userId;
    private Long dataId;
    private String content;
    private Long timeout;

    /**
     * Leaves every field null; id stays null until set or assigned after an insert.
     */
    public Enterprise() {
    }

    public Enterprise(Long id) {
        this.id = id;
    }

    /**
     * The argument order id, userId, dataId, content, timeout matches how EnterpriseDao.readEntity
     * passes columns.
     */
    public Enterprise(Long id, Integer userId, Long dataId, String content, Long timeout) {
        this.id = id;
        this.userId = userId;
        this.dataId = dataId;
        this.content = content;
        this.timeout = timeout;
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

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

}
