// Stand-in for the reader's reading engine (see JNI.core): a highlight of a book's text between two positions, the
// reader's idea on it (its remark) kept with it.
package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.idea.bean.IdeaBase;

public class BookHighLight extends IdeaBase {
}
