/*
 * Turns each SearchShlok in the backing list into a row of search_shlok_list_item that shows the
 * book name, stotra name, shlok number and highlighted line. The font given to the constructor is
 * applied only to the stotra name and line views, once for each newly inflated row.
 */
package free.shlokapp.search;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import free.shlokapp.main.R;

import java.util.List;

public class CustomSearchAdapter extends ArrayAdapter<SearchShlok> {

    Context mContext;
    private Typeface fontFace;

    public CustomSearchAdapter(Context context, int resource, List<SearchShlok> objects, Typeface fontFace) {
        super(context, resource, objects);
        mContext = context;
        this.fontFace = fontFace;
    }

    /**
     * Caches the four row views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView txtViewBookName, txtViewStotraName, txtViewShlokNo, txtViewShlokLine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SearchShlok shlokInfo = getItem(position);
        View row = convertView;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up and styled; otherwise the cached holder comes from the tag and only the texts
        // are reset.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.search_shlok_list_item, parent, false);
            holder = new ViewHolder();
            holder.txtViewBookName = (TextView) row.findViewById(R.id.textViewSearchBookName);
            holder.txtViewStotraName = (TextView) row.findViewById(R.id.textViewSearchStotraName);
            holder.txtViewStotraName.setTypeface(fontFace);
            // The selected state lets the stotra name scroll as a marquee when its layout enables
            // that.
            holder.txtViewStotraName.setSelected(true);
            holder.txtViewShlokNo = (TextView) row.findViewById(R.id.textViewSeachShlokNo);
            holder.txtViewShlokLine = (TextView) row.findViewById(R.id.textViewSearchShlokLine);
            holder.txtViewShlokLine.setTypeface(fontFace);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.txtViewBookName.setText(shlokInfo.getBookName());
        holder.txtViewStotraName.setText(shlokInfo.getStotraName());
        // The shlok id is the 1-based poem index set by the search, so id 3 shows as the
        // shlok_name text followed by No : 3.
        holder.txtViewShlokNo.setText(mContext.getResources().getString(R.string.shlok_name) + " No : " + shlokInfo.getShlokId());
        // Setting the Spannable itself keeps the blue spans that the search placed on the matched
        // words.
        holder.txtViewShlokLine.setText(shlokInfo.getSpannableString());
        Log.v("Notification", "Return row : " + row);
        return row;
    }
}
