/*
 * Empty public class that declares no members and has no behaviour.
 */
package com.fennoto.a.message;

public final class Placeholder {
}
