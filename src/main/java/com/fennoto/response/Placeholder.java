/*
 * Empty final class with no fields or methods of its own.
 */
package com.fennoto.response;

final class Placeholder {
}
