/*
 * Holds blacklisted users identified by utk strings, with lookups, a dirty check, and add and
 * remove that tolerate a null list. The list is created on first add, and a non-empty utk is added
 * at most once.
 */
package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.blacklist.BlacklistUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlacklistUserList {
    private List<BlacklistUser> users;

    public List<BlacklistUser> getUsers() {
        return users;
    }

    public void setUsers(List<BlacklistUser> users) {
        this.users = users;
    }

    public boolean isEmpty() {
        return users == null || users.isEmpty();
    }

    public boolean hasDirtyUsers() {
        if (isEmpty()) return false;
        for (BlacklistUser user : users) {
            if (user.isDirty()) return true;
        }
        return false;
    }

    public boolean containsUtk(String utk) {
        // An empty utk is never reported as present, so addUser can append it more than once.
        if (isEmpty() || TextUtils.isEmpty(utk)) return false;
        for (BlacklistUser user : users) {
            if (TextUtils.equals(user.getUtk(), utk)) return true;
        }
        return false;
    }

    public void addUser(String utk) {
        if (users == null) {
            users = new ArrayList<>();
        } else {
            if (containsUtk(utk)) return;
        }
        users.add(new BlacklistUser(utk));
    }

    public void removeUser(String utk) {
        if (isEmpty()) return;
        for (BlacklistUser user : users) {
            if (TextUtils.equals(user.getUtk(), utk)) {
                // Breaking right after remove stops the for-each iterator from advancing over the
                // changed list, which would throw ConcurrentModificationException.
                users.remove(user);
                break;
            }
        }
    }
}
