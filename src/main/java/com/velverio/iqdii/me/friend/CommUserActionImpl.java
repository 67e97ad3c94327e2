/*
 * Runs the friend features' server calls off the UI thread: each interface method starts one
 * AsyncTask whose doInBackground calls DataManager, mostly with request data from
 * activity.getParams_2(), and whose onPostExecute reports back on the UI thread. Results reach
 * callers either as the raw Msg passed to a FriendCallBack handler, or as a Handler message with
 * handlerCode, mostly alongside an ActionStatus that is set to 2 while the request runs and to 1
 * or 3 when it succeeds or fails. Friend lists and friend news are also kept per uid in ACache
 * under "friend_cache" + uid and "friend_news_cache" + uid. The list-filling methods first load
 * the caller's list from that cache and then replace or merge it with server data, and
 * deleteFriend and acceptFriend rewrite the cache after a successful call.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ReqDeleteFriend;
import com.velverio.iqdii.datamanager.bean.ReqFriendBlock;
import com.velverio.iqdii.datamanager.bean.ReqFriendNote;
import com.velverio.iqdii.datamanager.bean.ReqGetFriendDetail;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ReqPostFriendNewsRead;
import com.velverio.iqdii.datamanager.bean.ReqSearchFriend;
import com.velverio.iqdii.datamanager.bean.ReqSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ReqSearchThridFriend;
import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResFriendBlock;
import com.velverio.iqdii.datamanager.bean.ResGetFriendNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetMyFriend;
import com.velverio.iqdii.datamanager.bean.ResGetUnreadCount;
import com.velverio.iqdii.datamanager.bean.ResSearchFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchPhoneFriend;
import com.velverio.iqdii.datamanager.bean.ResSearchThridFriend;
import com.velverio.iqdii.util.ACache;
import com.velverio.iqdii.util.CharacterParser;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;

import java.util.ArrayList;

/**
 * Has no fields: every call carries its own activity, manager and output targets, so one instance
 * can serve several screens at once.
 */
public class CommUserActionImpl implements CommUserAction {
    
