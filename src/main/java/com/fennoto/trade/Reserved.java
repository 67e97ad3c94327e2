/*
 * Empty final class with package access and no fields or methods.
 */
package com.fennoto.trade;

final class Reserved {
}
