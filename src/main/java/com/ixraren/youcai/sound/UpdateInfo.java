/*
 * Parses an update-check JSON reply into this object's version, download URL, force flag and
 * description list.
 */
package com.ixraren.youcai.sound;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfo {
	public int latestVersionCode;
	public String latestVersionName;
	public String downloadUrl;
	public boolean forceUpgrade;
	public List<String> descriptions;

	/**
	 * Fills this instance in place and returns it when `code` is 0. Empty input or any other code
	 * returns null, and fields from an earlier successful parse are left unchanged.
	 */
	public UpdateInfo parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject jObj = JSON.parseObject(json);
		int code = jObj.getIntValue("code");
		if (code == 0) {
			JSONObject detailObj = jObj.getJSONObject("detail");
			latestVersionCode = detailObj.getIntValue("latest_version_code");
			latestVersionName = detailObj.getString("latest_version_name");
			downloadUrl = detailObj.getString("download_url");
			forceUpgrade = detailObj.getBooleanValue("force_upgrade");
			
			descriptions = new ArrayList<String>();
			JSONArray array = detailObj.getJSONArray("descriptions");
			for (int i = 0; i < array.size(); i++) {
				descriptions.add(array.getString(i));
			}
			return this;
		}
		return null;
	}
}
