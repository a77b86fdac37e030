/*
 * Holds one DATA_VERSION row in nullable wrapper fields, so a NULL column becomes null rather than
 * a default number. DataVersionDao reads and writes it through the constructors and accessors
 * below.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table DATA_VERSION.
 */
public class DataVersion {

    private Long id;
    private Integer userId;
    private Integer dataId;
    private String dataContent;
    private Integer dataVersion;

    /**
     * Leaves every field null, including id, which stays null until set or filled in by the DAO
     * after an insert.
     */
    public DataVersion() {
    }

    public DataVersion(Long id) {
        this.id = id;
    }

    /**
     * The argument order id, userId, dataId, dataContent, dataVersion matches the column order
     * that DataVersionDao.readEntity passes.
     */
    public DataVersion(Long id, Integer userId, Integer dataId, String dataContent, Integer dataVersion) {
        this.id = id;
        this.userId = userId;
        this.dataId = dataId;
        this.dataContent = dataContent;
        this.dataVersion = dataVersion;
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

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

}
