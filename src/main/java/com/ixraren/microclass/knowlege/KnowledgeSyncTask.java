/*
 * Background task that calls the singleton's loadKnowledge with no prior JSON, so the cached copy
 * is the base that gets refreshed and written back.
 */
package com.ixraren.microclass.knowlege;

import android.os.AsyncTask;

class KnowledgeSyncTask extends AsyncTask<Void, Void, Void> {
	final KnowledgeRepository owner;

	KnowledgeSyncTask(KnowledgeRepository owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runSync(params);
	}

	protected Void runSync(Void... params) {
		KnowledgeRepository.getInstance().loadKnowledge(null);
		return null;
	}
}
