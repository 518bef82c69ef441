/*
 * Builds FontInfo objects from a font list JSON array. parseFontList walks the array, and
 * parseFont maps each object's keys to setters, derives the download and backup URLs from the font
 * id and the SDK's type and extension, and fills local paths from files already on disk. Entries
 * that fail to parse are skipped; the rest are marked usable by their download URL.
 */
package com.torberio.fontsdk.model;

import android.content.Context;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.FontSdk;
import com.torberio.fontsdk.loader.FontConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontParser {

	/**
	 * fontIdNo, fontName and fontDownloadUrl are required, and a missing one throws JSONException
	 * so the whole entry becomes null; fontDownloadCount, read with getInt, also drops the entry
	 * when present but not a number. Other keys are read only when present.
	 */
	private static FontInfo parseFont(Context context, JSONObject json) {

		FontInfo font = null;

		if (json != null && context != null) {
			try {
				font = new FontInfo();
				
				font.setFontIdNo(json.getString("fontIdNo"));
				
				font.setFontName(json.getString("fontName"));
				
				// The value read here is replaced below by a built URL, but the key must still be
				// present for the entry to parse.
				font.setDownloadUrl(json.getString("fontDownloadUrl"));
				
				if (json.has("fontSize")) {
					font.setFontSize(json.optLong("fontSize", 0));
				}

				if (json.has("fontUser")) {
					font.setUserName(json.optString("fontUser"));
				}
				
				// SDK type 2 selects the APK folder and any other type the zip folder; the file
				// name is fontIdNo plus the SDK extension, e.g. id ab12cd34 with extension zip
				// gives ab12cd34.zip in that folder.
				String downloadBaseUrl = "http://files.fontcloud.example/fontzip/";
				if(FontSdk.getInstance().getType()==2){
					downloadBaseUrl = "http://files.fontcloud.example/fontAPK/";
				}
				
                font.setDownloadUrl(downloadBaseUrl+font.getFontIdNo()+"."+FontSdk.getInstance().getExtension());
				
				if (json.has("country")) {
					font.setCountry(json.optString("country"));
				}
				
				if (json.has("fontPreviewUrl")) {
					font.setThumbnailUrl(json.optString("fontPreviewUrl"));
				}

				if (json.has("isHotFont")) {
					font.setHotFont(json.optBoolean("isHotFont", false));
				}

				if (json.has("isNewFont")) {
					font.setNewFont(json.optBoolean("isNewFont", false));
				}

				if(json.has("packageName")) {
					font.setPackageName(json.optString("packageName"));
				}

				if(json.has("jumpType")) {
					font.setJumpType(json.optInt("jumpType"));
				}

				// The backup URL is built the same way as the download URL, so both hold the same
				// address.
				font.setBackUpUrl(downloadBaseUrl+font.getFontIdNo()+"."+FontSdk.getInstance().getExtension());

				// The fontPreviewImg value is stored as tags, parsed as a JSON array by setTags.
				if (json.has("fontPreviewImg")) {
					font.setTags(json.optString("fontPreviewImg"));
				}

				if (json.has("fontVersion")) {
					font.setFontVersion(json.optString("fontVersion"));
				}
				
				if(json.has("showImg")) {
					font.setShowImg(json.optString("showImg"));
				}

				if(json.has("fontDownloadCount")) {
					font.setDownloadCount(json.getInt("fontDownloadCount"));
				}


				if(json.has("ownImg")) {
					font.setOwnImg(json.optString("ownImg"));
				}

				if(json.has("ft_sdk_support")) {
					font.setFtSdkSupport(json.optInt("ft_sdk_support"));
				}

				if(json.has("aliases")) {
					font.setAliases(json.optString("aliases"));
				}

				if(json.has("preview_text")) {
					font.setPreviewText(json.optString("preview_text"));
				}

				if(json.has("preview_text_ttf")) {
					font.setPreviewTextTtf(json.optString("preview_text_ttf"));
				}

				// 设置缩略图的本地存储路径
				font.setThumbnailLocalPath(FontConfig.cacheDir
						+ DeviceUtils.md5(font.getThumbnailUrl()) + ".dat");

				StringBuffer zhPath = new StringBuffer();
				zhPath.append(FontConfig.baseDir).append(font.getFontName())
						.append("-zh.ttf");
				File localFile = new File(zhPath.toString());
				// Both files are fontName plus -zh.ttf or -en.ttf under baseDir, and the English
				// file is looked up only when the Chinese one exists.
				if (localFile.exists()) {
					// 更新本地路径信息
					font.setZhLocalPath(zhPath.toString());

					StringBuffer enPath = new StringBuffer();
					enPath.append(FontConfig.baseDir).append(font.getFontName())
							.append("-en.ttf");
					localFile = new File(enPath.toString());
					if (localFile.exists()) {
						font.setEnLocalPath(enPath.toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				font = null;
			}
		}

		return font;
	}

	/**
	 * Returns null when context or json is null and an empty list for an empty array. If the
	 * string is not a JSON array, or an element is not an object, parsing stops and the entries
	 * collected so far are returned.
	 */
	public static ArrayList parseFontList(Context context, String json) {

		ArrayList fontList = null;
		if (context != null && json != null) {
			try {
				fontList = new ArrayList();
				JSONArray jsArray = new JSONArray(json);
				for (int i = 0; i < jsArray.length(); i++) {
					
					JSONObject jsObject = jsArray.getJSONObject(i);
					FontInfo font = parseFont(context, jsObject);
					if (font == null) {
						continue;
					}
					//判断下载地址是否合法
					if(font.getDownloadUrl() != null && !"".equals(font.getDownloadUrl().trim())) {
						font.setUsable(true);
					}else {
						font.setUsable(false);
					}
					fontList.add(font);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fontList;
	}
}
