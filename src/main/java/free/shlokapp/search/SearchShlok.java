/*
 * Plain mutable record for one search hit: the book and stotra it came from, the shlok number, and
 * the line text with colour spans on it. The search builds one per matching line, and the adapter
 * and the click handler read it through the getters.
 */
package free.shlokapp.search;

import android.text.Spannable;

public class SearchShlok {

    String bookId, bookName, shlokId, stotraName, stotraId;
    /**
     * Holds the line in its display form with the matched words already coloured, ready to hand to
     * a TextView.
     */
    Spannable spannableString;

    /**
     * Arguments come as book id, book name, stotra id, stotra name and shlok id, which is not the
     * field declaration order, so match callers by position against this signature.
     */
    public SearchShlok(String bookId, String bookName, String stotraId, String stotraName, String shlokId, Spannable spannableString) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.stotraId = stotraId;
        this.stotraName = stotraName;
        this.shlokId = shlokId;
        this.spannableString = spannableString;
    }

    public String getStotraId() {
        return stotraId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getShlokId() {
        return shlokId;
    }

    public String getStotraName() {
        return stotraName;
    }

    public Spannable getSpannableString() {
        return spannableString;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setStotraId(String stotraId) {
        this.stotraId = stotraId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setShlokId(String shlokId) {
        this.shlokId = shlokId;
    }

    public void setStotraName(String stotraName) {
        this.stotraName = stotraName;
    }

    public void setSpannableString(Spannable spannableString) {
        this.spannableString = spannableString;
    }
}
