/*
 * Update record that moves three ways. Gson fills versionCode, fileName and verName from the JSON
 * keys named in @SerializedName. AppUpdateDao stores six of the fields in APP_UPDATE. Parcelable
 * lets AppUpdateService hand the record to AppUpdateActivity under the "data" extra. The fields
 * are package-private, so the DAO, the activity and the service read and write them directly.
 * filePath travels only through the parcel and toString; the DAO neither binds nor reads it.
 */
package com.valtefen.xsoft.x6.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table "APP_UPDATE".
 */
public class AppUpdate implements Parcelable {
    /**
     * AppUpdateService.resetStatus writes this value before re-saving a record.
     */
    public static final int STATUS_DEFAULT = 4097;

    @SerializedName(value = "VersionCode")
    long versionCode;
    /**
     * This field is not mapped from JSON. It is passed as DownloadManager.EXTRA_DOWNLOAD_ID when
     * the update has already been downloaded.
     */
    long downloadId;
    @SerializedName("FileName")
    String fileName;
    @SerializedName("VersionName")
    String verName;
    /**
     * Public, and compared with DownloadManager.STATUS_SUCCESSFUL to choose between reusing a
     * finished download and starting a new one.
     */
    public int status;
    long updateTime;

    private String filePath;

    public AppUpdate() {
    }

    /**
     * Used by AppUpdateDao.readEntity; filePath stays null on this path.
     */
    public AppUpdate(long versionCode, long downloadId, String fileName, String verName, int status, long updateTime) {
        this.versionCode = versionCode;
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.verName = verName;
        this.status = status;
        this.updateTime = updateTime;
    }

    private long getVersionCode() {
        return versionCode;
    }

    private void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    private long getDownloadId() {
        return downloadId;
    }

    private void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    private String getFileName() {
        return fileName;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String getVerName() {
        return verName;
    }

    private void setVerName(String verName) {
        this.verName = verName;
    }

    private int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
    }

    private long getUpdateTime() {
        return updateTime;
    }

    private void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private String getFilePath() {
        return filePath;
    }

    private void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "AppUpdate{" +
                "downloadID=" + downloadId +
                ", fileName='" + fileName + '\'' +
                ", verName='" + verName + '\'' +
                ", verCode=" + versionCode +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in AppUpdate(Parcel): downloadId, fileName,
        // verName, versionCode, status, updateTime, filePath. Swapping two of the longs would
        // silently exchange their values.
        dest.writeLong(this.downloadId);
        dest.writeString(this.fileName);
        dest.writeString(this.verName);
        dest.writeLong(this.versionCode);
        dest.writeInt(this.status);
        dest.writeLong(this.updateTime);
        dest.writeString(this.filePath);
    }

    protected AppUpdate(Parcel in) {
        this.downloadId = in.readLong();
        this.fileName = in.readString();
        this.verName = in.readString();
        this.versionCode = in.readLong();
        this.status = in.readInt();
        this.updateTime = in.readLong();
        this.filePath = in.readString();
    }

    /**
     * Required by Parcelable; getParcelableExtra in AppUpdateActivity rebuilds the object through
     * createFromParcel.
     */
    public static final Parcelable.Creator<AppUpdate> CREATOR = new Parcelable.Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel source) {
            return new AppUpdate(source);
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };
}
