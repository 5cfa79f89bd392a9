package com.ixraren.xuetuan.adapter;

import android.view.View;

/**
 * Handles a tap on one CommonIssueAdapter row by passing the first and second strings of the issue
 * at its fixed position to the adapter's callback, reading the list at click time.
 */
class CommonIssueClickListener implements View.OnClickListener {
	final CommonIssueAdapter adapter;
	private final int position;

	CommonIssueClickListener(CommonIssueAdapter commonIssueAdapter,
			int position) {
		adapter = commonIssueAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onValuesSelected(adapter.issues.get(position).first,
				adapter.issues.get(position).second);
	}
}
