package com.velverio.iqdii.me.friend;

import java.util.ArrayList;

public interface FriendActivity$UserAction {
    /**
     * The results go into friendSearchList, and the adapter is given the list to show.
     */
    void search(String queryText,SectionedFriendAdapter adapter,ArrayList<Friend> friendAllList,ArrayList<Friend> friendSearchList);
    void quitSearch(SectionedFriendAdapter adapter,ArrayList<Friend> friendAllList);
}
