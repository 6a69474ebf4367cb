/*
 * Orders BookItem2 entries by shelfOrder ascending and, when shelf orders are equal, by
 * orderInClass ascending.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import java.util.Comparator;

import unnamed.BookItem2;

/**
 * 排序
 */
public class BookOrderComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return this.compareBooks((BookItem2) object1, (BookItem2) object2);
    }

    public int compareBooks(BookItem2 object1, BookItem2 object2) {
        int result = -1;
        // A null on either side always compares as -1.
        if (object1 == null || object2 == null) {
            return -1;
        }

        // Values are compared, not subtracted, so large long orders cannot overflow into a wrong
        // sign. Shelf orders 2 and 5 give -1.
        int r = object1.shelfOrder < object2.shelfOrder ? -1 : (object1.shelfOrder > object2.shelfOrder ? 1 : 0);
        if (r == 0) {
            if (object1.orderInClass > object2.orderInClass) {
                result = 1;
            } else if (object1.orderInClass < object2.orderInClass) {
                result = -1;
            } else {
                result = 0;
            }
        } else {
            result = r;
        }
        return result;
    }
}
