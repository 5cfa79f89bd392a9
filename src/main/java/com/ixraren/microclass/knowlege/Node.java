package com.ixraren.microclass.knowlege;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A knowledge label: first-level nodes carry their second-level nodes in children.
 */
public class Node implements Serializable {

	public int id;
	public int pid;
	public String name;
	public boolean selected;
	public List<Node> children;

	public Node() {
	}

	public Node(int id, String name, int pid) {
		this.id = id;
		this.name = name;
		this.pid = pid;
	}

	/** Nodes of the same id, name and pid are one label, so a list finds a chosen label among new nodes. */
	@Override
	public boolean equals(Object o) {
		return o instanceof Node && id == ((Node) o).id && pid == ((Node) o).pid
				&& TextUtils.equals(name, ((Node) o).name);
	}

	@Override
	public int hashCode() {
		return (id * 31 + pid) * 31 + (name == null ? 0 : name.hashCode());
	}
}
