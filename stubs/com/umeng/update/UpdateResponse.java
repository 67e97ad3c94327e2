// Stand-in for Umeng update's UpdateResponse (details of an offered update; none is ever offered).
package com.umeng.update;

public class UpdateResponse {
}
