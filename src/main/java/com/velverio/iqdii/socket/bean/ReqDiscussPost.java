/*
 * Builds a post request. DiscussPost carries uid, unm, code, dstr and sub_type with msg_type fixed
 * to "post", Gson turns it into the JSON kept in msg, and toId is fixed at 6. toByteArray puts a
 * 24-byte header before that JSON. Its total length, frame ids 11002 and 10003, fromId, toId,
 * count from offset 14 and body length are written by NumberUtil.intToByteArray at offsets 0, 4,
 * 6, 10, 14, 18 and 20.
 */
package com.velverio.iqdii.socket.bean;

import com.google.gson.Gson;
import com.velverio.iqdii.socket.NumberUtil;

public class ReqDiscussPost extends Req {
	private int toId;
	private int fromId;
	private String msg;

	public ReqDiscussPost() {
		super();
	}

	public ReqDiscussPost(int fromId, String uid, String unm, String code, String dstr,String sub_type) {
		super();
		this.fromId = fromId;
		// The DiscussPost is not kept after serialising, so msg cannot change once the constructor
		// returns.
		DiscussPost discussPost = new DiscussPost(uid, unm, code, dstr, sub_type);

		Gson gson = new Gson();
		msg = gson.toJson(discussPost);

		this.toId = 6;
	}

	@Override
	public byte[] toByteArray() {

		byte[] msgByte = msg.getBytes();
		// With a 100-byte JSON, TotalLen is 125, the field at offset 14 holds 111 and the body
		// length holds 101.
		int TotalLen = 24 + msgByte.length + 1;// 4+2+4+4+10+msg长度+null
		// Counts the encoded JSON bytes plus the 0 terminator, so it matches the bytes sent.
		int Len = msgByte.length + 1;// Body长度

		byte[] BODYTotalLen = NumberUtil.intToByteArray(TotalLen, 4);
		byte[] BODYFrameId = NumberUtil.intToByteArray(11002, 2);
		byte[] BODYFrom = NumberUtil.intToByteArray(fromId, 4);
		byte[] BODYTo = NumberUtil.intToByteArray(toId, 4);
		byte[] Body = NumberUtil.intToByteArray(Len + 10, 4);
		byte[] CommFrameID = NumberUtil.intToByteArray(10003, 2);
		byte[] APPLen = NumberUtil.intToByteArray(Len, 4);

		// Sized one byte past the JSON; the copies fill offsets 0 up to 24 plus the JSON length,
		// so the last byte stays 0.
		byte[] param = new byte[TotalLen];

		NumberUtil.arrayCopy(BODYTotalLen, param, 0);
		NumberUtil.arrayCopy(BODYFrameId, param, 4);
		NumberUtil.arrayCopy(BODYFrom, param, 6);
		NumberUtil.arrayCopy(BODYTo, param, 10);

		NumberUtil.arrayCopy(Body, param, 14);
		NumberUtil.arrayCopy(CommFrameID, param, 18);
		NumberUtil.arrayCopy(APPLen, param, 20);
		NumberUtil.arrayCopy(msgByte, param, 24);

		return param;
	}

	/**
	 * Field names become JSON keys. Gson escapes special characters in the values, so the JSON can
	 * be longer than the inputs combined.
	 */
	class DiscussPost {
		private String msg_type;
		private String uid;
		private String unm;
		private String code;
		private String dstr;
		private String sub_type;

		public DiscussPost() {
			super();
		}
		

		public DiscussPost(String uid, String unm, String code, String dstr, String subType) {
			super();
			this.uid = uid;
			this.code = code;
			this.dstr = dstr;
			this.msg_type = "post";
			this.unm = unm;
			this.sub_type = subType;
		}


		public String getCode() {
			return code;
		}

		public String getDstr() {
			return dstr;
		}

		public String getMsg_type() {
			return msg_type;
		}

		public String getSub_type() {
			return sub_type;
		}

		public String getUid() {
			return uid;
		}

		public String getUnm() {
			return unm;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setDstr(String dstr) {
			this.dstr = dstr;
		}

		public void setMsg_type(String msg_type) {
			this.msg_type = msg_type;
		}

		public void setSub_type(String sub_type) {
			this.sub_type = sub_type;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setUnm(String unm) {
			this.unm = unm;
		}
	}
}
