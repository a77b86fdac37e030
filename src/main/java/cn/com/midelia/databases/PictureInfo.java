/*
 * Holds one PICTURE_INFO row as a plain mutable object with a row key and three strings.
 * PictureInfoDao fills it through the four-argument constructor on read and reads the getters on
 * write, so a null field becomes a NULL column.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table PICTURE_INFO.
 */
public class PictureInfo {

    /**
     * Row key; null until an insert copies the new row id into it.
     */
    private Long id;
    private String md5;
    private String downloadUrl;
    private String filePath;

    public PictureInfo() {
    }

    public PictureInfo(Long id) {
        this.id = id;
    }

    public PictureInfo(Long id, String md5, String downloadUrl, String filePath) {
        this.id = id;
        this.md5 = md5;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
