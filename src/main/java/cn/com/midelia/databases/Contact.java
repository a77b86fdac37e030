/*
 * Holds one row of CONTACT: owning user id, contact name, mobile number and a state code. Each
 * field is boxed, so null stands for an unset value or NULL column. Implementing Serializable lets
 * an instance be written out as a whole.
 */
package cn.com.midelia.databases;

import java.io.Serializable;

/**
 * Entity mapped to table CONTACT.
 */
public class Contact implements Serializable {

    /**
     * Row key; null on an instance made with the no-argument constructor.
     */
    private Long id;
    private Integer userId;
    private String contactName;
    private String contactMobile;
    private Integer contactState;

    public Contact() {
    }

    /**
     * Key-only instance; every other field stays null.
     */
    public Contact(Long id) {
        this.id = id;
    }

    /**
     * Sets every field in column order: id, userId, name, mobile, state.
     */
    public Contact(Long id, Integer userId, String contactName, String contactMobile, Integer contactState) {
        this.id = id;
        this.userId = userId;
        this.contactName = contactName;
        this.contactMobile = contactMobile;
        this.contactState = contactState;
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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public Integer getContactState() {
        // Returns the boxed value, so unboxing it to int while it is null throws.
        return contactState;
    }

    public void setContactState(Integer contactState) {
        this.contactState = contactState;
    }

}
