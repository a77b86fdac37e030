/*
 * Holds one HISTORY_MESSAGE row: a key, a user id, and two pairs of last ids. One pair has plain
 * names and the other has Group in its names, and each pair keeps a text client id beside a
 * numeric server id. HistoryMessageDao reads and writes these fields by column position.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table HISTORY_MESSAGE.
 */
public class HistoryMessage {

    /**
     * Set from the SQLite row id after HistoryMessageDao inserts the row.
     */
    private Long id;
    private Integer userId;
    private String lastClientId;
    private Long lastServerId;
    /**
     * The lowercase c here matches getLastGroupclientId and the LAST_GROUPCLIENT_ID column, so
     * keep all of them consistent when renaming.
     */
    private String lastGroupclientId;
    private Long lastGroupServerId;

    public HistoryMessage() {
    }

    public HistoryMessage(Long id) {
        this.id = id;
    }

    public HistoryMessage(Long id, Integer userId, String lastClientId, Long lastServerId, String lastGroupclientId, Long lastGroupServerId) {
        this.id = id;
        this.userId = userId;
        this.lastClientId = lastClientId;
        this.lastServerId = lastServerId;
        this.lastGroupclientId = lastGroupclientId;
        this.lastGroupServerId = lastGroupServerId;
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

    public String getLastClientId() {
        return lastClientId;
    }

    public void setLastClientId(String lastClientId) {
        this.lastClientId = lastClientId;
    }

    public Long getLastServerId() {
        return lastServerId;
    }

    public void setLastServerId(Long lastServerId) {
        this.lastServerId = lastServerId;
    }

    public String getLastGroupclientId() {
        return lastGroupclientId;
    }

    public void setLastGroupclientId(String lastGroupclientId) {
        this.lastGroupclientId = lastGroupclientId;
    }

    public Long getLastGroupServerId() {
        return lastGroupServerId;
    }

    public void setLastGroupServerId(Long lastGroupServerId) {
        this.lastGroupServerId = lastGroupServerId;
    }

}
