/*
 * Holds one row of CIRCLE, with one field per column. Each field is a boxed type, so null stands
 * for a NULL column; CircleDao builds instances from rows and writes them back.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table CIRCLE.
 */
public class Circle {

    /**
     * Row key; null until the DAO stores the inserted row id here.
     */
    private Long id;
    private Integer userId;
    private Integer circleId;
    /**
     * Kept as a single TEXT column.
     */
    private String users;
    /**
     * CircleDao stores this as INTEGER 1 or 0, and any nonzero value reads back as true.
     */
    private Boolean isOpen;
    private Long version;

    public Circle() {
    }

    /**
     * Key-only instance; every other field stays null.
     */
    public Circle(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order in which CircleDao's readEntity passes cursor
     * values.
     */
    public Circle(Long id, Integer userId, Integer circleId, String users, Boolean isOpen, Long version) {
        this.id = id;
        this.userId = userId;
        this.circleId = circleId;
        this.users = users;
        this.isOpen = isOpen;
        this.version = version;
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

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

}
