package com.wellatro.news.data;

import java.util.LinkedList;

/**
 * The signed-in user's data.
 */
public class UserDataCache {

    /**
     * Turns the server's group list into groups.
     */
    public interface GroupParser {
        LinkedList<Group> parseGroups(String str);
    }
}