    @Override
    public void setFriendBlock(final BaseActivity activity, final DataManager manager, final ReqFriendBlock block, final Handler handler, final int handlerCode, final ActionStatus status){
        
        new AsyncTask<Void, Void, Msg<ResFriendBlock>>(){

            @Override
            protected Msg<ResFriendBlock> doInBackground(Void... params) {
                return manager.setFriendBlock(block, new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg<ResFriendBlock> result) {
                // result.getResult() == 1 is the success test used by every method in this class
                // that checks the reply.
                if(result.getResult() == 1){
                    status.setStauts(1);
                    Message.obtain(handler, handlerCode, result.getT()).sendToTarget();
                }else{
                    status.setStauts(3);
                    handler.sendEmptyMessage(handlerCode);
                }
            }

            @Override
            protected void onPreExecute() {
                status.setStauts(2);
            }
            
        }.execute();
    }
    
    @Override
    public void setRead(final BaseActivity activity, final DataManager manager, final ReqPostFriendNewsRead read, Handler handler, int handlerCode){
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                manager.postFriendNewsRead(read, new ReqParams(activity.getParams_2()));
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void setFriendNote(final BaseActivity activity, final DataManager manager, final ReqFriendNote note, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, Msg>(){
            // The dialog is created in onPreExecute, which AsyncTask runs on the UI thread before
            // doInBackground starts, so it is set by the time onPostExecute dismisses it.
            ToastDialog dialog;
            @Override
            protected Msg doInBackground(Void... params) {
                return manager.setFriendNote(note, new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg result) {
                dialog.dismiss();
                if(result.getResult() == 1){
                    status.setStauts(1);
                }else{
                    status.setStauts(3);
                }
                // Only an empty message goes out here; the outcome must be read from status.
                handler.sendEmptyMessage(handlerCode);
            }

            @Override
            protected void onPreExecute() {
                status.setStauts(2);
                dialog = new ToastDialog(activity);
                dialog.show();
            }
            
        }.execute();
    }
    
    @Override
    public void searchFriend(final BaseActivity activity, final DataManager manager, final String uid, final String key, final ArrayList<Friend> list, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, ArrayList<Friend>>(){

            @Override
            protected ArrayList<Friend> doInBackground(Void... params) {
                Msg<ResSearchFriend> result = manager.searchFriend(new ReqSearchFriend(activity.getParams_2(), key));
                // A missing payload and a missing list both map to null, which onPostExecute
                // treats as failure. An empty list counts as success and leaves the caller's list
                // empty.
                if(result.getT() == null || result.getT().getList() == null ){
                    return null;
                }else{
                    return result.getT().getList();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Friend> result) {
                super.onPostExecute(result);
                if(result != null){
                    list.clear();
                    list.addAll(result);
                    status.setStauts(1);
                }else{
                    status.setStauts(3);
                }
                handler.sendEmptyMessage(handlerCode);
                
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                status.setStauts(2);
                // This extra message lets the UI show state 2 before the request runs, so the
                // receiver gets handlerCode twice per search, once from here and once from
                // onPostExecute.
                handler.sendEmptyMessage(handlerCode);
            }
            
        }.execute();
    }
    
    @Override
    public void getPhoneFriend(final BaseActivity activity, final DataManager manager, final ReqSearchPhoneFriend friend, final FriendCallBack.GetPhoneFriendHandler handler){

        new AsyncTask<Void, Void, Msg<ResSearchPhoneFriend>>(){

            @Override
            protected Msg<ResSearchPhoneFriend> doInBackground(Void... params) {
                ContactReader reader = new ContactReader();
                ArrayList<Contact> list = reader.getContacts(activity);
                ArrayList<ContactParams> data = new ArrayList<ContactParams>();
                for (Contact contact : list) {
                    ContactParams temp = new ContactParams(contact.getName(), contact.getPh());
                    // temp is built before this check but added only when both name and phone are
                    // non-null and non-empty. For example, a contact with a name but an empty
                    // phone is skipped.
                    if(contact.getName() == null || contact.getPh() == null || contact.getName().equals("") || contact.getPh().equals("")){
                        continue;
                    }
                    data.add(temp);
                }
                // Sets the filtered contacts on the caller's own request object just before it is
                // sent.
                friend.setContacts(data);
                return manager.searchContactFriend(friend, new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg<ResSearchPhoneFriend> result) {
                handler.handle(result);
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void getThridFriend(final BaseActivity activity, final DataManager manager, final ReqSearchThridFriend friend, final FriendCallBack.GetThridFriendHandler handler){

        new AsyncTask<Void, Void, Msg<ResSearchThridFriend>>(){

            @Override
            protected Msg<ResSearchThridFriend> doInBackground(Void... params) {
                return manager.searchThridFriend(friend);
            }

            @Override
            protected void onPostExecute(Msg<ResSearchThridFriend> result) {
                handler.handle(result);
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void getUnreadCount(final BaseActivity activity, final DataManager manager, final String uid, final Handler handler, final int handlerCode){
        new AsyncTask<Void, Void, Integer>(){

            @Override
            protected Integer doInBackground(Void... params) {
                Msg<ResGetUnreadCount> result = manager.getUnreadCount(new ReqParams(activity.getParams_2()));
                if(result.getResult() == 1 && result.getT() != null){
                    // The task returns Integer so that null can mark failure for onPostExecute.
                    return result.getT().getCount();
                }else{
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                if(result != null){
                    Message.obtain(handler, handlerCode, result).sendToTarget();
                }else{
                    Message.obtain(handler, handlerCode, 0).sendToTarget();
                }
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void getFriendNews(final BaseActivity activity, final DataManager manager, final String uid, final FriendCallBack.GetFriendNewsHandler handler){
        new AsyncTask<Void, Void, Msg<ResGetFriendNewsList>>(){

            @Override
            protected Msg<ResGetFriendNewsList> doInBackground(Void... params) {
                return manager.getFriendNewsList(new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg<ResGetFriendNewsList> result) {
                handler.handle(result);
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void getFriendNews(final BaseActivity activity, final DataManager manager, final String uid, final ArrayList<FriendNews> list, final Handler handler, final int handlerCode){
        new AsyncTask<Void, Void, ArrayList<FriendNews>>(){

            @Override
            protected ArrayList<FriendNews> doInBackground(Void... params) {
                Msg<ResGetFriendNewsList> result = manager.getFriendNewsList(new ReqParams(activity.getParams_2()));
                if(result.getResult() == 1 && result.getT() != null && result.getT().getList() != null){
                    // This writes the raw server list to the cache on the worker thread.
                    // onPostExecute then overwrites it with the merged list when the result is
                    // non-empty. If the server returns an empty list, the cache keeps that empty
                    // list while the shown list keeps the cached items.
                    setFriendNewsCache(activity, uid, result.getT().getList());
                    return result.getT().getList();
                }else{
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<FriendNews> result) {
                super.onPostExecute(result);
                // No second message is sent on failure or on an empty result, so the receiver then
                // sees only the message from onPreExecute.
                if(result != null && result.size() > 0){
                    // merge fetched news into the shown list (new ones go to the front) and report their mids
                    String mids = "";
                    for (FriendNews friendNews : result) {
                        // Every fetched mid is appended with a trailing ';'. For example, mids a
                        // and b build "a;b;", which is trimmed to "a;b" before sending.
                        mids += friendNews.getMid() + ";";
                        boolean find = false;
                        // A linear search by mid. A match is updated in place, so it keeps its
                        // position in the list, and only the five fields set below are copied.
                        for (FriendNews old : list) {
                            if(friendNews.getMid().equals(old.getMid())){
                                find = true;
                                old.setMsg(friendNews.getMsg());
                                old.setRead(friendNews.getRead());
                                old.setStatus(friendNews.getStatus());
                                old.setUnm(friendNews.getUnm());
                                old.setUid(friendNews.getUid());
                                break;
                            }
                        }
                        if(!find){
                            // Each unmatched item is inserted at index 0 in turn, so new items end
                            // up in reverse of their server order. For example, server [x, y] over
                            // an old list [o] gives [x, o] and then [y, x, o].
                            list.add(0, friendNews);
                        }
                    }
                    setFriendNewsCache(activity, uid, list);
                    // result.size() > 0 means mids holds at least one trailing ';' to drop.
                    Message.obtain(handler, handlerCode, mids.substring(0, mids.length()-1)).sendToTarget();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The caller's list is swapped for the cached copy first, so the screen has
                // content before the network call returns.
                list.clear();
                list.addAll(getFriendNewsCache(activity, uid));
                handler.sendEmptyMessage(handlerCode);
                IQDIILog.i("CommUserACtion#getFriendNews", "加载好友消息缓存数据");
            }
            
        }.execute();
        
    }
    
    @Override
    public void deleteFriend(final BaseActivity activity, final DataManager manager, final ReqDeleteFriend friend, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, Msg>(){

            @Override
            protected Msg doInBackground(Void... params) {
                return manager.deleteFriend(friend, new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg result) {
                if(result.getResult() == 1){
                    ArrayList<Friend> list = getFriendFromCache(activity, friend.getUid());
                    // Only the first match is removed. If nothing matches, the cache is rewritten
                    // unchanged.
                    for (int i=0;i<list.size();i++) {
                        if(list.get(i).getUid().equals(friend.getTouid())){
                            list.remove(i);
                            break;
                        }
                    }
                    saveFriendToCache(activity, friend.getUid(), list);
                    status.setStauts(1);
                }else{
                    status.setStauts(3);
                }
                handler.sendEmptyMessage(handlerCode);
            }

            @Override
            protected void onPreExecute() {
                status.setStauts(2);
            }
            
        }.execute();
    }
    
    @Override
    public void addFriend(final BaseActivity activity, final DataManager manager, final ReqAddFriend friend, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, Integer>(){

            @Override
            protected Integer doInBackground(Void... params) {
                Msg result = manager.addFriend(friend, new ReqParams(activity.getParams_2()));
                if(result.getResult() == 1){
                    return 1;
                }else{
                    return -1;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                if(result == 1){
                    status.setStauts(1);
                    handler.sendEmptyMessage(handlerCode);
                }else{
                    status.setStauts(3);
                    handler.sendEmptyMessage(handlerCode);
                }
            }

            @Override
            protected void onPreExecute() {
                status.setStauts(2);
                handler.sendEmptyMessage(handlerCode);
            }
            
        }.execute();        
    }
    
    @Override
    public void acceptFriend(final BaseActivity activity, final DataManager manager, final ReqAcceptFriend friend, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, Msg<ResAcceptFriend>>(){

            @Override
            protected Msg<ResAcceptFriend> doInBackground(Void... params) {
                return manager.acceptFriend(friend, new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg<ResAcceptFriend> result) {
                if(result.getResult() == 1){
                    status.setStauts(1);
                    ArrayList<FriendNews> list = getFriendNewsCache(activity, friend.getUid());
                    for (FriendNews friendNews : list) {
                        // Every matching item is updated, not just the first, unlike the removal
                        // in deleteFriend.
                        if(friend.getMid().equals(friendNews.getMid())){
                            friendNews.setStatus(FriendNews.STATUS_ACCEPTED);
                        }
                    }
                    setFriendNewsCache(activity, friend.getUid(), list);
                }else{
                    status.setStauts(3);
                }
                handler.sendEmptyMessage(handlerCode);
            }

            @Override
            protected void onPreExecute() {
                status.setStauts(2);
            }
            
        }.execute();
    }
    
    @Override
    public void getFriendDetail(final BaseActivity activity, final DataManager manager, final String uid, final String touid, final FriendCallBack.GetFriendDetailHandler handler){
        new AsyncTask<Void, Void, Msg<FriendDetail>>(){

            @Override
            protected Msg<FriendDetail> doInBackground(Void... params) {
                return manager.getFriendDetail(new ReqGetFriendDetail(activity.getParams_2(), touid));
            }

            @Override
            protected void onPostExecute(Msg<FriendDetail> result) {
                handler.handle(result);
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void getFriendDetail(final BaseActivity activity, final DataManager manager, final String uid, final String touid, final FriendDetail data, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, Msg<FriendDetail>>(){

            @Override
            protected Msg<FriendDetail> doInBackground(Void... params) {
                return manager.getFriendDetail(new ReqGetFriendDetail(activity.getParams_2(), touid));
            }

            @Override
            protected void onPostExecute(Msg<FriendDetail> result) {
                super.onPostExecute(result);
                if(result.getResult() == 1){
                    status.setStauts(1);
                    if(result.getT() != null){
                        data.setBlock_him(result.getT().getBlock_him());
                        data.setBlock_me(result.getT().getBlock_me());
                        data.setFriend(result.getT().getFriend());
                        data.setJyq(result.getT().getJyq());
                        data.setNnm(result.getT().getNnm());
                        data.setPositions(result.getT().getPositions());
                        data.setProfits30(result.getT().getProfits30());
                        data.setUid(result.getT().getUid());
                        data.setUnm(result.getT().getUnm());
                    }
                }else{
                    status.setStauts(3);
                }
                handler.sendEmptyMessage(handlerCode);
            }

            @Override
            protected void onPreExecute() {
                status.setStauts(2);
            }
            
        }.execute();
    }
    
    @Override
    public void getFriendList(final BaseActivity activity, final DataManager manager, final String uid, final FriendCallBack.GetFriendListHandler handler){
        new AsyncTask<Void, Void, Msg<ResGetMyFriend>>(){

            @Override
            protected Msg<ResGetMyFriend> doInBackground(Void... params) {
                return manager.getMyFriend(new ReqParams(activity.getParams_2()));
            }

            @Override
            protected void onPostExecute(Msg<ResGetMyFriend> result) {
                handler.handle(result);
            }

            @Override
            protected void onPreExecute() {
            }
            
        }.execute();
    }
    
    @Override
    public void getFriendList(final BaseActivity activity,final DataManager manager,final String uid,final ArrayList<Friend> list, final Handler handler, final int handlerCode, final ActionStatus status){
        new AsyncTask<Void, Void, Msg<ResGetMyFriend>>(){

            @Override
            protected Msg<ResGetMyFriend> doInBackground(Void... params) {
                return manager.getMyFriend(new ReqParams(activity.getParams_2()));
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected void onPostExecute(Msg<ResGetMyFriend> result) {
                if(result.getResult() == 1 && result.getT() != null && result.getT().getList() != null){
                    ArrayList<Friend> data = result.getT().getList();
                    for (Friend friend : data) {
                        // Every entry returned by getMyFriend is marked with "1" as a friend
                        // before it is shown and cached.
                        friend.setFriend("1");
                        // The index is the upper-cased first character of whatever getSelling
                        // returns for the name; an empty result there gives "#".
                        String selling = CharacterParser.getInstance().getSelling(friend.getUnm());
                        friend.setIndex(selling.length() > 0 ? selling.substring(0, 1).toUpperCase() : "#");
                    }
                    list.clear();
                    list.addAll(data);
                    // The cache is refreshed only on success. On failure, list keeps the cached
                    // items loaded in onPreExecute.
                    saveFriendToCache(activity, uid, list);
                }
                handler.sendEmptyMessage(handlerCode);
            }

            @Override
            protected void onPreExecute() {
                list.clear();
                list.addAll(getFriendFromCache(activity, uid));
                handler.sendEmptyMessage(handlerCode);
            }
            
        }.execute();
    }
    
    /**
     * The key is the fixed prefix plus uid, so each uid has its own news cache, and this
     * overwrites whatever list was stored under it.
     */
    public void setFriendNewsCache(Context context, String uid, ArrayList<FriendNews> list){
        ACache.get(context).put("friend_news_cache" + uid, list);
    }
    /**
     * Returns the cached list. If nothing is stored or the read fails, it returns an empty list
     * and writes that back so later reads find an entry. Callers that change the returned list
     * save it again, as acceptFriend does.
     */
    public ArrayList<FriendNews> getFriendNewsCache(Context context, String uid){
        ArrayList<FriendNews> result;
        try {
            result = (ArrayList<FriendNews>) ACache.get(context).getAsObject("friend_news_cache" + uid);
            if(result == null){
                // Throwing on null sends a missing entry into the same fallback as a read or cast
                // failure.
                throw new Exception();
            }
        } catch (Exception e) {
            result = new ArrayList<FriendNews>();
            ACache.get(context).put("friend_news_cache" + uid, result);
        }
        return result;
    }
    /**
     * Static, so callers can use it without an instance. It uses the same empty-list fallback as
     * getFriendNewsCache, but under the friend_cache prefix.
     */
    public static ArrayList<Friend> getFriendFromCache(Context context, String uid){
        ArrayList<Friend> result;
        try {
            result = (ArrayList<Friend>) ACache.get(context).getAsObject("friend_cache" + uid);
            if(result == null){
                throw new Exception();
            }
        } catch (Exception e) {
            result = new ArrayList<Friend>();
            ACache.get(context).put("friend_cache" + uid, result);
        }
        return result;
    }
    
    /**
     * Overwrites the whole friend list stored for uid; deleteFriend and the list form of
     * getFriendList both write through here.
     */
    public static void saveFriendToCache(Context context, String uid, ArrayList<Friend> list){
        ACache.get(context).put("friend_cache" + uid, list);
    }
}
