package com.syratec.telecom.sdp.impl;

// Use this class to efficiently get "categories" (character groups)
// Each category is a bit flag; a character may belong to several categories.

public class CategoryTable {

	// Allocated table; access symbols by (0-based) index
	private static int[] table = new int[256];
	
	static {
		// The table must be filled before any check() call; the static initializer runs once when
		// the class loads.
		makeTable();
	}
	
	//================================
	//--- Direct access
	private static void addCategory(int cat, char symb) {
		byte b = (byte)symb;
		// Masking with 0xFF keeps chars above 127 in range, but chars above 255 wrap onto their
		// low byte.
		table[b & 0xFF] |= cat;
	}
	
	private static void addCategory(int cat, String symbs) {
		
		// Uses the platform default charset, so only single-byte characters map onto their own
		// slot.
		byte[] bs = symbs.getBytes();
		
		for (int i = 0; i < bs.length; i++) {
			table[bs[i] & 0xFF] |= cat;
		}
		
	}

	//================================
	//--- Accessors
	//
	public static boolean check(int b, int cat) {
		// b must be 0..255 or this throws ArrayIndexOutOfBoundsException; cat may OR several flags
		// and matches if any one is set.
		return (table[b] & cat) != 0;
	}
	
	public static boolean check(byte b, int cat) {
		// Masking turns negative bytes (-128..-1) into 128..255 so they index the table.
		return check(b & 0xFF, cat);
	}

	//================================
	//--- Actual initialization
	//
	private static void makeTable() {
		
		// Completely initialize the Category Table (by cat/symb)
		for (int i = 0; i < 256; i++) {
			table[i] = 0;
		}
	
		// Single characters
		addCategory(1,        ' ');
		addCategory(2,        '\t');
		addCategory(4,        '\r');
		addCategory(8,        '\n');
		addCategory(16,       ',');
		addCategory(32,       ':');
		addCategory(64,       ';');
		addCategory(128,      '(');
		addCategory(256,      ')');
		addCategory(512,      '{');
		addCategory(1024,     '}');
		addCategory(2048,     '%');
		addCategory(4096,     '/');
		addCategory(8192,     '=');
	
		// Stringed categories
		addCategory(2097152,  " \t");
		// CR/LF is 4194304; combined with '/' (4096) it gives the 4198400 mask used by the
		// connection parser.
		addCategory(4194304,  "\r\n");
		addCategory(8388608,  "0123456789");
		addCategory(16777216, "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");

	}

}
