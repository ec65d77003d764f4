/*
 * Parcelable record of an installed package, holding its id, package name, a last time, a count
 * and a status. AppInfoDao stores it, and compareTo orders it by count. The parcel holds the five
 * fields in a fixed order, and the private Parcel constructor reads them back in that same order.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable, Comparable {
    private Long id;
    private String mPkgName;
    private long mLastTime;
    private int mCount;
    private int mStatus;

    public AppInfo(Long id, String mPkgName, long mLastTime, int mCount,
            int mStatus) {
        this.id = id;
        this.mPkgName = mPkgName;
        this.mLastTime = mLastTime;
        this.mCount = mCount;
        this.mStatus = mStatus;
    }

    public AppInfo() {
    }

    /**
     * Read order must match writeToParcel exactly: id, package name, last time, count, status.
     */
    private AppInfo(Parcel in) {
        id = in.readLong();
        mPkgName = in.readString();
        mLastTime = in.readLong();
        mCount = in.readInt();
        mStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "id='" + String.valueOf(id) + '\'' +
                ", mAppName=" + mPkgName +
                ", mLastTime='" + mLastTime + '\'' +
                ", mCount='" + mCount + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Writes the Long id as a primitive long, so the id must be set before parceling or
        // unboxing throws NullPointerException.
        dest.writeLong(id);
        dest.writeString(mPkgName);
        dest.writeLong(mLastTime);
        dest.writeInt(mCount);
        dest.writeInt(mStatus);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * 根据数量进行从大到小排序
     */
    @Override
    public int compareTo(Object o) {
        // Casts the argument, so comparing with anything other than an AppInfo throws
        // ClassCastException.
        return compareByCount((AppInfo) o);
    }

    public int compareByCount(AppInfo appInfo) {
        // Subtracts this count from the other's: with this count at 3 and the other at 7 the
        // result is 4, positive, so higher counts sort first.
        return appInfo.getCount() - getCount();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkgName() {
        return this.mPkgName;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public long getLastTime() {
        return this.mLastTime;
    }

    public void setLastTime(long lastTime) {
        this.mLastTime = lastTime;
    }

    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }


}
