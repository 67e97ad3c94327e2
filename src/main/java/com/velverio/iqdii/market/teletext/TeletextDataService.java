/*
 * Keeps one long-lived TCP connection to a market-data server and translates between binary frames
 * and the model objects held by the current TeletextActivity. getInstance creates the shared
 * instance and binds the latest activity, connect opens a TeletextSocketConn that calls back into
 * receive, and login stores the session id that the search and broker requests copy into their
 * frames at offset 6. Outgoing frames begin with a 4-byte total length and a 2-byte protocol
 * number; receive routes each reply on its first two bytes to a parser that fills StockPrice,
 * Trade or BrokerList and then calls the activity's push methods. quitAndwait arms a timer that
 * closes the connection after TIME_FOR＿WAIT, and the next getInstance cancels that timer.
 */
package com.velverio.iqdii.market.teletext;

import android.app.Activity;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 服务类,通信协议是长TCP联通的,所以服务通过activity来单例.
 *
 */
public class TeletextDataService implements TeletextSocketConn.SocketResponse{

	// 每次请求的经纪数
	public final static int BROKER_COUNT_PER_TIME = 40;
	// 静默后,超过这个时间就断开长连接
	public static int TIME_FOR＿WAIT = 180000;// 3分钟

	// 长联指针,全局性的
	private TeletextSocketConn conn;
	// 单例名柄
	private static TeletextDataService service;
	// 等待计时器
	private static Timer timer;
	// 当前传输的Activity
	private Activity currActivity;
	// 是否登陆
	private boolean isLogined = false;

	/**
	 * 不允许新生成
	 */
	private TeletextDataService(Activity activity) {
		// The activity argument is not stored here; getInstance assigns currActivity right after
		// construction, so every path that creates the instance also binds an activity.
		isLogined = false;
	}

	/**
	 * 检测哪些经纪是没有缓存的
	 * @param list  需要检测的经纪
	 * @param isFullName 是否是全名
	 * @return BrokerList 未缓存的经纪列表
	 */
	private BrokerList checkCachedBroker(BrokerList list, boolean isFullName) {
		// Builds a new list holding only the brokers that still need a name lookup; the input list
		// is not changed. Example: codes 0, 1234 and 5678, with 5678 already requested in the
		// chosen table, give a result holding only 1234. An empty input gives an empty result,
		// which makes queryBrokerNames send nothing.
		BrokerList result = new BrokerList();
		for (int i = 0; i < list.brokers.size(); i++) {
			int brokerCode = list.brokers.get(i).brokerCode;
			BrokersMap map = BrokersMap.getInstance();
			
			boolean isRequested;
			// Full names and simple names are tracked separately, so a code cached under one kind
			// is still requested for the other.
			if(isFullName){
				isRequested = map.isFullRequested(brokerCode);
			}else{
				isRequested = map.isSimpleRequested(brokerCode);
			}
			// A code of 0 or below marks an empty broker slot and is never requested.
			if (brokerCode > 0 && !isRequested) {
				result.brokers.add(list.brokers.get(i));
			}
		}
		return result;
	}

	/**
	 * 初始化方法
	 * @param activity activity指针
	 * @return TeletextDataService
	 */
	public static TeletextDataService getInstance(Activity activity) {
		// A pending idle timer from quitAndwait is cancelled first, so coming back to a screen
		// within the wait period keeps the existing connection open.
		if (timer != null) {
			timer.cancel();
		}
		if (service == null) {
			service = new TeletextDataService(activity);
		}
		// currActivity is replaced on every call, so all later pushes and replies go to the most
		// recently bound activity, and the previous one stops receiving updates.
		service.currActivity = activity;
		return service;
	}

	/**
	 * 登陆前的处理
	 * @return int 返回码：0为成功，其他为失败
	 */
	private int preLogin() {
		// Builds the 54-byte pre-login frame: 4 length + 2 protocol + 20 source name + 8 version +
		// 10 user + 10 password = 54, which matches the length value written first. conn is
		// dereferenced without a null check, so connect must have run before login.
		int offset = 0;
		byte[] protocalLen = TeletextUtil.intToByteArray(54, 4);
		byte[] protocalBuffer = TeletextUtil.intToByteArray(15000, 2);
		byte[] sourceBroker = TeletextUtil.fillBytesByZero(
				"ThirdPartyProxy".getBytes(), 20); // 20
		byte[] version = TeletextUtil.doubleToByte(0.01); // 8
		// The user and password fields are zero-padded to 10 bytes and then passed through
		// reverseBytes, the same treatment login applies to its 20-byte fields.
		byte[] userNo = TeletextUtil.reverseBytes(TeletextUtil.fillBytesByZero(
				"test".getBytes(), 10)); // 10
		byte[] password = TeletextUtil.reverseBytes(TeletextUtil
				.fillBytesByZero("123456".getBytes(), 10)); // 10
		byte[] send = new byte[protocalBuffer.length + protocalLen.length
				+ sourceBroker.length + version.length + userNo.length
				+ password.length];
		// 拷贝协议长度
		TeletextUtil.arrayCopy(protocalLen, send, offset);
		offset += protocalLen.length;
		// 拷贝协议号
		TeletextUtil.arrayCopy(protocalBuffer, send, offset);
		offset += protocalBuffer.length;
		// 拷贝经纪代码
		TeletextUtil.arrayCopy(sourceBroker, send, offset);
		offset += sourceBroker.length;
		// 拷贝版本号
		TeletextUtil.arrayCopy(version, send, offset);
		offset += version.length;
		// 拷贝用户名
		TeletextUtil.arrayCopy(userNo, send, offset);
		offset += userNo.length;
		// 拷贝密码
		TeletextUtil.arrayCopy(password, send, offset);
		offset += password.length;

		// -100 is what the caller sees when the socket is not connected or no reply arrives;
		// otherwise the last four bytes of the reply decide the result, and login goes on only
		// when they read 0.
		int result = -100;
		if (conn.isConnected()) {
			// The connection type is set to 0 for this exchange; login switches it to 1 only after
			// its own reply reports success.
			conn.setType(0);
			byte[] b = conn.sendAndReceive(send);
			// 最后4位是返回码
			if (b != null) {
				result = TeletextUtil.byteArrayToInt(b, b.length - 4, 4); // 4
			}

		}
		return result;
	}

