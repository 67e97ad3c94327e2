/*
 * Encodes outbound trading requests into byte packets and decodes inbound frames, pairing each
 * reply with the pending request at the head of the handler's shared queue. Outbound builders
 * either lay out a fixed binary packet and wrap its ciphertext in a 31303 frame themselves, or
 * pass a keyed PropertyPacket to PacketBuilder.buildPacket with a protocol number. setBuffer reads
 * a two-byte protocol number, unwraps 31303 frames by decryption, then routes status codes, table
 * replies and property replies. Table replies go to applyListReply and property replies to
 * applyControlReply; both write results into the matched request map or, when none matches, into
 * static SessionState fields. Queue entries are peeked, polled or removed here but never added.
 */
package com.fennoto.core.packet;

import com.fennoto.core.CryptoUtil;
import com.fennoto.core.DataUtil;
import com.fennoto.core.PropertyPacket;
import com.fennoto.core.ResultTable;
import com.fennoto.core.SessionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * MessageCodec for the trading channel; it holds nothing but the handler reference, so all request
 * tracking lives in the handler's queue and in SessionState.
 */
public final class TradeProtocol implements MessageCodec {
    /**
     * Handler this codec belongs to: it owns the pending-request queue, the type index map used as
     * the crypto key, and the fields that receive 31301 frames.
     */
    private TradeXmlHandler context;

    /**
     * Every encode and decode call reads the handler's queue or type index map through this
     * reference.
     */
    public TradeProtocol(TradeXmlHandler owner) {
        context = owner;
    }

