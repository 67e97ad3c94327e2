// Stand-in for Umeng update's UpdateResponse under its obfuscated name (none is ever offered).
package com.umeng.update;

public class p {
}
