/*
 * Value object whose fields are all filled through the constructor and can only be read
 * afterwards.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

/**
 * One catalog entry: a web service with its name, icon and login page. An id of -100 marks the
 * ad entry of the free apps row.
 */
public class FreeAppsInfo {
    /**
     * Boxed, so it may be null. Compare it with equals, or unbox it after a null check, because ==
     * on Long compares references outside the small cached range.
     */
    private Long id;
    private String mAppName;
    private int mIconRes;
    private String mLoginLink;

    public FreeAppsInfo(Long id, String appName, int iconRes, String loginLink) {
        this.id = id;
        this.mAppName = appName;
        this.mIconRes = iconRes;
        this.mLoginLink = loginLink;
    }

    public Long getId() {
        return this.id;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public int getIconRes() {
        return this.mIconRes;
    }

    public String getLoginLink() {
        return this.mLoginLink;
    }
}
