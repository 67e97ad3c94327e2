/*
 * Declares a public class with no fields or methods.
 */
package com.velverio.iqdii.util.http1;

public class URLConstant {
}
