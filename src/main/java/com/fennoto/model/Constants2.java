/*
 * Empty public final class that declares no members.
 */
package com.fennoto.model;

public final class Constants2 {
}
