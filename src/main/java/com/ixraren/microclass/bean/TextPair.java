/*
 * Mutable pair of two strings with public fields and no behavior.
 */
package com.ixraren.microclass.bean;

public class TextPair {
	public String first;
	public String second;
}
