/*
 * Compile-time debug switch, fixed to false.
 */
package com.velverio.iqdii.config;

public class JYBBuildConfig {

	public static final boolean DEBUG = false;
}
