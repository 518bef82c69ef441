/*
 * Serializable value object for one font entry of a list: identity, names, URLs, flags, counts and
 * local file paths. Setters are protected, so within this package FontParser fills instances, and
 * most fields have no getter here. Equality and hashing rest on fontIdNo alone.
 */
package com.torberio.fontsdk.model;

import java.io.Serializable;

import org.json.JSONArray;

public class FontInfo implements Serializable {
	
	 private int     fontId;

    /**
     * FontParser stores 0 here when the fontSize value is not a number.
     */
    private long fontSize;
    
    private long downloadDate;

    private String fontName;
    
    /**
     * String identifier of the font; it alone decides equals and hashCode, and FontParser builds
     * the download and backup URLs from it.
     */
    private String fontIdNo;

    /**
     * Filled by setTags from a JSON array string; stays null until a valid array is given.
     */
    private String[] tags;

    private String userName;

    private boolean hotFont;

    private boolean newFont;

    /**
     * FontParser replaces the list's value with a URL built from fontIdNo and the SDK extension,
     * and parseFontList marks the entry usable only when this is non-blank.
     */
    private String downloadUrl;
    
    private String packageName;
    
    private int jumpType;
    
    private String backUpUrl;

    private String thumbnailUrl;
    
    private String fontVersion;
    
    private String showImg;
    
    private String ownImg;

    private int downloadCount;
    
    private String country;
    
    private int ftSdkSupport;

    /**
     * Local paths default to empty strings rather than null; FontParser sets the zh and en paths
     * only when those files exist on disk.
     */
    private String fontLocalPath = "";
    private String zhLocalPath = "";
    private String enLocalPath = "";
    private String thumbnailLocalPath = "";

    private boolean usable; //下载地址是否有效
    
    private String previewText;
    
    private String previewTextTtf;
    
    private String aliases;
    
    

	/**
	 * Protected, so outside subclasses only code in this package, such as FontParser, can create
	 * entries.
	 */
	protected FontInfo() {
    }



	public String getFontName() {
		return fontName;
	}


	protected void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	protected void setFontSize(long fontSize) {
		this.fontSize = fontSize;
	}


	protected void setCountry(String country) {
		this.country = country;
	}

	protected void setHotFont(boolean hotFont) {
		this.hotFont = hotFont;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}



	protected void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}



	protected void setFontName(String fontName) {
		this.fontName = fontName;
	}



	protected void setNewFont(boolean newFont) {
		this.newFont = newFont;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}


	protected void setFtSdkSupport(int ftSdkSupport) {
		this.ftSdkSupport = ftSdkSupport;
	}

	protected void setBackUpUrl(String backUpUrl) {
		this.backUpUrl = backUpUrl;
	}

	protected void setUsable(boolean usable) {
		this.usable = usable;
	}

	public String getFontIdNo() {
		return fontIdNo;
	}

	protected void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getFtSdkSupport() {
		return ftSdkSupport;
	}

	protected void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Entries are equal only when they are the same class and fontIdNo is non-null and equal; an
	 * entry with a null fontIdNo equals only itself.
	 */
	@Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        final FontInfo other = (FontInfo) o;
        if (fontIdNo != null) {
            if (!fontIdNo.equals(other.getFontIdNo()))
                return false;
        } else {
            return false;
        }
        return true;
    }


	protected void setZhLocalPath(String zhLocalPath) {
		this.zhLocalPath = zhLocalPath;
	}


	protected void setEnLocalPath(String enLocalPath) {
		this.enLocalPath = enLocalPath;
	}


	protected void setThumbnailLocalPath(String thumbnailLocalPath) {
		this.thumbnailLocalPath = thumbnailLocalPath;
	}
	
    /**
     * Adds 31 to fontIdNo's hash, so equal entries get equal hashes; this requires a non-null
     * fontIdNo.
     */
    @Override
    public int hashCode() {
    	return fontIdNo.hashCode()+31;
    }



	protected void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}



	/**
	 * Null or empty input leaves tags as it was. Otherwise each array item is read as a string,
	 * e.g. ["serif","bold"] gives a two-element array; a parse failure is printed rather than
	 * thrown.
	 */
	protected void setTags(String tag) {
		
		if (tag == null || "".equals(tag)) {
			return;
		}
		
		
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(tag);
			int length = jsonArray.length();
			tags = new String[length];
			for (int i = 0; i < length; i++) {
				tags[i] = jsonArray.getString(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}



	protected void setFontVersion(String fontVersion) {
		this.fontVersion = fontVersion;
	}



	protected void setShowImg(String showImg) {
		this.showImg = showImg;
	}



	protected void setFontIdNo(String fontIdNo) {
		this.fontIdNo = fontIdNo;
	}



	protected void setOwnImg(String ownImg) {
		this.ownImg = ownImg;
	}



	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	protected void setAliases(String aliases) {
		this.aliases = aliases;
	}

	protected void setPreviewText(String previewText) {
		this.previewText = previewText;
	}

	protected void setPreviewTextTtf(String previewTextTtf) {
		this.previewTextTtf = previewTextTtf;
	}



	/**
	 * Prints a subset of the fields; fontIdNo, tags and the preview fields are not included.
	 */
	@Override
	public String toString() {
		return "Font [fontId=" + fontId + ", fontName=" + fontName
				+ ", fontSize=" + fontSize + ", userName=" + userName
				+ ", downloadUr=" + downloadUrl + ", backUpUrl=" + backUpUrl
				+ ", thumbnailUrl=" + thumbnailUrl + ", isHot=" + hotFont
				+ ", isNew=" + newFont + ", downloadDate=" + downloadDate
				+ ", fontLocalPath=" + fontLocalPath + ", zhLocalPath="
				+ zhLocalPath + ", enLocalPath=" + enLocalPath
				+ ", thumbnailLocalPath=" + thumbnailLocalPath + ", showImg="
				+ showImg + "]";
	}
}