	/**
	 * 推卖出买价
	 * @param buffer  卖出买价
	 */
	private void pushBidAsk(byte[] buffer) {
		// Push frames share one header layout: an 11-byte item code at offset 10, then the payload
		// from offset 21. The reads at offsets 2 and 6 do not affect the result.
		int offset = 10;
		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		// Bid price is the float at offset 21 and ask price the float at offset 25.
		float buyPrice = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice = TeletextUtil.byteToFloat(buffer, offset);

		// An update is applied only when the activity's current StockPrice has the same item code
		// and was filled by a stock search reply (15007 or 15064); that check is also what makes
		// the cast of child to StockPriceChildren valid.
		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)
					&& (price.resProtocal == 15007 || price.resProtocal == 15064)) {
				StockPriceChildren child = (StockPriceChildren) price.child;
				child.buyPrice = buyPrice;
				child.sellPrice = askPrice;
				price.child = child;
				activity.pushStockPrice(price);
			}
		}
	}

	/**
	 * 推卖出买价量
	 * @param buffer  卖出买价量
	 */
	private void pushBidAsk1(byte[] buffer) {
		// Payload is four floats from offset 21: bid price, bid volume, ask price, ask volume,
		// ending at offset 37.
		int offset = 10;
		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		float buyPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		// Volumes in push frames are multiplied by 100 here, while searchStockPrice stores
		// snapshot volumes as read. A raw 12.5 becomes 1250.
		float buyVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)
					&& (price.resProtocal == 15007 || price.resProtocal == 15064)) {
				// The existing child object is changed in place, so fields not carried by this
				// frame keep their earlier values.
				StockPriceChildren child = (StockPriceChildren) price.child;
				child.buyPrice = buyPrice1;
				child.buyVolume = buyVolume1;
				child.sellPrice = askPrice1;
				child.sellVolume = askVolume1;
				price.child = child;
				activity.pushStockPrice(price);
			}
		}
	}

	/**
	 * 推卖出买价量,经纪
	 * @param buffer 卖出买价量,经纪
	 */
	private void pushBidAsk1Ext(byte[] buffer) {
		// Same four floats as pushBidAsk1, followed by two 2-byte broker values at offsets 37 and
		// 39.
		int offset = 10;
		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		float buyPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float buyVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;

		int buyBroker1 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int askBroker1 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)
					&& (price.resProtocal == 15007 || price.resProtocal == 15064)) {
				StockPriceChildren child = (StockPriceChildren) price.child;
				child.buyPrice = buyPrice1;
				child.buyVolume = buyVolume1;
				child.buyBrokers = buyBroker1;
				child.sellPrice = askPrice1;
				child.sellVolume = askVolume1;
				child.sellBrokers = askBroker1;
				price.child = child;
				activity.pushStockPrice(price);
			}
		}
	}

	/**
	 * 买卖5档价格
	 * @param buffer 买卖5档价格
	 */
	private void pushBidAsk5(byte[] buffer) {
		// Twenty floats follow the item code in four groups of five: bid prices, bid volumes, ask
		// prices, ask volumes. They span offsets 21 to 101.
		int offset = 10;
		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		float bidPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice2 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice3 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice4 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice5 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;

		// Each volume is scaled by 100, as in the single-level handlers.
		float bidVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume2 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume3 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume4 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume5 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;

		float askPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice2 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice3 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice4 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice5 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;

		float askVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume2 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume3 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume4 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume5 = TeletextUtil.byteToFloat(buffer, offset) * 100;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)
					&& (price.resProtocal == 15007 || price.resProtocal == 15064)) {
				StockPriceChildren child = (StockPriceChildren) price.child;
				child.buyPrice = bidPrice1;
				child.buyPrice2 = bidPrice2;
				child.buyPrice3 = bidPrice3;
				child.buyPrice4 = bidPrice4;
				child.buyPrice5 = bidPrice5;
				child.buyVolume = bidVolume1;
				child.buyVolume2 = bidVolume2;
				child.buyVolume3 = bidVolume3;
				child.buyVolume4 = bidVolume4;
				child.buyVolume5 = bidVolume5;
				child.sellPrice = askPrice1;
				child.sellPrice2 = askPrice2;
				child.sellPrice3 = askPrice3;
				child.sellPrice4 = askPrice4;
				child.sellPrice5 = askPrice5;
				child.sellVolume = askVolume1;
				child.sellVolume2 = askVolume2;
				child.sellVolume3 = askVolume3;
				child.sellVolume4 = askVolume4;
				child.sellVolume5 = askVolume5;
				price.child = child;
				activity.pushStockPrice(price);
			}
		}
	}

	/**
	 * 买卖5档价格,经纪
	 * @param buffer 买卖5档价格,经纪
	 */
	private void pushBidAsk5Ext(byte[] buffer, int protocal) {
		// Protocol 11041 carries ten levels and 11022 five; the flag chosen here controls every
		// optional block below.
		int offset = 10;
		boolean is10Price = false;
		
		if(protocal == 11041 ){
			is10Price = true;
		}
		
		// Each ten-level block is inserted right after the first five entries of its group, so
		// every later field moves. Bid volumes start at 41 for five levels and at 61 for ten, and
		// the whole frame reaches offset 121 for five levels and 221 for ten.
		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		float bidPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice2 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice3 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice4 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float bidPrice5 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4; // bidPrice
		
		float bidPrice6 = 0;
		float bidPrice7 = 0;
		float bidPrice8 = 0;
		float bidPrice9 = 0;
		float bidPrice10 = 0;
		//是买卖十档价格 offset+20
		if(is10Price){
			bidPrice6 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			bidPrice7 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			bidPrice8 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			bidPrice9 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			bidPrice10 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4; 
		}

		float bidVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume2 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume3 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume4 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float bidVolume5 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4; // bidVolume
		
		float bidVolume6 = 0;
		float bidVolume7 = 0;
		float bidVolume8 = 0;
		float bidVolume9 = 0;
		float bidVolume10 = 0;
		//是买卖十档价格 offset+20
		if(is10Price){
			bidVolume6 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			bidVolume7 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			bidVolume8 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			bidVolume9 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			bidVolume10 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4; 
		}

		float askPrice1 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice2 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice3 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice4 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float askPrice5 = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		
		float askPrice6 = 0;
		float askPrice7 = 0;
		float askPrice8 = 0;
		float askPrice9 = 0;
		float askPrice10 = 0;
		//是买卖十档价格 offset+20
		if(is10Price){
			askPrice6 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			askPrice7 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			askPrice8 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			askPrice9 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4;
			askPrice10 = TeletextUtil.byteToFloat(buffer, offset);
			offset += 4; // askPrice
		}

		float askVolume1 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume2 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume3 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume4 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		float askVolume5 = TeletextUtil.byteToFloat(buffer, offset) * 100;
		offset += 4;
		
		float askVolume6 = 0;
		float askVolume7 = 0;
		float askVolume8 = 0;
		float askVolume9 = 0;
		float askVolume10 = 0;
		//是买卖十档价格 offset+20
		if(is10Price){
			askVolume6 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			askVolume7 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			askVolume8 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			askVolume9 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4;
			askVolume10 = TeletextUtil.byteToFloat(buffer, offset) * 100;
			offset += 4; // askVolume
		}

		// Broker values are 2 bytes each and come after all the float groups, with the bid brokers
		// first and then the ask brokers.
		int bidBroker1 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int bidBroker2 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int bidBroker3 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int bidBroker4 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int bidBroker5 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		
		int bidBroker6 = 0;
		int bidBroker7 = 0;
		int bidBroker8 = 0;
		int bidBroker9 = 0;
		int bidBroker10 = 0;
		//是买卖十档价格 offset+10
		if(is10Price){
			bidBroker6 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			bidBroker7 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			bidBroker8 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			bidBroker9 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			bidBroker10 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2; 
		}
		

		int askBroker1 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int askBroker2 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int askBroker3 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int askBroker4 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int askBroker5 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		
		int askBroker6 = 0;
		int askBroker7 = 0;
		int askBroker8 = 0;
		int askBroker9 = 0;
		int askBroker10 = 0;
		//是买卖十档价格 offset+10
		if(is10Price){
			askBroker6 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			askBroker7 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			askBroker8 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			askBroker9 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			askBroker10 = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2; 
		}
		
		// A fresh object collects the decoded values; levels 6 to 10 keep their default values
		// unless the frame is ten-level.
		StockPriceChildren cc = new StockPriceChildren();
		cc.buyPrice = bidPrice1;
		cc.buyPrice2 = bidPrice2;
		cc.buyPrice3 = bidPrice3;
		cc.buyPrice4 = bidPrice4;
		cc.buyPrice5 = bidPrice5;
		if (is10Price) {
			cc.buyPrice6 = bidPrice6;
			cc.buyPrice7 = bidPrice7;
			cc.buyPrice8 = bidPrice8;
			cc.buyPrice9 = bidPrice9;
			cc.buyPrice10 = bidPrice10;
		}
		cc.buyVolume = bidVolume1;
		cc.buyVolume2 = bidVolume2;
		cc.buyVolume3 = bidVolume3;
		cc.buyVolume4 = bidVolume4;
		cc.buyVolume5 = bidVolume5;
		if (is10Price) {
			cc.buyVolume6 = bidVolume6;
			cc.buyVolume7 = bidVolume7;
			cc.buyVolume8 = bidVolume8;
			cc.buyVolume9 = bidVolume9;
			cc.buyVolume10 = bidVolume10;
		}
		cc.sellPrice = askPrice1;
		cc.sellPrice2 = askPrice2;
		cc.sellPrice3 = askPrice3;
		cc.sellPrice4 = askPrice4;
		cc.sellPrice5 = askPrice5;
		if (is10Price) {
			cc.sellPrice6 = askPrice6;
			cc.sellPrice7 = askPrice7;
			cc.sellPrice8 = askPrice8;
			cc.sellPrice9 = askPrice9;
			cc.sellPrice10 = askPrice10;
		}
		cc.sellVolume = askVolume1;
		cc.sellVolume2 = askVolume2;
		cc.sellVolume3 = askVolume3;
		cc.sellVolume4 = askVolume4;
		cc.sellVolume5 = askVolume5;
		if (is10Price) {
			cc.sellVolume6 = askVolume6;
			cc.sellVolume7 = askVolume7;
			cc.sellVolume8 = askVolume8;
			cc.sellVolume9 = askVolume9;
			cc.sellVolume10 = askVolume10;
		}
		cc.buyBrokers = bidBroker1;
		cc.buyBrokers2 = bidBroker2;
		cc.buyBrokers3 = bidBroker3;
		cc.buyBrokers4 = bidBroker4;
		cc.buyBrokers5 = bidBroker5;
		if (is10Price) {
			cc.buyBrokers6 = bidBroker6;
			cc.buyBrokers7 = bidBroker7;
			cc.buyBrokers8 = bidBroker8;
			cc.buyBrokers9 = bidBroker9;
			cc.buyBrokers10 = bidBroker10;
		}
		cc.sellBrokers = askBroker1;
		cc.sellBrokers2 = askBroker2;
		cc.sellBrokers3 = askBroker3;
		cc.sellBrokers4 = askBroker4;
		cc.sellBrokers5 = askBroker5;
		if (is10Price) {
			cc.sellBrokers6 = askBroker6;
			cc.sellBrokers7 = askBroker7;
			cc.sellBrokers8 = askBroker8;
			cc.sellBrokers9 = askBroker9;
			cc.sellBrokers10 = askBroker10;
		}

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)
					&& (price.resProtocal == 15007 || price.resProtocal == 15064)) {
				// cc itself is never stored; StockPriceChildren.copyBidAsk5Ext receives the
				// existing child and cc together with the ten-level flag, and the same price
				// object is then pushed to the activity.
				StockPriceChildren origCC = (StockPriceChildren) price.child;
				StockPriceChildren.copyBidAsk5Ext(origCC, cc, is10Price);
				
				activity.pushStockPrice(price);
			}
		}
	}

	/**
	 * 推送float数据
	 * @param buffer 推送float数据
	 */
	@SuppressWarnings("unused")
	private void pushFloat(byte[] buffer) {
		// Carries one float field chosen by a 2-byte type at offset 21, with the value at offset
		// 23. Types 0 to 6 map to previous close, open, high, low, nominal, share and turnover,
		// and 7 and 8 map to bid and ask for stocks.
		int offset = 10;

		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		int dataType = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		float price = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice sp = activity.getStockPrice();

			if (sp != null && sp.reqCode.equals(itemCode)) {
				// Stock prices come from 15007 or 15064 replies and index prices from 15008; the
				// child type differs between them, so each branch casts to its own class.
				if (sp.resProtocal == 15007||sp.resProtocal == 15064) {// item
					StockPriceChildren child = (StockPriceChildren) sp.child;
					// An unknown type leaves the child unchanged but still pushes the price to the
					// activity.
					switch (dataType) {
					case 0:
						child.prvClosePrice = price;
						break;
					case 1:
						child.openPrice = price;
						break;
					case 2:
						child.highPrice = price;
						break;
					case 3:
						child.lowPrice = price;
						break;
					case 4:
						child.nominalPrice = price;
						break;
					case 5:
						child.share = price;
						break;
					case 6:
						child.turnover = price;
						break;
					case 7:
						child.buyPrice = price;
						break;
					case 8:
						child.sellPrice = price;
						break;
					default:
						break;
					}
					sp.child = child;
					activity.pushStockPrice(sp);
				} else if (sp.resProtocal == 15008) {
					IndexPriceChildren child = (IndexPriceChildren) sp.child;
					// Index children have no bid or ask fields, so types 7 and 8 fall through to
					// default here.
					switch (dataType) {
					case 0:
						child.prvClosePrice = price;
						break;
					case 1:
						child.openPrice = price;
						break;
					case 2:
						child.highPrice = price;
						break;
					case 3:
						child.lowPrice = price;
						break;
					case 4:
						child.nominalPrice = price;
						break;
					case 5:
						child.share = price;
						break;
					case 6:
						child.turnover = price;
						break;
					default:
						break;
					}
					sp.child = child;
					activity.pushStockPrice(sp);
				}
			}
		}
	}

	/**
	 * 推送int数据
	 * @param buffer 推送int数据
	 */
	@SuppressWarnings("unused")
	private void pushInt(byte[] buffer) {
		// Carries one 4-byte integer at offset 23, selected by a 2-byte type at offset 21; only
		// type 9 (tick count) changes the child.
		int offset = 10;

		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		int dataType = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		offset += 2;
		int value = TeletextUtil.byteArrayToInt(buffer, offset, 4);
		offset += 4;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)
					&& (price.resProtocal == 15007 || price.resProtocal == 15064)) {
				StockPriceChildren child = (StockPriceChildren) price.child;

				switch (dataType) {
				case 9:
					child.tickCount = value;
					break;
				default:
					break;
				}

				price.child = child;
				activity.pushStockPrice(price);
			}
		}
	}

	/**
	 * 推送最新价,成交量,成交额
	 * @param buffer 最新价,成交量,成交额
	 */
	@SuppressWarnings("unused")
	private void pushLastSnapShot(byte[] buffer) {
		// Three floats from offset 21 (last price, share, turnover) update a stock child or an
		// index child alike.
		int offset = 10;

		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		float lastPrice = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float lastShare = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float lastTurnover = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)) {
				if (price.resProtocal == 15007 || price.resProtocal == 15064) {
					StockPriceChildren child = (StockPriceChildren) price.child;
					child.nominalPrice = lastPrice;
					child.share = lastShare;
					child.turnover = lastTurnover;
					price.child = child;
					activity.pushStockPrice(price);
				} else if (price.resProtocal == 15008) {
					IndexPriceChildren child = (IndexPriceChildren) price.child;
					child.nominalPrice = lastPrice;
					child.share = lastShare;
					child.turnover = lastTurnover;
					price.child = child;
					activity.pushStockPrice(price);
				}
			}
		}
	}

	/**
	 * 推送成交量,成交额
	 * @param buffer 成交量,成交额
	 */
	@SuppressWarnings("unused")
	private void pushShareTurnover(byte[] buffer) {
		// Two floats from offset 21 (share and turnover); stocks and indexes are handled the same
		// way.
		int offset = 10;

		String itemCode = TeletextUtil.byteToString(buffer, offset, 11,
				"UTF-8");
		offset += 11;
		TeletextUtil.byteArrayToInt(buffer, 2, 4);
		TeletextUtil.byteArrayToInt(buffer, 6, 4);
		float share = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;
		float turnover = TeletextUtil.byteToFloat(buffer, offset);
		offset += 4;

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice price = activity.getStockPrice();

			if (price != null && price.reqCode.equals(itemCode)) {
				if (price.resProtocal == 15007 || price.resProtocal == 15064) {
					StockPriceChildren child = (StockPriceChildren) price.child;
					child.share = share;
					child.turnover = turnover;
					price.child = child;
					activity.pushStockPrice(price);
				} else if (price.resProtocal == 15008) {
					IndexPriceChildren child = (IndexPriceChildren) price.child;
					child.share = share;
					child.turnover = turnover;
					price.child = child;
					activity.pushStockPrice(price);
				}
			}
		}
	}

	/**
	 * 推送tick交易
	 * @param buffer 推送tick交易
	 */
	private void pushTradeTick(byte[] buffer, int protocal) {
		// Tick frames use a layout of their own: the item code sits at offset 8, not 10. Protocol
		// 11040 adds a 2-byte broker number at offset 35, and 11014 has none.
		boolean isWithBroker = false;

		if (protocal == 11040) {
			isWithBroker = true;
		}

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			String code = TeletextUtil.byteToString(buffer, 8, 11, "UTF-8");
			Trade trade = activity.getTrade();

			// Ticks are dropped unless the activity's current Trade was requested for the same
			// code.
			if (trade != null && trade.reqKey.equals(code)) {
				TradeChildren tradeTick = new TradeChildren();
				int nowTime = TeletextUtil.byteArrayToInt(buffer, 6, 2);
				// The 2-byte time is split by 1800 and 30 and rebuilt as a six-digit number.
				// Example: 1830 gives 1*10000 + (30/30)*100 + 30%30 = 10100, and 1234 gives 0 +
				// 41*100 + 4 = 4104.
				tradeTick.time = (nowTime / 1800 * 10000)
						+ (nowTime % 1800) / 30 * 100 + (nowTime % 1800) % 30;
				tradeTick.type = TeletextUtil.byteArrayToInt(buffer, 19, 1);
				tradeTick.price = TeletextUtil.byteToFloat(buffer, 20);
				tradeTick.share = TeletextUtil.byteArrayToInt(buffer, 24, 4);
				tradeTick.turnover = TeletextUtil.byteToFloat(buffer, 28);
				tradeTick.direction = TeletextUtil.byteArrayToInt(buffer, 34, 1);

				// Any direction byte other than 0 or 1 is stored as 2.
				if (tradeTick.direction != 0 && tradeTick.direction != 1) {
					tradeTick.direction = 2;
				}
				if (isWithBroker) {
					tradeTick.brokerNo = TeletextUtil
							.byteArrayToInt(buffer, 35, 2);
				}

				activity.pushTradeChild(tradeTick);
			}
		}
	}

	/**
	 * 查询经纪数名字
	 * @param buffer 经纪数名字
	 */
	private void queryBrokerNames(byte[] buffer) {
		// Reply layout: a name-kind flag at 37, a 2-byte count at 38, count 2-byte broker codes, a
		// 4-byte error code, then one length-prefixed UTF-8 name per code. The first check needs
		// at least 40 bytes.
		BrokersMap map = BrokersMap.getInstance();
		int offset = 37;

		if (buffer.length >= offset + 3) {
			TeletextUtil.byteArrayToInt(buffer, 0, 2);
			int isShort = TeletextUtil.byteArrayToInt(buffer, offset, 1);
			offset += 1; // 38
			int count = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;

			// The required size is computed in long to avoid int overflow. Example: count 3 needs
			// 40 + 6 + 4 = 50 bytes before the names start, and a negative count skips parsing.
			if (count >= 0 && (long) offset + (long) count * 2 + 4 <= buffer.length) {
				int[] brokerIDsArray = new int[count];
				for (int i = 0; i < count; i++) {
					brokerIDsArray[i] = TeletextUtil.byteArrayToInt(buffer, offset, 2);
					offset += 2;
				}
				int errCode = TeletextUtil.byteArrayToInt(buffer, offset, 4);

				if (errCode == 0) {
					offset += 4;

					// The name loop stops at the first entry whose length prefix or bytes run past
					// the end; names decoded before that point stay in the map.
					for (int i = 0; i < count; i++) {
						if (offset + 2 > buffer.length) {
							break;
						}
						int offsetLength = TeletextUtil.byteArrayToInt(buffer, offset,
								2);
						offset += 2;
						if (offsetLength < 0 || offsetLength > buffer.length - offset) {
							break;
						}
						String brokerName = TeletextUtil.byteToString(buffer, offset,
								offsetLength, "UTF-8");
						offset += offsetLength;

						// A flag of 1 stores full names, matching the isShort value of 1 that
						// queryBrokerNames sends for full-name requests.
						if (isShort == 1) {
							map.putFullName(brokerIDsArray[i], brokerName);
						} else {
							map.putSimpleName(brokerIDsArray[i], brokerName);
						}
					}
				}
			}
		}

		// 通知listener拿数据
		((TeletextActivity) currActivity).pushBrokersName();
	}

	/**
	 * 指数搜索
	 * @param buffer 搜索参数
	 */
	private void searchIndexPrice(byte[] buffer) {
		// Price replies hold a 4-byte error code at offset 35 and the body from offset 39; only
		// error code 0 changes anything.
		int offset = 35;

		int errCode = TeletextUtil.byteArrayToInt(buffer, offset, 4);
		offset += 4; // 39

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice stockPrice = activity.getStockPrice();

			if (errCode == 0) {
				// 取得SessionId
				TeletextUtil.subArray(buffer, TeletextGlobal.sessionId, 2);
				IndexPriceChildren indexChildren = null;
				int length = buffer.length;

				// If the reply ends right after the error code, the child stays null, yet the
				// price is still marked as state 1 and pushed.
				if (offset < length) {
					// Body layout: date and time (4 bytes each), an 11-byte code, a 32-byte name,
					// a 1-byte accuracy, seven floats, three 4-byte counts and a final float.
					indexChildren = new IndexPriceChildren();
					indexChildren.date = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					indexChildren.time = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					indexChildren.code = TeletextUtil.byteToString(buffer,
							offset, 11, "UTF-8");
					offset += 11;
					indexChildren.name = TeletextUtil.byteToString(buffer,
							offset, 32, "UTF-8");
					offset += 32;
					indexChildren.accuracy = TeletextUtil.byteArrayToInt(
							buffer, offset, 1);
					offset += 1;
					indexChildren.prvClosePrice = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					indexChildren.openPrice = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					indexChildren.highPrice = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					indexChildren.lowPrice = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					indexChildren.nominalPrice = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					indexChildren.share = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					indexChildren.turnover = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					indexChildren.rise = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					indexChildren.unchg = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					indexChildren.down = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					indexChildren.liangBi = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
				}
				stockPrice.child = indexChildren;
				stockPrice.state = 1;
				// resProtocal 15008 is what the push handlers check before treating this child as
				// an index.
				stockPrice.resProtocal = 15008;
				stockPrice.protocal = 15008;
			
				stockPrice.state = 1;
				activity.pushPrice();
			}
		}
	}

	/**
	 * 搜索价格
	 * @param buffer 搜索价格
	 */
	private void searchStockPrice(byte[] buffer, int protocal) {
		// Protocol 15064 selects the ten-level layout, which also adds a trailing 4-byte lot size;
		// 15007 uses five levels.
		boolean is10Price = false;
		if (protocal == 15064) {
			is10Price = true;
		}

		int offset = 35;

		int errCode = TeletextUtil.byteArrayToInt(buffer, offset, 4);
		offset += 4; // 39

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			StockPrice stockPrice = activity.getStockPrice();

			if (errCode == 0) {
				// 取得SessionId
				TeletextUtil.subArray(buffer, TeletextGlobal.sessionId, 2);

				StockPriceChildren stockChildren = null;
				int length = buffer.length;

				if (offset < length) {
					// Fields are read strictly in sequence. Five levels end at offset 240: 39 + 52
					// header fields = 91, + 28 = 119, + 80 = 199, + 8 = 207, + 20 brokers = 227, +
					// 13 = 240. Ten levels end at 344: 119 + 160 = 279, + 8 = 287, + 40 = 327, +
					// 13 = 340, + 4 lot size = 344.
					stockChildren = new StockPriceChildren();
					stockChildren.date = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					stockChildren.time = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					stockChildren.code = TeletextUtil.byteToString(buffer,
							offset, 11, "UTF-8");
					offset += 11;
					stockChildren.name = TeletextUtil.byteToString(buffer,
							offset, 32, "UTF-8");
					offset += 32;
					stockChildren.accuracy = TeletextUtil.byteArrayToInt(
							buffer, offset, 1);
					offset += 1;
					stockChildren.prvClosePrice = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					stockChildren.openPrice = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.highPrice = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.lowPrice = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.nominalPrice = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					stockChildren.share = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.turnover = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyPrice = TeletextUtil.byteToFloat(buffer,
							offset);// 一档买价
					offset += 4;
					stockChildren.buyPrice2 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyPrice3 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyPrice4 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyPrice5 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;

					if (is10Price) {
						stockChildren.buyPrice6 = TeletextUtil
								.byteToFloat(buffer, offset);
						offset += 4;
						stockChildren.buyPrice7 = TeletextUtil
								.byteToFloat(buffer, offset);
						offset += 4;
						stockChildren.buyPrice8 = TeletextUtil
								.byteToFloat(buffer, offset);
						offset += 4;
						stockChildren.buyPrice9 = TeletextUtil
								.byteToFloat(buffer, offset);
						offset += 4;
						stockChildren.buyPrice10 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
					}

					// Snapshot volumes are stored as read here, unlike the push handlers, which
					// multiply volumes by 100.
					stockChildren.buyVolume = TeletextUtil.byteToFloat(buffer,
							offset);// 一档买量
					offset += 4;
					stockChildren.buyVolume2 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyVolume3 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyVolume4 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.buyVolume5 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;

					if (is10Price) {
						stockChildren.buyVolume6 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.buyVolume7 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.buyVolume8 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.buyVolume9 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.buyVolume10 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
					}

					stockChildren.sellPrice = TeletextUtil.byteToFloat(buffer,
							offset);// 一档卖价
					offset += 4;
					stockChildren.sellPrice2 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.sellPrice3 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.sellPrice4 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					stockChildren.sellPrice5 = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;

					if (is10Price) {
						stockChildren.sellPrice6 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellPrice7 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellPrice8 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellPrice9 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellPrice10 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
					}

					stockChildren.sellVolume = TeletextUtil.byteToFloat(buffer,
							offset);// 一档卖出量
					offset += 4;
					stockChildren.sellVolume2 = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					stockChildren.sellVolume3 = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					stockChildren.sellVolume4 = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;
					stockChildren.sellVolume5 = TeletextUtil.byteToFloat(
							buffer, offset);
					offset += 4;

					if (is10Price) {
						stockChildren.sellVolume6 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellVolume7 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellVolume8 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellVolume9 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
						stockChildren.sellVolume10 = TeletextUtil.byteToFloat(
								buffer, offset);
						offset += 4;
					}

					stockChildren.neiPan = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					stockChildren.waiPan = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					stockChildren.buyBrokers = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.buyBrokers2 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.buyBrokers3 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.buyBrokers4 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.buyBrokers5 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;

					if (is10Price) {
						stockChildren.buyBrokers6 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.buyBrokers7 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.buyBrokers8 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.buyBrokers9 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.buyBrokers10 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
					}

					stockChildren.sellBrokers = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.sellBrokers2 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.sellBrokers3 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.sellBrokers4 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;
					stockChildren.sellBrokers5 = TeletextUtil.byteArrayToInt(
							buffer, offset, 2);
					offset += 2;

					if (is10Price) {
						stockChildren.sellBrokers6 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.sellBrokers7 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.sellBrokers8 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.sellBrokers9 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
						stockChildren.sellBrokers10 = TeletextUtil
								.byteArrayToInt(buffer, offset, 2);
						offset += 2;
					}

					stockChildren.tickCount = TeletextUtil.byteArrayToInt(
							buffer, offset, 4);
					offset += 4;
					stockChildren.itemType = TeletextUtil.byteArrayToInt(
							buffer, offset, 1);
					offset += 1;
					stockChildren.pe = TeletextUtil.byteToFloat(buffer, offset);
					offset += 4;
					stockChildren.liangBi = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;

					if (is10Price) {
						stockChildren.lotSize = TeletextUtil.byteArrayToInt(
								buffer, offset, 4);
						offset += 4;
					}
				}
				// resProtocal is set to the received protocol so that later push frames for this
				// code pass their 15007 or 15064 check.
				stockPrice.child = stockChildren;
				stockPrice.state = 1;
				stockPrice.resProtocal = protocal;
				stockPrice.protocal = protocal;
			
				stockPrice.state = 1;
				activity.pushPrice();
			}
		}
	}

	/**
	 * 搜索成交
	 * @param buffer 搜索成交
	 * @param protocal 协议号
	 */
	private void searchTrade(byte[] buffer, int protocal) {
		// Trade replies put the error code at offset 50, not 35 as in price replies, and the
		// records start at offset 54.
		Log.i("TeletextActivity", "trade:protocal" + protocal);
		int offset = 50;

		int errCode = TeletextUtil.byteArrayToInt(buffer, offset, 4);
		offset += 4; // 54

		if (currActivity instanceof TeletextActivity) {
			TeletextActivity activity = (TeletextActivity) currActivity;
			Trade trade = activity.getTrade();

			// The protocol is recorded even when the error code is nonzero, and getTrade is
			// expected to return a non-null Trade.
			trade.protocal = protocal;

			if (errCode == 0) {
				// 取得SessionId
				TeletextUtil.subArray(buffer, TeletextGlobal.sessionId, 2);
				TradeChildren tradeTick;
				Vector<TradeChildren> tradeVector = new Vector<TradeChildren>();
				int length = buffer.length;

				// Each record is 4 + 1 + 4 + 4 + 4 + 1 = 18 bytes, plus a 2-byte broker number for
				// 15070. The loop stops once fewer than 18 bytes remain, which leaves a trailing
				// 4-byte previous close unread by the loop.
				while (offset + 18 <= length) {
					tradeTick = new TradeChildren();
					tradeTick.time = TeletextUtil.byteArrayToInt(buffer,
							offset, 4);
					offset += 4;
					tradeTick.type = TeletextUtil.byteArrayToInt(buffer,
							offset, 1);
					offset += 1;
					tradeTick.price = TeletextUtil.byteToFloat(buffer, offset);
					offset += 4;
					tradeTick.share = TeletextUtil.byteToFloat(buffer, offset);
					offset += 4;
					tradeTick.turnover = TeletextUtil.byteToFloat(buffer,
							offset);
					offset += 4;
					tradeTick.direction = TeletextUtil.byteArrayToInt(buffer,
							offset, 1);
					offset += 1;

					if (protocal == 15070) {
						tradeTick.brokerNo = TeletextUtil.byteArrayToInt(
								buffer, offset, 2);
						offset += 2;
					}

					tradeVector.add(tradeTick);
				}

				// The old list is captured before it is replaced and is only cleared after the new
				// vector is installed, so the clear never touches the data just parsed.
				Vector<TradeChildren> channelSubList = trade.subList;

				// On the delayed service, codes starting with 'E' keep only the last four ticks.
				// Example: 10 records give removeCnt 6, and removing index 0 six times leaves the
				// four records received last.
				if (TeletextGlobal.isDelayedService
						&& (trade.reqKey.charAt(0) == 'E')) {
					// 计算需要去掉的元素
					if (tradeVector.size() > 4) {

						int removeCnt = tradeVector.size() - 4;
						for (int i = 0; i < removeCnt; i++) {
							tradeVector.remove(0);
						}

						trade.subList = tradeVector;
					} else {
						trade.subList = tradeVector;
					}
				} else {
					trade.subList = tradeVector;
				}
				// The previous close is read only when at least four bytes follow the last record.
				if (offset + 4 <= length) {
					trade.prvClosePrice = TeletextUtil.byteToFloat(buffer,
							offset);
				}
				trade.state = 1;

				channelSubList.removeAllElements();
				((TeletextActivity) currActivity).pushTrade();
			}
		}
	}

	/**
	 * 发心跳包,维持链接
	 * @param sessionId sessionid
	 */
	public void checkSocket(int sessionId) {
		// Heartbeat frame of 10 bytes: 4 length + 2 protocol + 4-byte session id. This method
		// takes the session id as an int, unlike the 33-byte array copied by the search requests.
		// Nothing is sent while disconnected, and no reply is parsed here.
		int offset = 0;
		byte[] protocalLen = TeletextUtil.intToByteArray(10, 4); // 4
		byte[] protocalBuffer = TeletextUtil.intToByteArray(10012, 2);
		byte[] sessioBuffer = TeletextUtil.intToByteArray(sessionId, 4);

		byte[] send = new byte[protocalBuffer.length + protocalLen.length
				+ sessioBuffer.length];
		// 拷贝协议长度
		TeletextUtil.arrayCopy(protocalLen, send, offset);
		offset += protocalLen.length;
		// 拷贝得协议号
		TeletextUtil.arrayCopy(protocalBuffer, send, offset);
		offset += protocalBuffer.length;
		// 拷贝sessionid
		TeletextUtil.arrayCopy(sessioBuffer, send, offset);
		offset += sessioBuffer.length;

		if (conn != null && conn.isConnected()) {
			conn.send(send);
		}
	}

	/**
	 *  关闭连接
	 */
	public void close() {
		Log.i("TeletextActivity", "close socket");
		// The flag is cleared before the socket is closed; conn stays non-null, so isLogined()
		// stays false through the flag and the connection check together.
		isLogined = false;

		if (conn != null) {
			conn.closeAll();
		}
	}

	/**
	 * 链接服务器
	 * @param port 端口
	 * @param ip ip地址
	 * @param timeout 自动超时
	 */
	public void connect(int port, String ip, int timeout) throws Exception {
		// Any earlier connection is closed before a new one is made, so at most one socket is
		// held; passing this as the callback sends every frame to receive.
		if (conn != null) {
			conn.closeAll();
		}
		conn = new TeletextSocketConn(1, ip, timeout, this);
	}

	@Override
	public void onDataClear() {

	}

	/**
	 * 推经纪表
	 * @param buffer 
	 */
	public void pushBrokerList(byte[] buffer) {
		// Broker push layout: a language byte at offset 19, then 40 two-byte broker codes from 20
		// to 100. The literal 40 equals BROKER_COUNT_PER_TIME, and a language value of 1 becomes
		// true for the activity.
		int offset = 19;

		byte lan = (byte) TeletextUtil.byteArrayToInt(buffer, offset, 1);
		offset += 1;
		int buyBroker;

		int[] buyBrokers = new int[40];
		for (int i = 0; i < buyBrokers.length; i++) {
			buyBroker = TeletextUtil.byteArrayToInt(buffer, offset, 2);
			offset += 2;
			buyBrokers[i] = buyBroker;
		}

		// 根据协议得到经纪数据
		((TeletextActivity) currActivity).pushBrokersData(buyBrokers, (lan == 1));
	}

	/**
	 * 对外提供查询经纪的接口
	 * @param brokerList 经纪list
	 * @param isFullName 是否查询全名
	 */
	public void queryBrokerList(BrokerList brokerList, boolean isFullName) {
		// Codes that are not six characters long are left-padded with zeros to five and prefixed
		// with 'E'. Example: "700" becomes "00700" and then "E00700", and "12345" becomes
		// "E12345". A longer code gets no padding but still gets the prefix, and a six-character
		// code is kept as it is, so calling again with the stored code changes nothing.
		String itemCode = brokerList.reqStockCode;

		if (itemCode.length() != 6) {
			for (int i = 0, j = 5 - itemCode.length(); i < j; i++) {
				itemCode = "0" + itemCode;
			}
			itemCode = "E" + itemCode;
		}
		// The normalized code is written back into the caller's BrokerList.
		brokerList.reqStockCode = itemCode;

		int offset = 0;
		// Fixed 52-byte frame with protocol 15049: the session id fills bytes 6 to 38, the 2-byte
		// language sits at 39, and the 11-byte code at 41, ending at 52.
		byte[] sendData = new byte[52];
		int dataLen = sendData.length;

		byte[] result = TeletextUtil.intToByteArray(dataLen, 4); // 4
		TeletextUtil.arrayCopy(result, sendData, offset);
		offset += result.length;
		result = TeletextUtil.intToByteArray(15049, 2); // 6
		TeletextUtil.arrayCopy(result, sendData, offset);
		offset += result.length;
		// sessionid
		result = TeletextGlobal.sessionId;
		TeletextUtil.arrayCopy(result, sendData, offset);
		// The 33-byte session id covers offsets 6 to 38, so the next field starts at 39.
		offset = 39;

		/* 添加经纪确定 */
		int language = TeletextGlobal.language;

		// Full-name requests send the global language; simple-name requests send -1. A global
		// language of 0 is sent as 1.
		if (isFullName) {
			language = TeletextGlobal.language; // 语言
		} else {
			language = -1; // 语言
		}

		if (language == 0) {
			language = 1;
		}

		// 经纪的语言
		result = TeletextUtil.intToByteArray(language, 2); // 2
		TeletextUtil.arrayCopy(result, sendData, offset);
		offset += result.length;

		/* 股票代码确定 */
		result = TeletextUtil.fillBytesByZero(brokerList.reqStockCode.getBytes(), 11);// 11
		TeletextUtil.arrayCopy(result, sendData, offset);
		offset += result.length;

		if (conn != null && conn.isConnected()) {
			conn.send(sendData);
		}
	}

	/**
	 * 查询经纪表
	 * @param buffer
	 */
	public void queryBrokerList(byte[] buffer) {
		int offset = 0;

		// The protocol number is taken from the reply and later stored on the BrokerList.
		int recv_protocal = TeletextUtil.byteArrayToInt(buffer, offset, 2);
		// The 4-byte result code sits at 48, and the frame must hold at least 48 + 4 + 160 = 212
		// bytes before any field is read.
		offset = 48;

		// 返回码4字节,买卖经纪各40个,每个2字节
		if (buffer.length < offset + 4 + 80 * 2) {
			return;
		}

		int successCode = TeletextUtil.byteArrayToInt(buffer, offset, 4);
		// 判断是否请求成功
		if (successCode == 0) {
			offset += 4; // 52

			int buyBroker;
			int[] buyBrokers = new int[40];
			for (int i = 0; i < buyBrokers.length; i++) {
				// Buy codes occupy bytes 52 to 131 and sell codes bytes 132 to 211, 40 two-byte
				// values each.
				buyBroker = TeletextUtil.byteArrayToInt(buffer, offset, 2); // 52~132
																			// (40)

				offset += 2;
				buyBrokers[i] = buyBroker;
			}

			int sellBroker;
			// 卖方经纪在offset 132 ~ 212
			int[] sellBrokers = new int[40];
			for (int i = 0; i < buyBrokers.length; i++) {
				sellBroker = TeletextUtil.byteArrayToInt(buffer, offset, 2);

				offset += 2;
				sellBrokers[i] = sellBroker;
			}

			BrokersMap map = BrokersMap.getInstance();
			int brokerCode;
			String brokerName;

			// Names are read only when at least two bytes follow the code tables.
			if (offset < buffer.length - 1) {
				int offsetLenth;

				// Up to 80 length-prefixed names follow, in the same order as the codes: the first
				// 40 belong to buyers and the rest to sellers. Parsing stops at the first name
				// that does not fit, and empty slots (code 0) are read but not stored.
				for (int i = 0; i < (sellBrokers.length + buyBrokers.length); i++) {
					if (offset + 2 > buffer.length) {
						break;
					}
					offsetLenth = TeletextUtil.byteArrayToInt(buffer, offset, 2);
					offset += 2;
					if (offsetLenth < 0 || offsetLenth > buffer.length - offset) {
						break;
					}
					brokerName = TeletextUtil.byteToString(buffer, offset,
							offsetLenth, "UTF-8");
					offset += offsetLenth;

					if (i < buyBrokers.length) {
						brokerCode = buyBrokers[i];

						if (brokerCode > 0) {
							// This reply always fills the simple-name table, whatever kind of name
							// was asked for.
							map.putSimpleName(brokerCode, brokerName);
						}
					} else {
						brokerCode = sellBrokers[i - buyBrokers.length];

						if (brokerCode > 0) {
							map.putSimpleName(brokerCode, brokerName);
						}
					}
				}
			}

			if (currActivity instanceof TeletextActivity) {
				// 根据协议得到经纪数据
				BrokerList bl = ((TeletextActivity) currActivity)
						.getBrokerList();
				// The activity's list is cleared and refilled with the buy codes first and then
				// the sell codes, all 80 slots including the zero codes, before state 1 is set and
				// the activity is notified.
				bl.brokers.clear();
				bl.addBrokers(buyBrokers);
				bl.addBrokers(sellBrokers);
				bl.state = 1;
				bl.protocal = recv_protocal;

				((TeletextActivity) currActivity).pushBrokerList();
			}

		}
	}

	/**
	 * 查询经纪
	 * @param brokerList 经纪list
	 * @param isFullName 是否查询全名
	 */
	public void queryBrokerNames(BrokerList brokerList, boolean isFullName) {
		// A language of 0 is sent as 1, as in queryBrokerList.
		int offset = 0;

		int language = TeletextGlobal.language;
		if (language == 0) {
			language = 1;
		}

		// 检查是否全在经纪缓存里面
		BrokerList brokers = checkCachedBroker(brokerList, isFullName);
		int brokerCount = brokers.brokers.size();

		if (brokerCount > 0) {
			byte[] result;
			// 每个经纪2字节,头部44字节
			byte[] dataSend = new byte[brokerCount * 2 + 44];
			int dataLen = dataSend.length;

			// 协议长度 4位
			result = TeletextUtil.intToByteArray(dataLen, 4);
			TeletextUtil.arrayCopy(result, dataSend, offset);
			offset += result.length;

			// 协议号是15051
			result = TeletextUtil.intToByteArray(15051, 2);
			TeletextUtil.arrayCopy(result, dataSend, offset);
			offset += result.length; // 6

			// sessionid
			result = TeletextGlobal.sessionId;
			TeletextUtil.arrayCopy(result, dataSend, offset);
			offset = 39;

			// 语言版本2byte
			result = TeletextUtil.intToByteArray(language, 2);
			TeletextUtil.arrayCopy(result, dataSend, offset);
			offset += result.length; // 41

			// 是否是全名
			int isShort = 0;
			if (isFullName) {
				isShort = 1;
			} else {
				isShort = 0;
			}
			result = TeletextUtil.intToByteArray(isShort, 1);
			TeletextUtil.arrayCopy(result, dataSend, offset);
			offset += result.length; // 42

			// 经纪个数
			result = TeletextUtil.intToByteArray(brokerCount, 2);
			TeletextUtil.arrayCopy(result, dataSend, offset);
			offset += result.length; // 44

			// Codes are written at fixed positions offset + 2*i, so offset itself is not advanced
			// inside the loop.
			for (int i = 0; i < brokerCount; i++) {
				result = TeletextUtil.intToByteArray(brokers.brokers.get(i).brokerCode, 2);
				TeletextUtil.arrayCopy(result, dataSend, offset + i * 2);
			}

			if (conn != null && conn.isConnected()) {
				conn.send(dataSend);
			}
		}
	}

	/**
	 * 静默,等待时间到,则断开长连联
	 */
	public void quitAndwait() {
		// Any pending timer is cancelled first, so repeated calls reset the countdown rather than
		// stacking closes. The close runs on the Timer's own thread after TIME_FOR＿WAIT
		// milliseconds, 180000 (three minutes) unless the static value is changed.
		if (timer != null) {
			timer.cancel();
		}

		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				close();
			}
		}, TIME_FOR＿WAIT);
	}

	/**
	 * 登陆
	 * @param userName 用户名
	 * @param password 密码
	 * @param brokerCode 经纪
	 */
	public int login(String userName, String password, String brokerCode) {
		// Login is two-step: if the pre-login code is not 0, that code is returned unchanged (-100
		// when disconnected or when no reply arrives), and no login frame is sent.
		int errorCode = preLogin();
		
		if (errorCode == 0) {
			int offset = 0;
			// The 86-byte login frame is kept in TeletextGlobal.userLoginInfo, so it stays
			// available after this method returns.
			TeletextGlobal.userLoginInfo = new byte[86];
			byte[] protocalLen = TeletextUtil.intToByteArray(86, 4);
			byte[] protocalBuffer = TeletextUtil.intToByteArray(
					15076, 2);
			byte[] userType = TeletextUtil.fillBytesByZero("Mobile".getBytes(),
					10);
			byte[] version = TeletextUtil.doubleToByte(0.01);
			// User name and password are zero-padded to 20 bytes and passed through reverseBytes;
			// the broker code is padded to 20 bytes but not reversed.
			byte[] userNo = TeletextUtil.reverseBytes(TeletextUtil
					.fillBytesByZero(userName.getBytes(), 20)); // 20
			byte[] user_password = TeletextUtil.reverseBytes(TeletextUtil
					.fillBytesByZero(password.getBytes(), 20)); // 20
			byte[] language = TeletextUtil.intToByteArray(
					TeletextGlobal.language, 2); // 2
			byte[] brokerNo = TeletextUtil.fillBytesByZero(brokerCode.getBytes(),
					20); // 20

			// 拷贝协议长度
			TeletextUtil.arrayCopy(protocalLen, TeletextGlobal.userLoginInfo, offset);
			offset += protocalLen.length;
			// 拷贝协议号
			TeletextUtil.arrayCopy(protocalBuffer, TeletextGlobal.userLoginInfo,
					offset);
			offset += protocalBuffer.length; // 6
			// 拷贝用户类型
			TeletextUtil.arrayCopy(userType, TeletextGlobal.userLoginInfo, offset);
			offset += userType.length; // 16
			// 拷贝版本号
			TeletextUtil.arrayCopy(version, TeletextGlobal.userLoginInfo, offset);
			offset += version.length; // 24
			// 拷贝用户名
			TeletextUtil.arrayCopy(userNo, TeletextGlobal.userLoginInfo, offset);
			offset += userNo.length; // 44
			// 拷贝密码
			TeletextUtil.arrayCopy(user_password, TeletextGlobal.userLoginInfo,
					offset);
			offset += user_password.length; // 64
			// 拷贝语言
			TeletextUtil
					.arrayCopy(language, TeletextGlobal.userLoginInfo, offset);
			offset += language.length; // 66
			// 拷贝经纪号
			TeletextUtil.arrayCopy(brokerNo, TeletextGlobal.userLoginInfo, offset);
			offset += brokerNo.length; // 86

			// 先置为登陆失败
			TeletextGlobal.loginSucc = -1;
			// 重置sessionId
			TeletextGlobal.sessionId = new byte[33];

			byte[] recvData = conn.sendAndReceive(TeletextGlobal.userLoginInfo);
			errorCode = -100;

			if (recvData != null) {
				// The login reply holds its error code at offset 42 and the session id from offset
				// 46.
				errorCode = TeletextUtil.byteArrayToInt(recvData, 42, 4); // 4

				if (errorCode == 0) {
					// 取得SessionId.
					TeletextUtil.subArray(recvData, TeletextGlobal.sessionId, 46);
					TeletextGlobal.loginSucc = 0;
					// 登陆成功后类型改为登陆后类型
					conn.setType(1);
				}
			}
			
			Log.i("TeletextActivity", errorCode == 0 ? "登录成功" : "登录失败");
			
			// isLogined follows the final error code, so a second failed login clears a flag set
			// by an earlier success.
			if(errorCode == 0){
				isLogined = true;
			}else{
				isLogined = false;
			}
		}
		return errorCode;
	}
	
	/**
	 * 是否登录
	 * @return boolean
	 */
	public boolean isLogined(){
		// All three conditions must hold: a socket exists, it reports connected, and the last
		// login succeeded.
		return (conn != null && conn.isConnected() && isLogined) ;
	}

	/**
	 * 对数据进行解析
	 * @param buffer
	 */
	@Override
	public void receive(byte[] buffer) {
		// Frames shorter than two bytes and unknown protocol numbers are dropped silently.
		if(buffer != null && buffer.length >= 2){
			int protocal = TeletextUtil.byteArrayToInt(buffer, 0, 2);
			Log.i("TeletextActivity", "receive protocal:" + protocal);
			
			switch (protocal) {
			case 11007:
				pushFloat(buffer);
				break;
			case 11009:
				pushBidAsk(buffer);
				break;
			case 11010:
				pushShareTurnover(buffer);
				break;
			case 11011:
				pushLastSnapShot(buffer);
				break;
			case 11012:
				pushBidAsk1(buffer);
				break;
			case 11013:
				pushBidAsk5(buffer);
				break;
			// Paired protocols share a handler, and the protocol number is passed on so that the
			// handler can choose the layout (broker field or ten levels).
			case 11014:
			case 11040:
				pushTradeTick(buffer, protocal);
				break;
			case 11018:
				pushBrokerList(buffer);
				break;
			case 11021:
				pushBidAsk1Ext(buffer);
				break;
			case 11022:
			case 11041:
				pushBidAsk5Ext(buffer, protocal);
				break;
			case 11023:
				pushInt(buffer);
				break;
			case 15007:
			case 15064:
				searchStockPrice(buffer, protocal);
				break;
			case 15008:
				searchIndexPrice(buffer);
				break;
			case 15011:
			case 15070:
				searchTrade(buffer, protocal);
				break;
			case 15050:
				queryBrokerList(buffer);
				break;
			case 15052:
				queryBrokerNames(buffer);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 提供接口,请求项目频道
	 * @param itemCode
	 * @param dataType
	 * @param seconds
	 */
	public void requestItemChannel(String itemCode, int dataType, int seconds) {
		// The 22-byte frame with protocol 11005 carries no session id: the 11-byte code sits at 6,
		// the 1-byte data type at 17 and the 4-byte seconds value at 18.
		int offset = 0;

		int dataLen = 22;
		byte[] dataBuff_4 = TeletextUtil.intToByteArray(dataLen, 4); // 4
		byte[] dataBuff_2 = TeletextUtil.intToByteArray(
				11005, 2); // 2

		byte[] itemData = TeletextUtil.fillBytesByZero(itemCode.getBytes(), 11); // 11

		byte[] dataBuff_1 = TeletextUtil.intToByteArray(dataType, 1); // 1

		byte[] dataBuff_4_4 = TeletextUtil.intToByteArray(seconds, 4); // 4

		byte[] send = new byte[dataBuff_4.length + dataBuff_2.length
				+ itemData.length + dataBuff_1.length + dataBuff_4_4.length];

		TeletextUtil.arrayCopy(dataBuff_4, send, offset);
		offset += dataBuff_4.length; // 4
		TeletextUtil.arrayCopy(dataBuff_2, send, offset);
		offset += dataBuff_2.length; // 6
		TeletextUtil.arrayCopy(itemData, send, offset);
		offset += itemData.length; // 17
		TeletextUtil.arrayCopy(dataBuff_1, send, offset);
		offset += dataBuff_1.length; // 18
		TeletextUtil.arrayCopy(dataBuff_4_4, send, offset);
		offset += dataBuff_4_4.length; // 22

		if (conn != null && conn.isConnected()) {
			conn.send(send);
		}
	}

	/**
	 * 提供接口,集中搜索项目信息
	 * @param stockPrice
	 */
	public void searchItemMessageInTeletxt(StockPrice stockPrice) {
		// A null StockPrice or request code sends nothing. The 24-byte frame with protocol 10006
		// carries no session id; two 4-byte integers sit at 6 and 10, and the code, zero-padded to
		// 10 bytes, fills 14 to 23.
		if(stockPrice != null && stockPrice.reqCode != null){
			int offset = 0;
			byte[] send = new byte[24];

			byte[] result = TeletextUtil.intToByteArray(24, 4);
			TeletextUtil.arrayCopy(result, send, offset);
			offset += result.length; // 4

			result = TeletextUtil.intToByteArray(10006, 2);
			TeletextUtil.arrayCopy(result, send, offset);
			offset += result.length; // 6

			result = TeletextUtil.intToByteArray(8, 4);
			TeletextUtil.arrayCopy(result, send, offset);
			offset += result.length; // 10

			result = TeletextUtil.intToByteArray(1, 4); // 1
			TeletextUtil.arrayCopy(result, send, offset);
			offset += result.length; // 14

			result = TeletextUtil.fillBytesByZero(stockPrice.reqCode.getBytes(), 10); 
			TeletextUtil.arrayCopy(result, send, offset);
			offset += result.length; // 24

			if (conn != null && conn.isConnected()) {
				conn.send(send);
			}
		}
	}

	/**
	 * 提供接口,查询价格
	 * @param stockPrice
	 */
	public void searchPrice(StockPrice stockPrice) {
		// 查询股票
		if (stockPrice.reqType == 0) {
			// A request type of 0 is changed to 3 when ten-price mode is on, and the change is
			// written back into the caller's object.
			if (TeletextGlobal.isTenPrice) {
				stockPrice.reqType = 3;
			}
		}

		stockPrice.reqLan = TeletextGlobal.language;

		int offset = 0;
		// The 54-byte frame with protocol 15006 holds the session id at 6 to 38, the 11-byte code
		// at 39, the 2-byte request type at 50 and the 2-byte language at 52.
		byte[] send = new byte[54];

		byte[] result = TeletextUtil.intToByteArray(54, 4);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 4

		result = TeletextUtil.intToByteArray(15006, 2);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 6

		result = TeletextGlobal.sessionId;
		TeletextUtil.arrayCopy(result, send, offset);
		offset = 39; // 39

		result = TeletextUtil.fillBytesByZero(stockPrice.reqCode.getBytes(), 11); // 11
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 50

		// 2字节
		result = TeletextUtil.intToByteArray(stockPrice.reqType, 2);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 52

		// 语言
		result = TeletextUtil.intToByteArray(stockPrice.reqLan, 2);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 54

		if (conn != null && conn.isConnected()) {
			conn.send(send);
		}
	}

	/**
	 * 提供接口,查询成交
	 * @param trade
	 */
	public void searchTrade(Trade trade) {
		// state is reset to 0 here and set to 1 only when a successful reply is parsed in
		// searchTrade(byte[], int).
		trade.reqLan = TeletextGlobal.language;
		trade.state = 0;

		int offset = 0;
		byte[] send = new byte[54];

		byte[] result = TeletextUtil.intToByteArray(54, 4);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 4

		// Ten-price mode requests with 15069 and normal mode with 15010; the frame keeps the same
		// 54-byte layout as searchPrice, with reqMax in place of the request type at 50.
		if (TeletextGlobal.isTenPrice) {
			result = TeletextUtil.intToByteArray(15069, 2);
		} else {
			result = TeletextUtil.intToByteArray(15010, 2);
		}

		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 6

		result = TeletextGlobal.sessionId;
		TeletextUtil.arrayCopy(result, send, offset);
		offset = 39; // 39

		result = TeletextUtil.fillBytesByZero(trade.reqKey.getBytes(), 11); // 11
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 50

		// 2字节
		result = TeletextUtil.intToByteArray(trade.reqMax, 2);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 52

		// 语言
		result = TeletextUtil.intToByteArray(trade.reqLan, 2);
		TeletextUtil.arrayCopy(result, send, offset);
		offset += result.length; // 54

		if (conn != null && conn.isConnected()) {
			conn.send(send);
		}
	}

	/**
	 * Only the flag is changed here; isLogined() still returns false while the socket is missing
	 * or disconnected.
	 */
	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

}
