/*
 * Parcelable record of an id, a package name and an app name. It is filled either through the full
 * constructor, which AddAppInfoDao uses when reading rows, or through the setters. Parceling
 * carries only the two strings, so a copy rebuilt through CREATOR has a null id.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddAppInfo implements Parcelable {
    private Long id;
    private String mPkgName;
    private String mAppName;

    public AddAppInfo(Long id, String mPkgName, String mAppName) {
        this.id = id;
        this.mPkgName = mPkgName;
        this.mAppName = mAppName;
    }

    public AddAppInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, package name then app name; changing one order
     * without the other swaps the two fields.
     */
    private AddAppInfo(Parcel in) {
        mPkgName = in.readString();
        mAppName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "mPkgName=" + mPkgName +
                ", mAppName='" + mAppName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(mPkgName);
        dest.writeString(mAppName);
    }

    /**
     * Parcelable requires this field to rebuild single instances and arrays on the receiving side.
     */
    public static final Creator<AddAppInfo> CREATOR = new Creator<AddAppInfo>() {
        @Override
        public AddAppInfo createFromParcel(Parcel source) {
            return new AddAppInfo(source);
        }

        @Override
        public AddAppInfo[] newArray(int size) {
            return new AddAppInfo[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkgName() {
        return this.mPkgName;
    }

    public void setPkgName(String mPkgName) {
        this.mPkgName = mPkgName;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }


}
