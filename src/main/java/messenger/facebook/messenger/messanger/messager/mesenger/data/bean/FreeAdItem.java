/*
 * Mutable holder for one grid ad slot. The loaded flag starts false and changes only through
 * setLoaded, so code that shows the slot can check isLoaded before it uses the loader.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import com.ads.AdLoader;

/**
 * One ad slot of the see-all grid, with the loader that fills it.
 */
public class FreeAdItem {
    private Long id;
    private int type;
    private String pkgName;
    private String label;
    private int layoutResId;
    /**
     * The id of an array resource, not an ad unit id; AdItem keeps the same pair of layout and
     * array resources.
     */
    private int arrayResId;
    private boolean loaded;
    /**
     * Null until setAdLoader is called.
     */
    private AdLoader adLoader;

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setArrayResId(int arrayResId) {
        this.arrayResId = arrayResId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
