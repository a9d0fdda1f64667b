/*
 * Shows each stotra name with two scores side by side: one labelled Beginner, from the first score
 * list, and one labelled Advance, from the second. Rows are inflated once and then recycled
 * through a ViewHolder kept in each row view's tag. The name list sets the row count, and getView
 * reads both score lists at the same position, so each score list must be at least as long as the
 * name list.
 */
package free.shlokapp.scorecard;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;

public class CustomAdapterStotraScoreLS extends BaseAdapter
{
    Context context;
    ArrayList<Long> stotraWiseScoreBeg,stotraWiseScoreAdv;
    ArrayList<String> stotraName;
    int countStotra;
    AssetManager asstMgr;
    Typeface fontFace;

    /**
     * Keeps references to the three lists, which are read on every getView call, so they must be
     * filled before the list view asks for rows.
     */
    public CustomAdapterStotraScoreLS(Context context,ArrayList<String> stotraName,ArrayList<Long> stotraWiseScoreBeg,
        ArrayList<Long>stotraWiseScoreAdv)
    {
        this.context=context;
        this.stotraName=stotraName;
        this.stotraWiseScoreBeg=stotraWiseScoreBeg;
        this.stotraWiseScoreAdv = stotraWiseScoreAdv;
    }

    @Override
    public int getCount()
    {
        return stotraName.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            LayoutInflater inflater=((Activity)context).getLayoutInflater();
            holder = new ViewHolder();
            convertView     =  inflater.inflate(R.layout.fragment_score_list_item_ls, null);

            holder.textViewStotraNo   = (TextView) convertView.findViewById(R.id.txtViewStotraNoLs);

            // A typeface is created for each newly inflated row and stored in shared fields;
            // recycled rows keep the font they were given.
            asstMgr = this.context.getResources().getAssets();
            fontFace = Typeface.createFromAsset(asstMgr, ModuleClass.getFontName());

            holder.textViewStotraNo.setTypeface(fontFace);
            // Selecting the view lets its text scroll as a marquee, if the layout sets marquee
            // ellipsizing for it.
            holder.textViewStotraNo. setSelected (true);
            holder.textViewStotraScore= (TextView) convertView.findViewById(R.id.textViewStotraScoreLs);
            holder.textViewLevel= (TextView) convertView.findViewById(R.id.textViewLevelLs);

            holder.textViewStotraScoreAdv= (TextView) convertView.findViewById(R.id.textViewBestSocreAdv);
            holder.textViewLevelAdv= (TextView) convertView.findViewById(R.id.textViewLevelAdv);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewStotraNo.setText(""+stotraName.get(position));
        holder.textViewStotraScore.setText(""+String.valueOf(stotraWiseScoreBeg.get(position)));
        // The level labels are fixed text, but they are written on every bind along with the
        // scores.
        holder.textViewLevel.setText("Beginner");

        holder.textViewLevelAdv.setText("Advance");
        holder.textViewStotraScoreAdv.setText(""+String.valueOf(stotraWiseScoreAdv.get(position)));

        return convertView;
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public Object getItem(int position)
    {
        // Gives only the beginner score for the position; the advanced score is not returned here.
        return stotraWiseScoreBeg.get(position);
    }

    class ViewHolder
    {
        TextView textViewStotraNo ;
        TextView textViewStotraScore ;
        TextView textViewLevel ;

        TextView textViewStotraScoreAdv ;
        TextView textViewLevelAdv ;
    }

}
