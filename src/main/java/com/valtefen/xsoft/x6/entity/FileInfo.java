package com.valtefen.xsoft.x6.entity;

import java.io.Serializable;

/**
 * <p> 描述：本地文件 </p>
 * Passed between screens in a Bundle as a Serializable list.
 */
public class FileInfo implements Serializable {

    /**
     * Kind of a file, worked out from its suffix; each kind has its own icon.
     */
    public enum MimeType {
        TEXT,
        IMAGE,
        AUDIO,
        VIDEO,
        PDF,
        WORD,
        EXCEL,
        PPT,
        ARCHIVE,
        APK
    }

    private String fileName;
    private String filePath;
    private String logo;        // 缩略图地址
    private String addTimeStr;  // 添加日期，列表按它分组

    public FileInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }
}
