/*
 * A dialog that lets the user choose at most two labels from a grid and create new ones. The grid
 * shows the nodes passed in, plus labels created earlier (restored from prefs), plus any
 * preselected nodes not already shown. `setNodes` or `setNodesAndSelection` must be called before
 * `show`, because `show` gives the grid the adapter built there. Confirming hands the selected
 * list to the listener and dismisses the dialog. Each new label is selected at once, and the names
 * of the three newest are saved for later dialogs.
 */
package com.ixraren.youcai.label;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.adapter.ItemViewAdapter;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.youcai.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LabelDialog extends AlertDialog implements View.OnClickListener {
	public static final String SEPARATOR = ",";
	/**
	 * What the grid shows; it is rebuilt by `setNodesAndSelection` and then grows as labels are
	 * created.
	 */
	private List<Node> displayedNodes;
	/**
	 * User-created labels, oldest first, starting with those restored from prefs;
	 * `saveRecentNodes` reads its tail.
	 */
	private List<Node> createdNodes;
	private TextView reminderView;
	private GridView labelGrid;
	private LabelAdapter adapter;
	/**
	 * Package-visible so `LabelCheckListener` can read its size to enforce the two-label limit.
	 */
	List<Node> selectedNodes = new ArrayList<Node>();
	private LabelSelectedListener listener;
	private EditText newLabelInput;

	public LabelDialog(Context context) {
		super(context);
		initNodes();
	}

	public LabelDialog(Context context, int theme) {
		super(context, theme);
		initNodes();
	}

	public LabelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initNodes();
	}

	public void setListener(LabelSelectedListener listener) {
		this.listener = listener;
	}

	private void initNodes() {
		displayedNodes = new ArrayList<Node>();
		createdNodes = new ArrayList<Node>();
		createdNodes.addAll(loadSavedNodes());
	}

	@Override
	public void show() {
		// The views exist only after `super.show()`, so `initViews` must run afterwards.
		setView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_lable, null));
		super.show();
		initViews();
	}

	private void initViews() {
		getWindow().setContentView(R.layout.dialog_lable);
		reminderView = (TextView) findViewById(R.id.reminder_limit);
		labelGrid = (GridView) findViewById(R.id.lable_grid);
		labelGrid.setAdapter(adapter);

		newLabelInput = (EditText) findViewById(R.id.et_newlable);
		// The name filter only lets letters, digits, '_' and '-' through, so a name can never
		// contain the comma used as `SEPARATOR` when saving. The length filter caps names at 4
		// characters.
		newLabelInput.setFilters(new InputFilter[] { new LabelNameFilter(this), new InputFilter.LengthFilter(4) });

		View actionNewLabel = findViewById(R.id.action_newlable);
		Button negativeButton = (Button) findViewById(R.id.negative);
		Button positiveButton = (Button) findViewById(R.id.positive);

		actionNewLabel.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
	}

	public void setNodes(ArrayList<Node> nodes) {
		setNodesAndSelection(nodes, null);
	}

	/**
	 * Example: given [x, y], created [a], and selected [a, z] gives displayed [x, y, a, z], since
	 * `a` is already present. A null selection keeps whatever is already in `selectedNodes`.
	 */
	public void setNodesAndSelection(ArrayList<Node> nodes, ArrayList<Node> selectedNodes) {
		displayedNodes.clear();
		displayedNodes.addAll(nodes);
		displayedNodes.addAll(createdNodes);
		if (selectedNodes != null) {
			this.selectedNodes.clear();
			this.selectedNodes.addAll(selectedNodes);

			for (int i = 0; i < this.selectedNodes.size(); i++) {
				Node node = this.selectedNodes.get(i);
				if (!displayedNodes.contains(node)) {
					displayedNodes.add(node);
				}
			}
		}
		// A new adapter is made on every call; the grid only picks it up in `initViews`.
		adapter = new LabelAdapter(displayedNodes);
	}
	
	class LabelAdapter extends ItemViewAdapter<Node> {
		// owning dialog, used by the check listener
		final LabelDialog dialog = LabelDialog.this;

		public LabelAdapter(List<Node> items) {
			super(items);
		}

		@Override
		public int getItemLayoutId(int position) {
			return R.layout.item_grid_lable;
		}

		@Override
		public void bindView(ViewHolder holder, Node item, int position) {
			holder.setText(R.id.lable_name, item.name);
			CheckBox checkBox = (CheckBox) holder.findView(R.id.lable_name);
			// The listener is removed before restoring the checked state, so `setChecked` does not
			// fire `LabelCheckListener` and add or remove the node a second time.
			checkBox.setOnCheckedChangeListener(null);
			holder.setChecked(R.id.lable_name, selectedNodes.contains(item));
			checkBox.setOnCheckedChangeListener(new LabelCheckListener(this, item));
		}
	}

	void selectNode(Node node) {
		selectedNodes.add(node);
		updateInputEnabled();
	}

	final void deselectNode(Node node) {
		selectedNodes.remove(node);
		updateInputEnabled();
	}

	// at most two labels may be selected
	private void updateInputEnabled() {
		newLabelInput.setEnabled(selectedNodes.size() < 2);
	}

	void showLimitWarning(boolean showRed) {
		Resources resources = getContext().getResources();
		int colorNormal = resources.getColor(R.color.text_black);
		int colorRed = resources.getColor(R.color.text_red);
		reminderView.setTextColor(showRed ? colorRed : colorNormal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.negative:
			dismiss();
			break;
		case R.id.positive:
			if (listener != null) {
				// The listener receives this dialog's own list, not a copy.
				listener.onSelected(selectedNodes);
			}
			dismiss();
			break;
		case R.id.action_newlable:
			// Refuses to create a label while two are selected, because a new label is always
			// selected.
			if (selectedNodes.size() == 2) {
				showLimitWarning(true);
				break;
			}
			showLimitWarning(false);
			String labelName = newLabelInput.getText().toString().trim();
			if (!TextUtils.isEmpty(labelName)) {
				Node node = new Node(0, labelName, 0);
				createdNodes.add(node);
				// Selecting the new label may disable the input if it is the second selection.
				selectNode(node);
				displayedNodes.add(node);
				adapter.notifyDataSetChanged();
				newLabelInput.setText(null);
				saveRecentNodes();
			}
			break;
		}
	}

	// stores the names of the last three created labels, newest first
	private void saveRecentNodes() {
		Prefs prefs = Prefs.getInstance();
		StringBuilder builder = new StringBuilder();
		int createdSize = createdNodes.size();
		// Writes newest first: creating a, then b, gives "b,a".
		int max = createdSize - 1;
		// Example: created [a, b, c, d] gives max 3 and writes d, c, b, so the result is "d,c,b".
		// A separator follows every entry except the last.
		for (int i = 0; i < Math.min(3, createdSize); i++) {
			builder.append(createdNodes.get(max - i).name).append(i < Math.min(3, createdSize) - 1 ? SEPARATOR : "");
		}
		prefs.putString("nodes", builder.toString());
	}
	
	private List<Node> loadSavedNodes() {
		Prefs prefs = Prefs.getInstance();
		String savedNodes = prefs.getString("nodes", null);
		List<Node> nodes = new LinkedList<Node>();
		if (savedNodes != null) {
			// Example: "d,c,b" splits into three names, and inserting each at the front gives [b,
			// c, d]. With no saved value, an empty list is returned.
			String[] array = savedNodes.split(SEPARATOR);
			// Saved newest first; created labels are kept oldest first, as new ones are appended.
			for (int i = 0; i < array.length; i++) {
				Node node = new Node(0, array[i], 0);
				nodes.add(0, node);
			}
			return nodes;
		}
		return nodes;
	}
	
	public interface LabelSelectedListener {
		void onSelected(List<Node> nodes);
	}
}
