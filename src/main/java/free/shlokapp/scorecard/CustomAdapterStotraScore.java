/*
 * Binds a list of stotra names to rows that show each name, in a font loaded from the assets,
 * beside its score. Rows are recycled through a ViewHolder kept in each row view's tag. getView
 * reads both lists at the same position, and the name list sets the row count, so the score list
 * must be at least as long as the name list.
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

public class CustomAdapterStotraScore extends BaseAdapter
{

    Context context;
    ArrayList<Long> stotraWiseScore ;
    ArrayList<String> stotraName;
    int countStotra;
    AssetManager asstMgr;
    Typeface fontFace;

    public CustomAdapterStotraScore(Context context,ArrayList<String> stotraName,ArrayList<Long> stotraWiseScore)
    {
        this.context=context;
        this.stotraName=stotraName;
        this.stotraWiseScore=stotraWiseScore;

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
            // Casts the context to Activity, so the constructor must receive an Activity context
            // or inflating throws ClassCastException.
            LayoutInflater inflater=((Activity)context).getLayoutInflater();
            holder = new ViewHolder();
            convertView     =  inflater.inflate(R.layout.fragment_score_list_item, null);
            holder.textViewStotraNo   = (TextView) convertView.findViewById(R.id.txtViewStotraNo);


            // The font is built again for each newly inflated row and kept in shared fields that
            // the next inflate overwrites; a recycled row keeps the typeface it was first given.
            asstMgr = this.context.getResources().getAssets();
            fontFace = Typeface.createFromAsset(asstMgr, ModuleClass.getFontName());

            holder.textViewStotraNo.setTypeface(fontFace);
            holder.textViewStotraNo. setSelected (true);
            holder.textViewStotraScore= (TextView) convertView.findViewById(R.id.textViewStotraScore);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewStotraNo.setText(""+stotraName.get(position));
        holder.textViewStotraScore.setText(""+String.valueOf(stotraWiseScore.get(position)));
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
        // Gives the score at this position, not the stotra name.
        return stotraWiseScore.get(position);
    }


    class ViewHolder
    {
        TextView textViewStotraNo ;
        TextView textViewStotraScore ;
    }

}
