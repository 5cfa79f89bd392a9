/*
 * Modal dialog that asks for a course name plus either a knowledge label (standard edition) or a
 * description (Pro edition). The static factories set context, listener and node before setup
 * shows it. Every view click routes through onClick: reset clears the name, negative cancels,
 * positive validates and reports through the listener, and the label opens a chooser whose result
 * comes back through setNodes.
 */
package com.ixraren.microclass.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.Edition;
import com.ixraren.microclass.activity.ChooseKnowledgeActivity;
import com.ixraren.microclass.activity.ClassRecordActivity;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.ArrayList;

public class CourseNameDialog extends AlertDialog implements DialogInterface.OnCancelListener,
		DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener {

	/**
	 * The handlers call the listener without a null check, so it must be non-null.
	 */
	public interface CourseNameDialogListener {
		void onSubmit(String courseName, String description);

		void onDismissed();

		void onCancelled();
	}

	private Context context;
	private EditText nameInput;
	private EditText descriptionInput;
	private TextView errorRemind;
	private Button negativeButton;
	private CourseNameDialogListener listener;

	private TextView labelText;
	private View addLabelView;
	private View errorLabel;

	/**
	 * Selected knowledge node: its name is the label text, and its pid and id seed the chooser.
	 * Outside Pro it is required to submit.
	 */
	private Node node;

	protected CourseNameDialog(Context context) {
		super(context);
	}

	/**
	 * Both factories show the dialog immediately. The label starts from the node's name, or stays
	 * empty when n is null.
	 */
	public static CourseNameDialog create(Context context, String initName,
			Node n, CourseNameDialogListener listener) {
		CourseNameDialog dialog = new CourseNameDialog(context);
		dialog.context = context;
		dialog.listener = listener;
		dialog.node = n;
		dialog.setup(initName, null, n == null ? null : n.name);
		return dialog;
	}

	public static CourseNameDialog createWithDescription(Context context, String initName, String initDesp,
			Node n, CourseNameDialogListener listener) {
		CourseNameDialog dialog = new CourseNameDialog(context);
		dialog.context = context;
		dialog.listener = listener;
		dialog.node = n;
		dialog.setup(initName, initDesp, n == null ? null : n.name);
		return dialog;
	}

	private void setup(String name, String initDesp, String label) {
		setView(ResourceUtil.getInflater().inflate(AppResources.layout.dialog_coursename, null));
		// show() runs before the window's decor view is used as the inflation parent and before
		// the window content is replaced at the end of setup.
		show();
		setCanceledOnTouchOutside(false);
		setOnDismissListener(this);
		View v = ResourceUtil.getInflater().inflate(AppResources.layout.dialog_coursename,
				(ViewGroup) getWindow().getDecorView(), false);
		nameInput = (EditText) v.findViewById(AppResources.id.coursename);
		errorRemind = (TextView) v.findViewById(AppResources.id.error_remind);
		errorLabel = v.findViewById(AppResources.id.error_remind_lable);
		negativeButton = (Button) v.findViewById(AppResources.id.negative);
		// 确定
		Button positiveButton = (Button) v.findViewById(AppResources.id.positive);
		addLabelView = v.findViewById(AppResources.id.add_lable);
		labelText = (TextView) v.findViewById(AppResources.id.lable);
		descriptionInput = (EditText) v.findViewById(AppResources.id.description);

		// Pro hides both label views and shows the prefilled description. Otherwise the label
		// views are shown and clickable and the description is hidden.
		if(Edition.isPro()){
			addLabelView.setVisibility(View.GONE);
			labelText.setVisibility(View.GONE);
			descriptionInput.setVisibility(View.VISIBLE);
			descriptionInput.setText(initDesp);
		} else {
			updateLabel(label);
			addLabelView.setOnClickListener(this);
			labelText.setOnClickListener(this);
			descriptionInput.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(name)) {
			nameInput.setText(name);
		}
		v.findViewById(AppResources.id.reset).setOnClickListener(this);
		nameInput.addTextChangedListener(this);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		setOnCancelListener(this);

		Window w = getWindow();
		w.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		w.setContentView(v);
	}

	private void updateLabel(String label) {
		if (TextUtils.isEmpty(label)) {
			addLabelView.setVisibility(View.VISIBLE);
			labelText.setVisibility(View.GONE);
		} else {
			addLabelView.setVisibility(View.GONE);
			labelText.setText(label);
			labelText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the first node is used, and a null or empty list keeps the current node and label.
	 * Picking a node also hides the missing-label error.
	 */
	public void setNodes(ArrayList<Node> nodes) {
		if (nodes == null || nodes.size() == 0) {
			return;
		} else {
			node = nodes.get(0);
			updateLabel(node.name);
			errorLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == AppResources.id.reset) {
			nameInput.setText("");
		} else if (vid == AppResources.id.negative) {
			listener.onCancelled();
			dismiss();
		} else if (vid == AppResources.id.positive) {
			// A blank trimmed name shows the name error first, so "  " fails on the name even with
			// no node set. The label error appears only for a named course.
			String courseName = nameInput.getText().toString().trim();
			if (TextUtils.isEmpty(courseName)) {
				errorRemind.setVisibility(View.VISIBLE);
			} else if(node == null && !Edition.isPro()) {
				errorLabel.setVisibility(View.VISIBLE);
			} else {
				Editable e = descriptionInput.getText();
				// The description is read even when its field is hidden outside Pro.
				String description = e == null? null: e.toString();
				listener.onSubmit(courseName, description);
				dismiss();
			}
		} else if (vid == AppResources.id.lable || vid == AppResources.id.add_lable) {
			// The context must be an Activity because it is cast here. The chooser result arrives
			// in that activity under REQUEST_KNOWLEDGE_NODE, not in this dialog.
			Intent intent = new Intent(context, ChooseKnowledgeActivity.class);
			if(node != null) {
				intent.putExtra("firstKonwledgeId", node.pid);
				intent.putExtra("secondKonwledgeId", node.id);
			}
			((Activity) context).startActivityForResult(intent, ClassRecordActivity.REQUEST_KNOWLEDGE_NODE);
		}
	}

	/**
	 * Android dismisses a cancelled dialog, so onDismissed follows this onCancelled call.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onCancelled();
	}

	/**
	 * This only hides the name error; clearing the field does not show it again until the next
	 * submit.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String courseName = s.toString().trim();
		if (!TextUtils.isEmpty(courseName)) {
			errorRemind.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.onDismissed();
	}
}
