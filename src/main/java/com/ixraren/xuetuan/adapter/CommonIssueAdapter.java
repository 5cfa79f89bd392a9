/*
 * Shows a list of issues, each a pair whose first string is the row's text, and hands both strings
 * of a tapped row to the selection callback. getView inflates a row or reuses a recycled one,
 * keeps its text view in a holder stored as the view's tag, and attaches a
 * CommonIssueClickListener bound to the row's position.
 */
package com.ixraren.xuetuan.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.xuetuan.share.DialogUtils;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.ArrayList;

public class CommonIssueAdapter extends BaseAdapter {
	/**
	 * CommonIssueClickListener reads this list and callback directly, so they are package-private.
	 */
	ArrayList<Pair<String, String>> issues;
	DialogUtils.OnValuesSelectedListener callback;

	public CommonIssueAdapter(ArrayList<Pair<String, String>> issues,
			DialogUtils.OnValuesSelectedListener callback) {
		this.issues = issues;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return issues.size();
	}

	@Override
	public Object getItem(int position) {
		return issues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommonIssueViewHolder holder;
		if (convertView == null) {
			convertView = ResourceUtil.getInflater().inflate(
					com.ixraren.microclass.AppResources.layout.list_common_issue_item, parent,
					false);
			holder = new CommonIssueViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommonIssueViewHolder) convertView.getTag();
		}

		// A new listener is set on every bind, so a recycled row reports its current position and
		// not the one it was inflated for.
		convertView.setOnClickListener(new CommonIssueClickListener(this, position));
		holder.textView.setText(issues.get(position).first);

		return convertView;
	}

	private class CommonIssueViewHolder {
		public TextView textView;

		public CommonIssueViewHolder(View view) {
			textView = (TextView) view.findViewById(com.ixraren.microclass.AppResources.id.text);
		}
	}
}
