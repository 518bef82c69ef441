/*
 * Serializable holder for a theme's title, subtitle, thumbnail, path and description strings.
 */
package com.Zenvora.locker.data;

import java.io.Serializable;

public class ThemeInfo implements Serializable {

	public String title;
	public String subtitle;
	public String thumbnail;
	public String path;
	public String description;

}
