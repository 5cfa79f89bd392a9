package com.ixraren.microclass.knowlege;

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
}
