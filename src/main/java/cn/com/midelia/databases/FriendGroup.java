/*
 * Holds one FRIEND_GROUP row as eight nullable fields. FriendGroupDao fills them through the
 * all-argument constructor when it reads a cursor row, or through the setters when it refreshes an
 * existing object. It reads them back through the getters when it binds a write. Nothing here
 * validates a value or supplies a default, so any field may be null.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table FRIEND_GROUP.
 */
public class FriendGroup {

    /**
     * Primary key. It stays null until the DAO copies the SQLite row id onto it after an insert,
     * and a null here lets SQLite pick that id.
     */
    private Long id;
    private Integer userId;
    private Integer groupId;
    private String groupName;
    private Integer allCount;
    private Integer olineCount;
    private Integer position;
    private String users;

    public FriendGroup() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public FriendGroup(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order the DAO reads, so its readEntity can pass cursor
     * columns straight through in sequence.
     */
    public FriendGroup(Long id, Integer userId, Integer groupId, String groupName, Integer allCount, Integer olineCount, Integer position, String users) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.allCount = allCount;
        this.olineCount = olineCount;
        this.position = position;
        this.users = users;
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

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getAllCount() {
        return allCount;
    }

    public void setAllCount(Integer allCount) {
        this.allCount = allCount;
    }

    public Integer getOlineCount() {
        return olineCount;
    }

    public void setOlineCount(Integer olineCount) {
        this.olineCount = olineCount;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

}
