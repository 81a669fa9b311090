package com.obvora.drparking4.tool;

/**
 * The open dialog: a question (OK/Cancel) or a message (Confirm), its action type and two
 * numbers for the action, and the two text lines that GameScreen fills in.
 */
public class Dialog {
	public boolean bQuestion;
	public int iActionType;
	public int iInfo1, iInfo2;
	public String str1, str2;

	// Clears both text lines, so a line the new dialog does not set stays empty.
	public void set(boolean bQuestion, int iActionType, int iInfo1, int iInfo2) {
		this.bQuestion = bQuestion;
		this.iActionType = iActionType;
		this.iInfo1 = iInfo1;
		this.iInfo2 = iInfo2;
		str1 = "";
		str2 = "";
	}
}
