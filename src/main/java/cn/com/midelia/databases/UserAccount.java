/*
 * Holds one USER_ACCOUNT row for UserAccountDao as four nullable fields. Getters and setters store
 * and return values unchanged. The four-argument constructor follows the DAO's column order: id,
 * userId, account, password.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table USER_ACCOUNT.
 */
public class UserAccount {

    private Long id;
    private Integer userId;
    private String account;
    private String password;

    /**
     * All fields stay null; the in-place readEntity in UserAccountDao can fill such an instance.
     */
    public UserAccount() {
    }

    public UserAccount(Long id) {
        this.id = id;
    }

    public UserAccount(Long id, Integer userId, String account, String password) {
        this.id = id;
        this.userId = userId;
        this.account = account;
        this.password = password;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
