/*
 * Builds a subscribe request. The constructor uses Gson to turn a DiscussJoin, with msg_type fixed
 * to "subscribe", into JSON and fixes toId at 6. toByteArray puts that JSON after a 24-byte binary
 * header: total length, frame id 11002, fromId, toId, a count from offset 14, frame id 10003 and
 * the body length, with a zero byte after the JSON.
 */
package com.velverio.iqdii.socket.bean;

import com.google.gson.Gson;
import com.velverio.iqdii.socket.NumberUtil;

public class ReqDiscussJoin extends Req {
	private int toId;
	private int fromId;
	private String msg;

	public ReqDiscussJoin() {
		super();
	}

	public ReqDiscussJoin(int fromId, String uid, String code,String sub_type) {
		super();
		this.fromId = fromId;
		// The DiscussJoin is not kept, so msg is fixed at construction and later changes cannot
		// reach it.
		DiscussJoin discussJoin = new DiscussJoin(uid,code,sub_type);

		Gson gson = new Gson();
		msg = gson.toJson(discussJoin);

		this.toId = 6;
	}

	@Override
	public byte[] toByteArray() {

		byte[] msgByte = msg.getBytes();
		// For 40 JSON bytes, TotalLen is 65, Len is 41 and the field at offset 14 is 51, the
		// number of bytes from offset 14 to the end.
		int TotalLen = 24 + msgByte.length + 1;// 4+2+4+4+10+msg长度+null
		// Counts encoded bytes, so the length fields agree with the buffer.
		int Len = msgByte.length + 1;// Body长度

		byte[] BODYTotalLen = NumberUtil.intToByteArray(TotalLen, 4);
		byte[] BODYFrameId = NumberUtil.intToByteArray(11002, 2);
		byte[] BODYFrom = NumberUtil.intToByteArray(fromId, 4);
		byte[] BODYTo = NumberUtil.intToByteArray(toId, 4);
		byte[] Body = NumberUtil.intToByteArray(Len + 10, 4);
		byte[] CommFrameID = NumberUtil.intToByteArray(10003, 2);
		byte[] APPLen = NumberUtil.intToByteArray(Len, 4);

		// A new array starts as all zeros, so the last byte, never written, becomes the terminator
		// that Len and TotalLen count.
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
	 * Gson writes these field names as JSON keys, so renaming a field changes the message that is
	 * sent.
	 */
	class DiscussJoin {
		private String msg_type;
		private String uid;
		private String code ;
		private String sub_type;
		
		public DiscussJoin(){
			super();
		}
		
		public DiscussJoin(String uid, String code, String subType) {
			super();
			this.msg_type = "subscribe";
			this.uid = uid;
			this.code = code;
			this.sub_type = subType;
		}

		public String getCode() {
			return code;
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
		
		public void setCode(String code) {
			this.code = code;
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
	}
}
