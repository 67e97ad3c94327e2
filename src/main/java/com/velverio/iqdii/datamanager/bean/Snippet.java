/*
 * Declares only an empty main method; running it does nothing.
 */
package com.velverio.iqdii.datamanager.bean;

public class Snippet {

	public static void main(String[] args) {
	}

}
