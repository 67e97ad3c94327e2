/*
 * Builds a query request. The JSON body comes from a DiscussMsg with msg_type "query" plus
 * sub_type, code, bid, mid and the integer num, and the request goes to toId 7. toByteArray uses
 * the same 24-byte header as the other discuss requests: 4-byte total length, 2-byte frame id
 * 11002, 4-byte fromId and toId, a 4-byte count from offset 14, 2-byte frame id 10003 and a 4-byte
 * body length, then the JSON and a trailing zero.
 */
package com.velverio.iqdii.socket.bean;

import com.google.gson.Gson;
import com.velverio.iqdii.socket.NumberUtil;

public class ReqDiscussMsg extends Req {
	private int toId;
	private int fromId;
	private String msg;

	public ReqDiscussMsg() {
		super();
	}

	public ReqDiscussMsg(int fromId, String sub_type, String code, String bid, String mid, int num) {
		super();
		this.fromId = fromId;

		this.toId = 7;

		DiscussMsg discussMsg = new DiscussMsg("query",sub_type,code,bid,mid,num);

		Gson gson = new Gson();
		msg = gson.toJson(discussMsg);
	}

	@Override
	public byte[] toByteArray() {

		byte[] msgByte = msg.getBytes();
		// A 60-byte JSON gives TotalLen 85, Len 61, and 71 in the field at offset 14 (85 minus
		// 14).
		int TotalLen = 24 + msgByte.length + 1;// 4+2+4+4+10+msg长度+null
		// Uses the byte count, so it matches the bytes actually written.
		int Len = msgByte.length + 1;// Body长度

		byte[] BODYTotalLen = NumberUtil.intToByteArray(TotalLen, 4);
		byte[] BODYFrameId = NumberUtil.intToByteArray(11002, 2);
		byte[] BODYFrom = NumberUtil.intToByteArray(fromId, 4);
		byte[] BODYTo = NumberUtil.intToByteArray(toId, 4);
		byte[] Body = NumberUtil.intToByteArray(Len + 10, 4);
		byte[] CommFrameID = NumberUtil.intToByteArray(10003, 2);
		byte[] APPLen = NumberUtil.intToByteArray(Len, 4);

		byte[] param = new byte[TotalLen];

		NumberUtil.arrayCopy(BODYTotalLen, param, 0);
		NumberUtil.arrayCopy(BODYFrameId, param, 4);
		NumberUtil.arrayCopy(BODYFrom, param, 6);
		NumberUtil.arrayCopy(BODYTo, param, 10);

		NumberUtil.arrayCopy(Body, param, 14);
		NumberUtil.arrayCopy(CommFrameID, param, 18);
		NumberUtil.arrayCopy(APPLen, param, 20);
		// Writing the JSON at offset 24 leaves only the final byte of param untouched, and it
		// stays 0 as the terminator.
		NumberUtil.arrayCopy(msgByte, param, 24);

		return param;
	}

	/**
	 * num is an int, so Gson writes it as a JSON number while the other fields become strings.
	 * With Gson's default settings, a null string field is left out of the JSON.
	 */
	class DiscussMsg {
		
		private String msg_type ;
		private String sub_type ;
		private String code ;
		private String bid ;
		private String mid ;
		private int num ;
		
		
		public DiscussMsg(){
			super();
		}

		
		public DiscussMsg(String msg_type,String sub_type,String code, String bid, String mid,
				int num) {
			super();
			this.msg_type = msg_type;
			this.sub_type = sub_type;
			this.code = code;
			this.bid = bid;
			this.mid = mid;
			this.num = num;
		}
		public String getBid() {
			return bid;
		}
		
		public String getCode() {
			return code;
		}
		public String getMid() {
			return mid;
		}
		public String getMsg_type() {
			return msg_type;
		}
		public int getNum() {
			return num;
		}
		public String getSub_type() {
			return sub_type;
		}
		public void setBid(String bid) {
			this.bid = bid;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		public void setMsg_type(String msg_type) {
			this.msg_type = msg_type;
		}
		public void setNum(int num) {
			this.num = num;
		}
		public void setSub_type(String sub_type) {
			this.sub_type = sub_type;
		}
	}
}
