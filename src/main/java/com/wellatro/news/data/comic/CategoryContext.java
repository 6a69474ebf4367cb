/*
 * Holds one category's name, multi flag, tag list and selected list. createFrom fills them from a
 * JSON object and returns the same instance, so it can be chained after construction.
 */
package com.wellatro.news.data.comic;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class CategoryContext implements Serializable {

	public String categoryName;
	public boolean multi;
	public ArrayList<String> tags;
	public ArrayList<String> selected;

	/**
	 * Each call replaces both lists with new ones, so calling it again doesn't pile up entries
	 * from earlier parses.
	 */
	public CategoryContext createFrom(JsonObject2 json) {
		this.categoryName = json.optString("category_name");
		this.multi = json.optBoolean("multi");

		// tags
		JsonArray2 mTags = json.optJSONArray("tags");
		this.tags = new ArrayList<>();
		// The json may omit the "tags" or "selected" array; a missing array leaves its list empty.
		for (int i = 0; mTags != null && i < mTags.length(); i++) {
			this.tags.add(mTags.optString(i));
		}

		// selected
		JsonArray2 mSelected = json.optJSONArray("selected");
		this.selected = new ArrayList<>();
		for (int i = 0; mSelected != null && i < mSelected.length(); i++) {
			this.selected.add(mSelected.optString(i));
		}

		return this;
	}

}