    /**
     * Decodes one inbound frame and applies it to the pending-request queue or SessionState;
     * nothing is returned, and most parse failures are reported only by printing a stack trace.
     */
    @Override
    public final void setBuffer(byte[] bufferData) {
        // Frames shorter than two bytes hold no protocol number and are ignored.
        if (bufferData == null || bufferData.length < 2) {
            return;
        }
        ConcurrentLinkedQueue<Map<String, Object>> queue = context.getPendingRequests();
        // The first two bytes are the protocol number; the rest of the frame, copied into
        // loginBytes, is the body every later branch reads.
        int keyIndex = DataUtil.bytesToInt(bufferData, 0, 2);
        byte[] loginBytes = new byte[bufferData.length - 2];
        System.arraycopy(bufferData, 2, loginBytes, 0, bufferData.length - 2);
        int encryptPrefixLength;
        // First pass handles the outer frame type: 10012 is dropped, 31301 hands the raw frame to
        // the handler, and 31303 is unwrapped so the second switch sees the inner protocol.
        switch (keyIndex) {
            case 10012:
                return;
            case 31301:
                // The frame is stored whole, protocol bytes included, and no queue entry is
                // touched.
                context.response = bufferData;
                context.responseReceived = true;
                return;
            case 31303:
                // 解密后取出内层的协议号
                loginBytes = CryptoUtil.decrypt(context.getTypeIndexMap(), loginBytes);
                // The decrypted body has the same layout as the inner packets built by getBuffer
                // and encodeRequest: a four-byte length, then the two-byte protocol at offset 4.
                keyIndex = DataUtil.bytesToInt(loginBytes, 4, 2);
                // Six bytes of inner header precede the property data, so the 31016/31200 branch
                // starts parsing at offset 6 for encrypted frames and at 0 otherwise.
                encryptPrefixLength = 6;
                break;
            default:
                encryptPrefixLength = 0;
                break;
        }
        // Second pass dispatches on the inner protocol; 31001, 31002 and 31003 break out to the
        // request-matching loop below, while every other case returns on its own.
        switch (keyIndex) {
            case 31001:
            case 31002:
                break;
            // 31003 carries a status code; each code is applied to the queue head only when that
            // head's request_protocal is one the code concerns, and the head is then polled.
            case 31003:
                Map<String, Object> peek2 = queue.peek();
                // The status code is a four-byte int at offset 6; message text, where used, is a
                // GBK string whose two-byte length sits at offset 10 and whose bytes start at
                // offset 12.
                int errorCode = DataUtil.bytesToInt(loginBytes, 6, 4);
                switch (errorCode) {
                    // -11 applies to any pending request regardless of its protocol.
                    case -11:
                        if (peek2 != null) {
                            try {
                                // Example: a length of 8 at offset 10 makes the message bytes 12
                                // through 19. A decoding or map failure prints the trace and
                                // returns, skipping the matching loop.
                                String msg = DataUtil.bytesToString(loginBytes, 12, DataUtil.bytesToInt(loginBytes, 10, 2), "gbk");
                                peek2.put("result", "-11");
                                peek2.put("system_result", "-11");
                                peek2.put("system_errInfo", msg);
                                queue.poll();
                            } catch (Exception err) {
                                err.printStackTrace();
                                return;
                            }
                        }
                        break;
                    // -10 is recorded only for a login (31000) or order (31008) request; any other
                    // head is left pending.
                    case -10:
                        if (peek2 != null) {
                            try {
                                int proType = (Integer) peek2.get("request_protocal");
                                if (proType == 31000 || proType == 31008) {
                                    String msg = DataUtil.bytesToString(loginBytes, 12, DataUtil.bytesToInt(loginBytes, 10, 2), "gbk");
                                    peek2.put("result", "-10");
                                    peek2.put("system_result", "-10");
                                    peek2.put("system_errInfo", msg);
                                    queue.poll();
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                                return;
                            }
                        }
                        break;
                    // -8 is recorded only for an order request (31008).
                    case -8:
                        if (peek2 != null && ((Integer) peek2.get("request_protocal")).intValue() == 31008) {
                            String errInfo = DataUtil.bytesToString(loginBytes, 12, DataUtil.bytesToInt(loginBytes, 10, 2), "gbk");
                            peek2.put("result", "-8");
                            peek2.put("system_result", "-8");
                            peek2.put("system_errInfo", errInfo);
                            queue.poll();
                        }
                        break;
                    // -3 and 1 both answer a 31009 request built by encodeQuery; neither reads a
                    // message text.
                    case -3:
                        if (peek2 != null && ((Integer) peek2.get("request_protocal")).intValue() == 31009) {
                            peek2.put("result", -3);
                            queue.poll();
                        }
                        break;
                    // -2 ends the session through the handler and leaves the queue to the matching
                    // loop.
                    case -2:
                        context.logout();
                        break;
                    // -1 is recorded only for a login request (31000).
                    case -1:
                        try {
                            if (peek2 != null && ((Integer) peek2.get("request_protocal")).intValue() == 31000) {
                                String sErrInfo = DataUtil.bytesToString(loginBytes, 12, DataUtil.bytesToInt(loginBytes, 10, 2), "gbk");
                                peek2.put("result", "-1");
                                peek2.put("system_result", "-1");
                                peek2.put("system_errInfo", sErrInfo);
                                queue.poll();
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            return;
                        }
                        break;
                    case 1:
                        if (peek2 != null && ((Integer) peek2.get("request_protocal")).intValue() == 31009) {
                            peek2.put("result", "1");
                            queue.poll();
                        }
                        break;
                    default:
                        break;
                }
                // Leaving the switch here runs the matching loop, which sets result "0" on the
                // paired head when the status code is 0.
                break;
            // Table replies: the head request is used only if PacketBuilder.isAllowedPair accepts
            // its protocol with this reply's; otherwise the table is applied with no request and
            // lands in SessionState.
            case 31005:
            case 31006:
            case 31011:
            case 31018:
            case 31019:
            case 31021:
            case 31022:
            case 31028:
                byte[] svcPayload;
                boolean matched5 = false;
                Map<String, Object> peekEleForCheck = queue.peek();
                if (peekEleForCheck != null) {
                    try {
                        // A failed check, such as a missing or non-Integer request_protocal,
                        // leaves matched5 false and the reply is still parsed.
                        matched5 = PacketBuilder.isAllowedPair(((Integer) (peekEleForCheck.get("request_protocal"))).intValue(), keyIndex);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // 跳过以 0 结尾的头部
                int headBegin = 8;
                // The scan starts at offset 8 and stops at the first zero byte; with no zero byte
                // headBegin ends at loginBytes.length.
                while (headBegin < loginBytes.length && loginBytes[headBegin] != 0x00) {
                    headBegin++;
                }
                // No terminator means there is no table section, so the reply is dropped.
                if (headBegin + 1 > loginBytes.length) {
                    return;
                }
                // svcHead is everything after the zero byte; a 30-byte body with its zero at index
                // 10 gives 19 bytes taken from index 11.
                byte[] svcHead = PropertyPacket.copyRange(loginBytes, headBegin + 1, loginBytes.length - (headBegin + 1));
                if (svcHead == null || svcHead.length < 4) {
                    return;
                }
                // The first four bytes of the section give the table length counted from the
                // section start, so the length field itself is included; a length outside 0 to the
                // section size drops the reply.
                int svcPayloadLength = DataUtil.bytesToInt(svcHead, 0, 4);
                if (svcPayloadLength < 0 || svcPayloadLength > svcHead.length) {
                    return;
                }
                // Bytes past the stated length are discarded; ResultTable.parse receives the
                // length field as well.
                svcPayload = PropertyPacket.copyRange(svcHead, 0, svcPayloadLength);
                ResultTable resultTable = new ResultTable();
                resultTable.parse(svcPayload);
                // The reply's protocol number is stored on the table before it is applied.
                resultTable.setPageNum(keyIndex);
                if (matched5) {
                    applyListReply(resultTable, peekEleForCheck);
                } else {
                    applyListReply(resultTable, null);
                }
                return;
            // Property replies: same head check as table replies, but a failed check here returns
            // without parsing.
            case 31016:
            case 31200:
                byte[] svcPayload2;
                boolean bSendSubmit = false;
                Map<String, Object> peekEleForCheck2 = queue.peek();
                if (peekEleForCheck2 != null) {
                    try {
                        bSendSubmit = PacketBuilder.isAllowedPair(((Integer) (peekEleForCheck2.get("request_protocal"))).intValue(), keyIndex);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }

                // Parsing skips the six-byte inner header of a 31303 frame, or starts at the body
                // start otherwise.
                svcPayload2 = PropertyPacket.copyRange(loginBytes, encryptPrefixLength, loginBytes.length - encryptPrefixLength);
                PropertyPacket pp = new PropertyPacket();
                pp.parse(svcPayload2);
                pp.setPageNum(keyIndex);
                if (bSendSubmit) {
                    applyControlReply(pp, peekEleForCheck2);
                } else {
                    applyControlReply(pp, null);
                }
                return;
            // 31017 and 31020 drop the cached cash and stock movement lists, emptying them first,
            // and touch no queue entry.
            case 31017:
                if (SessionState.cashMovementResponse != null) {
                    SessionState.cashMovementResponse.cashMovements.clear();
                    SessionState.cashMovementResponse = null;
                }
                return;
            case 31020:
                if (SessionState.stockMovementResponse != null) {
                    SessionState.stockMovementResponse.stockMovements.clear();
                    SessionState.stockMovementResponse = null;
                }
                return;
            // Unknown protocols are ignored without touching the queue.
            default:
                return;
        }
        // 找到与该响应对应的请求，丢弃前面不匹配的请求
        Map<String, Object> peek = null;
        boolean matched = false;
        // The loop ends when a head pairs with keyIndex; an empty queue or a failed pairing check
        // returns with nothing recorded.
        while (!matched) {
            peek = queue.peek();
            if (peek == null) {
                return;
            }
            try {
                matched = PacketBuilder.isAllowedPair(((Integer) (peek.get("request_protocal"))).intValue(), keyIndex);
                if (!matched) {
                    queue.poll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // 31001 removes its matched request and marks it "-99".
        if (keyIndex == 31001) {
            queue.poll();
            peek.put("result", "-99");
            return;
        }
        // Otherwise a zero status at offset 6 marks the matched request "0" but leaves it queued;
        // a nonzero status records nothing here.
        if (DataUtil.bytesToInt(loginBytes, 6, 4) == 0) {
            peek.put("result", "0");
        }
    }

    /**
     * Applies one parsed property reply by its type tag: T and C write SessionState whatever the
     * request, CB writes the request map when one is given and SessionState otherwise, and TO and
     * TH act only on an order request (31008).
     */
    private void applyControlReply(PropertyPacket svcReply, Map<String, Object> peekEleForCheck) {
        ConcurrentLinkedQueue<Map<String, Object>> queue = context.getPendingRequests();
        if ("T".equals(svcReply.getType())) {
            String udpi = svcReply.getProperty("UDPI");
            String att = svcReply.getProperty("ATT");
            String username = svcReply.getProperty("UN");
            String cr = svcReply.getProperty("CR");
            // The login record is created on first use and only its userName is set here.
            if (SessionState.loginInfo == null) {
                SessionState.loginInfo = new LoginResponse();
            }
            SessionState.loginInfo.userName = username;

        } else if ("A".equals(svcReply.getType())) {
            // 不做处理
        } else if ("C".equals(svcReply.getType())) {
            String CR;
            String mc;
            String SR;
            String LR;
            CR = svcReply.getProperty("CR");
            mc = svcReply.getProperty("MC");
            SR = svcReply.getProperty("SR");
            LR = svcReply.getProperty("LR");
            // Each C reply replaces SessionState.chargeInfo with a new object holding the four
            // rate strings as received.
            ChargeInfo ci = new ChargeInfo();
            ci.commissionRate = CR;
            ci.minCommission = mc;
            ci.stampRate = SR;
            ci.levyRate = LR;
            SessionState.chargeInfo = ci;
        } else if ("CB".equals(svcReply.getType())) {

            // The balance is wrapped as a one-row list so it has the same shape as table replies.
            List<Map<String, String>> ecs = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = new HashMap<String, String>();
            String CB_FIELD_11004_3 = svcReply.getProperty("TI");
            String CB_FIELD_11005_4 = svcReply.getProperty("PP");
            String CB_FIELD_13000_0_63 = svcReply.getProperty("AB");
            String CB_FIELD_13001_0_64 = svcReply.getProperty("COH");
            String CB_FIELD_11040_0_61 = svcReply.getProperty("TB");
            String CB_FIELD_11041_0_62 = svcReply.getProperty("TS");
            String CB_FIELD_11042_0_51 = svcReply.getProperty("DT");
            String CB_FIELD_11064_0_52 = svcReply.getProperty("DTM");
            String CB_FIELD_11043_0_53 = svcReply.getProperty("CL");
            String CB_FIELD_11006_5 = svcReply.getProperty("ME");
            String CB_FIELD_11007_6 = svcReply.getProperty("MV");
            String CB_FIELD_11008_7 = svcReply.getProperty("CV");
            String CB_FIELD_11009_8 = svcReply.getProperty("CO");
            String CB_FIELD_13036_0_74 = svcReply.getProperty("OTA");
            String CB_FIELD_11010_17 = svcReply.getProperty("LEV");
            String SR_FIELD_13049_0_40 = svcReply.getProperty("CR");

            tblRecords.put("TI", CB_FIELD_11004_3);
            tblRecords.put("PP", CB_FIELD_11005_4);
            tblRecords.put("AB", CB_FIELD_13000_0_63);
            tblRecords.put("COH", CB_FIELD_13001_0_64);
            tblRecords.put("TB", CB_FIELD_11040_0_61);
            tblRecords.put("TS", CB_FIELD_11041_0_62);
            tblRecords.put("DT", CB_FIELD_11042_0_51);
            tblRecords.put("DTM", CB_FIELD_11064_0_52);
            tblRecords.put("CL", CB_FIELD_11043_0_53);
            tblRecords.put("MV", CB_FIELD_11007_6);
            tblRecords.put("ME", CB_FIELD_11006_5);
            tblRecords.put("CV", CB_FIELD_11008_7);
            tblRecords.put("CO", CB_FIELD_11009_8);
            tblRecords.put("OTA", CB_FIELD_13036_0_74);
            tblRecords.put("LEV", CB_FIELD_11010_17);
            tblRecords.put("CR", SR_FIELD_13049_0_40);

            ecs.add(tblRecords);
            if (peekEleForCheck != null) {
                peekEleForCheck.put("CB", ecs);
                // A balance request completes only after both its CB reply and its SR table reply
                // arrive, in either order: whichever comes second sees the other's flag, removes
                // the request from the queue and sets result "1".
                if ("1".equals(peekEleForCheck.get("HoldingStockState"))) {
                    queue.remove(peekEleForCheck);
                    peekEleForCheck.put("result", "1");
                } else {
                    peekEleForCheck.put("FundsInfoState", "1");
                }
            } else {
                // Without a matching request the balance is converted by ResponseParser and cached
                // in SessionState.cashBalance.
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("CB", ecs);
                paramMap.put("result", "1");
                SessionState.cashBalance = ResponseParser.parseResponse(paramMap,
                        CashBalanceResponse.class);
            }
        } else if ("TO".equals(svcReply.getType())) {
            if (peekEleForCheck != null) {
                int proType = (Integer) (peekEleForCheck.get("request_protocal"));
                // Only an order request (31008) is answered; any other protocol leaves the request
                // untouched.
                switch (proType) {
                    case 31008:
                        // The queue head is removed first, then the request map is filled with the
                        // order fields and result "1".
                        queue.poll();
                        String to_FIELD_13006_22_0 = svcReply.getProperty("OID");
                        String to_FIELD_13007_23 = svcReply.getProperty("AID");
                        String to_FIELD_13008_23 = svcReply.getProperty("HKE");
                        String to_FIELD_00000_60 = svcReply.getProperty("DT");
                        String to_FIELD_00000_54 = svcReply.getProperty("TM");
                        String to_FIELD_13011_114 = svcReply.getProperty("UD");
                        String to_FIELD_13012_0_115 = svcReply.getProperty("UT");
                        String to_FIELD_11002_2 = svcReply.getProperty("SC");
                        String to_FIELD_13013_40 = svcReply.getProperty("OS");
                        String to_FIELD_13014_41 = svcReply.getProperty("OP");
                        String to_FIELD_13015_42 = svcReply.getProperty("OQ");
                        String to_FIELD_13016_43 = svcReply.getProperty("FQ");
                        String to_FIELD_13017_44 = svcReply.getProperty("OSQ");
                        String to_FIELD_13018_45 = svcReply.getProperty("OSS");
                        String to_FIELD_13065_0_47 = svcReply.getProperty("HT");
                        peekEleForCheck.put("OID", to_FIELD_13006_22_0);
                        peekEleForCheck.put("AID", to_FIELD_13007_23);
                        peekEleForCheck.put("HKE", to_FIELD_13008_23);
                        peekEleForCheck.put("DT", to_FIELD_00000_60);
                        peekEleForCheck.put("TM", to_FIELD_00000_54);
                        peekEleForCheck.put("UD", to_FIELD_13011_114);
                        peekEleForCheck.put("UT", to_FIELD_13012_0_115);
                        peekEleForCheck.put("SC", to_FIELD_11002_2);
                        peekEleForCheck.put("OS", to_FIELD_13013_40);
                        peekEleForCheck.put("OP", to_FIELD_13014_41);
                        peekEleForCheck.put("OQ", to_FIELD_13015_42);
                        peekEleForCheck.put("FQ", to_FIELD_13016_43);
                        peekEleForCheck.put("OSQ", to_FIELD_13017_44);
                        peekEleForCheck.put("OSS", to_FIELD_13018_45);
                        peekEleForCheck.put("HT", to_FIELD_13065_0_47);
                        peekEleForCheck.put("result", "1");
                        break;
                }
            }
        } else if ("TH".equals(svcReply.getType())) {
            // TH is answered like TO for an order request, and its record is also merged into the
            // cached trade history.
            if (peekEleForCheck != null) {
                int proType = (Integer) (peekEleForCheck.get("request_protocal"));
                switch (proType) {
                    case 31008:
                        queue.poll();
                        String to_FIELD_13023_0_22_0 = svcReply.getProperty("OID");
                        String to_FIELD_13007_23 = svcReply.getProperty("AID");
                        String to_FIELD_13008_23 = svcReply.getProperty("DT");
                        String to_FIELD_13009_24_0 = svcReply.getProperty("TM");
                        String to_FIELD_13010_33 = svcReply.getProperty("UD");
                        String to_FIELD_13011_34 = svcReply.getProperty("UT");
                        String to_FIELD_13012_0_35 = svcReply.getProperty("SC");
                        String to_FIELD_13013_13 = svcReply.getProperty("OS");
                        String to_FIELD_13014_14 = svcReply.getProperty("OP");
                        String to_FIELD_13016_16 = svcReply.getProperty("FQ");
                        String to_FIELD_13019_3 = svcReply.getProperty("ORDERSTATUS");


                        peekEleForCheck.put("OID", to_FIELD_13023_0_22_0);
                        peekEleForCheck.put("AID", to_FIELD_13007_23);
                        peekEleForCheck.put("DT", to_FIELD_13008_23);
                        peekEleForCheck.put("TM", to_FIELD_13009_24_0);
                        peekEleForCheck.put("UD", to_FIELD_13010_33);
                        peekEleForCheck.put("UT", to_FIELD_13011_34);
                        peekEleForCheck.put("SC", to_FIELD_13012_0_35);
                        peekEleForCheck.put("OS", to_FIELD_13013_13);
                        peekEleForCheck.put("OP", to_FIELD_13014_14);
                        peekEleForCheck.put("FQ", to_FIELD_13016_16);
                        peekEleForCheck.put("ORDERSTATUS", to_FIELD_13019_3);
                        peekEleForCheck.put("result", "1");

                        // The request map, now holding the fields and result, is converted into an
                        // OrderRecord.
                        OrderRecord orderRecord = ResponseParser.parseResponse(peekEleForCheck, OrderRecord.class);

                        if (SessionState.tradeHistoryResponse == null) {
                            SessionState.tradeHistoryResponse = new TradeHistoryResponse();
                        }

                        // 已有相同 orderKey 的记录时原位替换，否则插到最前面
                        int index = 0;
                        boolean contain = false;
                        List<OrderRecord> trades = SessionState.tradeHistoryResponse.tradeHistory;
                        // Example: history [a, b, c] with b matching inserts at 2 giving [a, b,
                        // new, c], then removing index 1 gives [a, new, c], so the new record
                        // takes b's place. A null orderKey never matches and is prepended.
                        for (index = 0; index < trades.size(); index++) {
                            OrderRecord order = trades.get(index);
                            if (orderRecord.orderKey != null && orderRecord.orderKey.equals(order.orderKey)) {
                                SessionState.tradeHistoryResponse.tradeHistory.add(index + 1, orderRecord);
                                SessionState.tradeHistoryResponse.tradeHistory.remove(index);
                                contain = true;
                                break;
                            }
                        }
                        if (!contain) {
                            SessionState.tradeHistoryResponse.tradeHistory.add(0, orderRecord);
                        }

                        // The cached history is marked complete after every TH merge.
                        SessionState.tradeHistoryResponse.result = "1";

                        break;
                }
            }
        }
    }

    /**
     * 解析表格形式的业务数据
     *
     * @param brp ResultTable
     */
    private void applyListReply(ResultTable brp, Map<String, Object> peekEleForCheck) {

        // Applies a parsed table by its type tag; peekEleForCheck is the matched request or null.
        ConcurrentLinkedQueue<Map<String, Object>> queue = context.getPendingRequests();

        int colCount = brp.getColCount();
        String type = "";
        // A table with no columns marks a matched request "-99" without dequeuing it; returning
        // here also keeps the divisions below from dividing by zero.
        if (colCount == 0) {
            // 未返回数据
            if (peekEleForCheck != null) {
                peekEleForCheck.put("result", "-99");
            }
            return;
        }
        int rowCount = brp.getValueCount();
        // 解析后的数据行数
        int dataRowCount;
        // Rows are values divided by columns, rounded up: 10 values in 3 columns give 4 rows, 9
        // values give 3.
        if (rowCount % colCount == 0) {
            dataRowCount = rowCount / colCount;
        } else {
            dataRowCount = rowCount / colCount + 1;
        }
        type = brp.getType();
        if ("CCYRATE".equals(type)) {
            // The head is polled before the rows are read, so the request leaves the queue before
            // its data is attached.
            if (peekEleForCheck != null && queue != null) {
                queue.poll();
            }

            List<Map<String, String>> ccyRate = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = null;
            // Each row reads the same five keys from its page and keeps them as strings.
            for (int i = 0; i < dataRowCount; i++) {
                tblRecords = new HashMap<String, String>();
                PropertyPacket record0 = brp.getPage(i);
                String CCY = record0.getProperty("CCY");
                String RATE = record0.getProperty("RATE");
                String BIDRATE = record0.getProperty("BIDRATE");
                String ASKRATE = record0.getProperty("ASKRATE");
                String BASECCY = record0.getProperty("BASECCY");
                tblRecords.put("CCY", CCY);
                tblRecords.put("RATE", RATE);
                tblRecords.put("BIDRATE", BIDRATE);
                tblRecords.put("ASKRATE", ASKRATE);
                tblRecords.put("BASECCY", BASECCY);
                ccyRate.add(tblRecords);
            }
            if (peekEleForCheck != null) {
                peekEleForCheck.put("CCYRATE", ccyRate);
                peekEleForCheck.put("result", "1");
            }

        } else if ("SR".equals(type)) {

            List<Map<String, String>> ecs = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = null;
            for (int i = 0; i < dataRowCount; i++) {
                tblRecords = new HashMap<String, String>();
                PropertyPacket record0 = brp.getPage(i);
                String Stock_FIELD_11002_0_2 = record0.getProperty("SC");
                String Stock_FIELD_11003_13600000 = record0.getProperty("QTY");
                String Stock_FIELD_23011_14200000 = record0.getProperty("QTY_T_1");
                String Stock_FIELD_23012_15200000 = record0.getProperty("QTY_T_2");
                String Stock_FIELD_23004_0_6200000 = record0.getProperty("QOH");
                String Stock_FIELD_11026_10200000 = record0.getProperty("AP");
                String Stock_FIELD_12018_0_32 = record0.getProperty("PC");
                tblRecords.put("SC", Stock_FIELD_11002_0_2);
                tblRecords.put("QTY", Stock_FIELD_11003_13600000);
                tblRecords.put("QTY_T_1", Stock_FIELD_23011_14200000);
                tblRecords.put("QTY_T_2", Stock_FIELD_23012_15200000);
                tblRecords.put("QOH", Stock_FIELD_23004_0_6200000);
                tblRecords.put("AP", Stock_FIELD_11026_10200000);
                tblRecords.put("PC", Stock_FIELD_12018_0_32);
                ecs.add(tblRecords);
            }
            // Mirror of the CB branch in applyControlReply: SR and CB each set a flag on the
            // request, and the second to arrive removes it and sets result "1".
            if (peekEleForCheck != null) {
                peekEleForCheck.put("SR", ecs);
                if ("1".equals(peekEleForCheck.get("FundsInfoState"))) {
                    if (queue != null)
                        queue.remove(peekEleForCheck);
                    peekEleForCheck.put("result", "1");
                } else {
                    peekEleForCheck.put("HoldingStockState", "1");
                }
            } else {
                // Without a matching request the holdings are cached in
                // SessionState.stockPositionResponse.
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("SR", ecs);
                paramMap.put("result", "1");
                SessionState.stockPositionResponse = ResponseParser
                        .parseResponse(paramMap, StockPositionResponse.class);
            }

        } else if ("TO".equals(type)) {
            List<Map<String, String>> ecs = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = null;
            for (int i = 0; i < dataRowCount; i++) {
                tblRecords = new HashMap<String, String>();
                PropertyPacket record0 = brp.getPage(i);
                String To_FIELD_13006_22_0 = record0.getProperty("OID");
                String To_FIELD_13007_23 = record0.getProperty("AID");
                String To_FIELD_13008_23 = record0.getProperty("HKE");
                String To_FIELD_00000_60 = record0.getProperty("DT");
                String To_FIELD_00000_54 = record0.getProperty("TM");
                String To_FIELD_13011_114 = record0.getProperty("UD");
                String To_FIELD_13012_0_115 = record0.getProperty("UT");
                String To_FIELD_11002_2 = record0.getProperty("SC");
                String To_FIELD_13013_40 = record0.getProperty("OS");
                String To_FIELD_13014_41 = record0.getProperty("OP");
                String To_FIELD_13015_42 = record0.getProperty("OQ");
                String To_FIELD_13016_43 = record0.getProperty("FQ");
                String To_FIELD_13017_44 = record0.getProperty("OSQ");
                String To_FIELD_13018_45 = record0.getProperty("OSS");
                String To_FIELD_13065_0_47 = record0.getProperty("HT");
                tblRecords.put("OID", To_FIELD_13006_22_0);
                tblRecords.put("AID", To_FIELD_13007_23);
                tblRecords.put("HKE", To_FIELD_13008_23);
                tblRecords.put("DT", To_FIELD_00000_60);
                tblRecords.put("TM", To_FIELD_00000_54);
                tblRecords.put("UD", To_FIELD_13011_114);
                tblRecords.put("UT", To_FIELD_13012_0_115);
                tblRecords.put("SC", To_FIELD_11002_2);
                tblRecords.put("OS", To_FIELD_13013_40);
                tblRecords.put("OP", To_FIELD_13014_41);
                tblRecords.put("OQ", To_FIELD_13015_42);
                tblRecords.put("FQ", To_FIELD_13016_43);
                tblRecords.put("OSQ", To_FIELD_13017_44);
                tblRecords.put("OSS", To_FIELD_13018_45);
                tblRecords.put("HT", To_FIELD_13065_0_47);
                ecs.add(tblRecords);
            }
            // Open orders are attached under "TO" but no result is set and the request stays
            // queued.
            if (peekEleForCheck != null) {
                peekEleForCheck.put("TO", ecs);
            }
        } else if ("TH".equals(type)) {

            List<Map<String, String>> ecs = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = null;
            for (int i = 0; i < dataRowCount; i++) {
                PropertyPacket record0 = brp.getPage(i);
                tblRecords = new HashMap<String, String>();
                String TH_FIELD_13023_0_22_0 = record0.getProperty("OID");
                String TH_FIELD_13007_23 = record0.getProperty("AID");
                String TH_FIELD_13008_23 = record0.getProperty("DT");
                String TH_FIELD_13009_24_0 = record0.getProperty("TM");
                String TH_FIELD_13010_33 = record0.getProperty("UD");
                String TH_FIELD_13011_34 = record0.getProperty("UT");
                String TH_FIELD_13012_0_35 = record0.getProperty("SC");
                String TH_FIELD_13013_13 = record0.getProperty("OS");
                String TH_FIELD_13014_14 = record0.getProperty("OP");
                String TH_FIELD_13016_16 = record0.getProperty("FQ");
                tblRecords.put("OID", TH_FIELD_13023_0_22_0);
                tblRecords.put("AID", TH_FIELD_13007_23);
                tblRecords.put("DT", TH_FIELD_13008_23);
                tblRecords.put("TM", TH_FIELD_13009_24_0);
                tblRecords.put("UD", TH_FIELD_13010_33);
                tblRecords.put("UT", TH_FIELD_13011_34);
                tblRecords.put("SC", TH_FIELD_13012_0_35);
                tblRecords.put("OS", TH_FIELD_13013_13);
                tblRecords.put("OP", TH_FIELD_13014_14);
                tblRecords.put("FQ", TH_FIELD_13016_16);
                ecs.add(tblRecords);
            }
            // TH removes the queue head and completes the request with result "1".
            if (peekEleForCheck != null) {
                if (queue != null)
                    queue.poll();
                peekEleForCheck.put("TH", ecs);
                peekEleForCheck.put("result", "1");
            }
        } else if ("CM".equals(type)) {
            List<Map<String, String>> ecs = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = null;
            for (int i = 0; i < dataRowCount; i++) {
                PropertyPacket record0 = brp.getPage(i);
                tblRecords = new HashMap<String, String>();

                String CM_FIELD_11093_22_0 = record0.getProperty("DT");
                String CM_FIELD_11094_23 = record0.getProperty("TD");
                String CM_FIELD_11095_23 = record0.getProperty("VD");
                String CM_FIELD_1100_1_60 = record0.getProperty("CC");
                String CM_FIELD_11097_0_54 = record0.getProperty("AT");
                tblRecords.put("DT", CM_FIELD_11093_22_0);
                tblRecords.put("TD", CM_FIELD_11094_23);
                tblRecords.put("VD", CM_FIELD_11095_23);
                tblRecords.put("CC", CM_FIELD_1100_1_60);
                tblRecords.put("AT", CM_FIELD_11097_0_54);
                ecs.add(tblRecords);
            }

            // A matched request gets its rows and result "1" but stays in the queue.
            if (peekEleForCheck != null) {
                peekEleForCheck.put("CM", ecs);
                peekEleForCheck.put("result", "1");
            } else {
                // Without a request the rows become a CashMovementResponse; a null conversion
                // leaves the cached one unchanged.
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("CM", ecs);
                paramMap.put("result", "1");
                CashMovementResponse tr = ResponseParser
                        .parseResponse(paramMap, CashMovementResponse.class);
                if (tr != null) {
                    Map<String, Object> ele = queue.peek();
                    if (ele != null && "31000".equals(ele.get("request_protocal") + "")) {
                        SessionState.cashMovementResponse = tr;
                    } else {
                        SessionState.cashMovementResponse = tr;
                    }
                }
            }

        } else if ("SM".equals(type)) {
            List<Map<String, String>> ecs = new ArrayList<Map<String, String>>();
            Map<String, String> tblRecords = null;
            for (int i = 0; i < dataRowCount; i++) {
                PropertyPacket record0 = brp.getPage(i);
                tblRecords = new HashMap<String, String>();

                String sm_field_11093_22_0 = record0.getProperty("DT");
                String sm_field_11094_23 = record0.getProperty("TD");
                String sm_field_11095_23 = record0.getProperty("VD");
                String sm_field_11002_2_60 = record0.getProperty("SC");
                String sm_field_10072_0_54 = record0.getProperty("QT");
                tblRecords.put("DT", sm_field_11093_22_0);
                tblRecords.put("TD", sm_field_11094_23);
                tblRecords.put("VD", sm_field_11095_23);
                tblRecords.put("SC", sm_field_11002_2_60);
                tblRecords.put("QT", sm_field_10072_0_54);
                ecs.add(tblRecords);
            }
            // As with CM, a matched request gets its rows and result "1" without being dequeued.
            if (peekEleForCheck != null) {
                peekEleForCheck.put("SM", ecs);
                peekEleForCheck.put("result", "1");
            } else {
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("SM", ecs);
                paramMap.put("result", "1");
                StockMovementResponse tr = ResponseParser
                        .parseResponse(paramMap, StockMovementResponse.class);
                // When the queue head is a login request (31000), this unmatched SM reply also
                // completes it: the movements are cached, then the login is polled and marked "1".
                Map<String, Object> ele = queue.peek();
                if (ele != null && "31000".equals(ele.get("request_protocal") + "")) {
                    SessionState.stockMovementResponse = tr;
                    queue.poll();
                    ele.put("result", "1");
                } else {
                    SessionState.stockMovementResponse = tr;
                }
            }

        }
    }

    /**
     * Builds a fixed six-byte 21000 packet, encrypts it and wraps the ciphertext in a 31303 frame.
     * Example: 16 bytes of ciphertext give a 22-byte frame whose first four bytes hold 22.
     */
    @Override
    public final byte[] getBuffer() {
        byte[] request = new byte[6]; // 创建请求的缓冲区

        byte[] Bytes4 = DataUtil.intToBytes(6, 4); // 数据总长度
        byte[] Bytes2 = DataUtil.intToBytes(21000, 2); // 协议号

        DataUtil.copyBytes(Bytes4, request, 0); // 数据总长度
        DataUtil.copyBytes(Bytes2, request, 4); // 协议号

        byte[] requestEncry = null;
        try {
            // The same type index map that setBuffer uses to decrypt 31303 frames keys the
            // encryption.
            requestEncry = CryptoUtil.encrypt(context.getTypeIndexMap(), request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 重写分配长度
        request = new byte[requestEncry.length + 6];

        // The outer length counts the whole frame, its six header bytes included.
        byte[] Bytes4_new = DataUtil.intToBytes(request.length, 4); // 数据总长度
        byte[] Bytes2_new = DataUtil.intToBytes(31303, 2); // 协议号

        DataUtil.copyBytes(Bytes4_new, request, 0); // 数据总长度
        DataUtil.copyBytes(Bytes2_new, request, 4); // 协议号
        DataUtil.copyBytes(requestEncry, request, 6); // 加密后的数据

        return request;
    }

    /**
     * Builds the 70-byte login packet (protocol 31000), encrypts it and wraps it in a 31303 frame
     * the same way getBuffer does; the packet id comes from SessionState.sessionId.
     */
    @Override
    public final byte[] encodeRequest(Map<String, Object> loginData) {
        String userID = null;
        String userPWD = null;

        byte[] ret = null;
        byte[] loginBuf = null; // 登录请求的缓冲区

        byte[] messageLen;
        byte[] messageFlag;
        byte[] systemName;
        byte[] seperator;
        byte[] userId;
        byte[] password;
        byte[] lastPackageFlag;
        byte[] dataPackId;

        byte[] typeIndexMap = null;
        try {
            userID = loginData.get("userID").toString();
            userPWD = loginData.get("userPWD").toString();
            typeIndexMap = context.getTypeIndexMap();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Layout: length at 0, protocol at 4, system name 6 to 15, separator 16 to 23, user id 24
        // to 43, password 44 to 63, last-package flag 64 to 65, packet id 66 to 69, filling all 70
        // bytes.
        loginBuf = new byte[70]; // 创建登录请求的缓冲区

        messageLen = DataUtil.intToBytes(70, 4); // 数据总长度
        messageFlag = DataUtil.intToBytes(31000, 2); // 协议号
        // resizeBytes fits each text to its slot size; the text bytes come from the platform
        // default charset.
        systemName = DataUtil.resizeBytes("Trading".getBytes(), 10); // 系统名称
        seperator = DataUtil.encodeDefaultDouble();
        userId = DataUtil.resizeBytes(userID.getBytes(), 20); // userId
        password = DataUtil.resizeBytes(userPWD.getBytes(), 20); // 密码

        // The last-package flag is 1, written as two bytes.
        lastPackageFlag = DataUtil.intToBytes(1, 2);
        dataPackId = DataUtil.intToBytes(SessionState.sessionId, 4);  //包Id
        DataUtil.copyBytes(messageLen, loginBuf, 0); // 数据总长度
        DataUtil.copyBytes(messageFlag, loginBuf, 4); // 协议号
        DataUtil.copyBytes(systemName, loginBuf, 6); // 系统名称
        DataUtil.copyBytes(seperator, loginBuf, 16);
        DataUtil.copyBytes(userId, loginBuf, 24); // userId
        DataUtil.copyBytes(password, loginBuf, 44); // 密码
        DataUtil.copyBytes(lastPackageFlag, loginBuf, 64);
        DataUtil.copyBytes(dataPackId, loginBuf, 66);   //包id

        byte[] requestEncry = null;
        try {
            requestEncry = CryptoUtil.encrypt(typeIndexMap, loginBuf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 重写分配长度
        ret = new byte[requestEncry.length + 6];

        // The outer header uses the total frame length and protocol 31303, as in getBuffer.
        byte[] Bytes4_new = DataUtil.intToBytes(ret.length, 4); // 数据总长度
        byte[] Bytes2_new = DataUtil.intToBytes(31303, 2); // 协议号

        DataUtil.copyBytes(Bytes4_new, ret, 0); // 数据总长度
        DataUtil.copyBytes(Bytes2_new, ret, 4); // 协议号
        DataUtil.copyBytes(requestEncry, ret, 6); // 加密后的数据
        return ret;
    }

    /**
     * Builds an RTH property packet from the BD and ED values in submitData and frames it as
     * protocol 31012 through PacketBuilder.
     */
    @Override
    public final byte[] encodeSubmit(Map<String, Object> submitData) {
        String bd = null;
        String ed = null;
        try {
            bd = submitData.get("BD").toString();
            ed = submitData.get("ED").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PropertyPacket pp = new PropertyPacket("RTH", null);
        pp.addProperty("BD", bd);
        pp.addProperty("ED", ed);

        return PacketBuilder.buildPacket(pp, context.getTypeIndexMap(), 31012);
    }

    /**
     * Builds an OR property packet framed as protocol 31008, the protocol that TO/TH replies and
     * the -10/-8 status codes in setBuffer answer. OID may be absent and becomes empty; any other
     * missing key makes the method return null.
     */
    @Override
    public final byte[] encodeUpdate(Map<String, Object> updateData) {
        byte[] buf = null;

        String oat = null;
        String oid = null;
        String aid = null;
        String sc = null;
        String os = null;
        String op = null;
        String oq = null;
        String tpw = null;
        String otp = null;
        try {
            oat = updateData.get("OAT").toString();
            oid = updateData.get("OID") == null ? "" : updateData.get("OID").toString();
            aid = updateData.get("AID").toString();
            sc = updateData.get("SC").toString();
            os = updateData.get("OS").toString();
            op = updateData.get("OP").toString();
            oq = updateData.get("OQ").toString();
            tpw = updateData.get("TPW").toString();
            otp = updateData.get("OTP").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return buf;
        }

        PropertyPacket pp = new PropertyPacket("OR", null);
        pp.addProperty("OAT", oat);
        pp.addProperty("OID", oid);

        pp.addProperty("AID", aid);
        pp.addProperty("SC", sc);
        pp.addProperty("OS", os);
        pp.addProperty("OP", op);
        pp.addProperty("OQ", oq);
        pp.addProperty("TPW", tpw);
        pp.addProperty("OTP", otp);
        // epw and eaw are sent as Y on every update.
        pp.addProperty("epw", "Y");
        pp.addProperty("eaw", "Y");

        buf = PacketBuilder.buildPacket(pp, context.getTypeIndexMap(), 31008);
        return buf;
    }

    /**
     * Builds a CP property packet framed as protocol 31009, answered by status codes 1 and -3 in
     * setBuffer. A missing AID returns null; the four old and new values default to empty.
     */
    @Override
    public final byte[] encodeQuery(Map<String, Object> queryData) {
        byte[] buf = null;
        String aid = null;
        String olpw = null;
        String nlpw = null;
        String otpw = null;
        String ntpw = null;
        try {
            aid = queryData.get("AID").toString();
            olpw = queryData.get("OLPW") == null ? "" : queryData.get("OLPW").toString();
            nlpw = queryData.get("NLPW") == null ? "" : queryData.get("NLPW").toString();
            otpw = queryData.get("OTPW") == null ? "" : queryData.get("OTPW").toString();
            ntpw = queryData.get("NTPW") == null ? "" : queryData.get("NTPW").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return buf;
        }

        PropertyPacket pp = new PropertyPacket("CP", null);
        pp.addProperty("AID", aid);
        pp.addProperty("OLPW", olpw);
        pp.addProperty("NLPW", nlpw);
        pp.addProperty("OTPW", otpw);
        pp.addProperty("NTPW", ntpw);
        // LT is fixed at 1 for every request.
        pp.addProperty("LT", "1");
        buf = PacketBuilder.buildPacket(pp, context.getTypeIndexMap(), 31009);
        return buf;
    }
}
