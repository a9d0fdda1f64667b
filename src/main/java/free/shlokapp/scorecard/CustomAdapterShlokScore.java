/*
 * Fills a list with one row per shlok, showing a numbered label, the shlok's score and three
 * images that depict a count of 0 to 3 taken from a second list. Rows are recycled through a
 * ViewHolder stored in each row view's tag, so the views are looked up only when a row is first
 * inflated. The caller supplies the row count and two lists that getView reads by row position, so
 * both lists must hold at least that many entries.
 */
package free.shlokapp.scorecard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import free.shlokapp.main.R;
import free.shlokapp.util.ModuleClass;

import java.util.ArrayList;

public class CustomAdapterShlokScore extends BaseAdapter {

    Context context;
    ArrayList<Long> shlokScoreList, shlokBilliList;
    /**
     * Row count that getCount reports; it is taken as given and is not checked against the size of
     * either list.
     */
    int shlokCount;

    public CustomAdapterShlokScore(Context context, int shlokCount, ArrayList<Long> shlokScoreList, ArrayList<Long> shlokBilliList)
    {
        this.context=context;
        this.shlokCount=shlokCount;
        this.shlokScoreList =shlokScoreList;
        this.shlokBilliList=shlokBilliList;
    }


    @Override
    public int getCount() {
        return shlokCount;
    }

    @Override
    public Object getItem(int position)
    {
        // Gives the score at this position, not the image count from shlokBilliList.
        return shlokScoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // Casts the context to Activity, so the adapter must be built with an Activity context
            // or the first inflate throws ClassCastException.
            LayoutInflater inflater=((Activity)context).getLayoutInflater();
            holder = new ViewHolder();
            convertView     =  inflater.inflate(R.layout.fragment_score_list_item_shlok, null);


            holder.textViewShlokNo   = (TextView) convertView.findViewById(R.id.txtViewShlokNo);
            // A TextView scrolls its text as a marquee only while it is selected, so this keeps
            // long labels moving if the layout gives the view marquee ellipsizing.
            holder.textViewShlokNo. setSelected (true);

            holder.textViewShlokScore= (TextView) convertView.findViewById(R.id.textViewShlokScore);

            holder.imgBilli1     = (ImageView) convertView.findViewById(R.id.imageViewBilli1);
            holder.imgBilli2     = (ImageView) convertView.findViewById(R.id.imageViewBilli2);
            holder.imgBilli3     = (ImageView) convertView.findViewById(R.id.imageViewBilli3);

            // Stores the holder in the tag so that a recycled row can skip the findViewById calls.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the app folder name equals "HCH", ignoring case, rows are labelled Doha or Chopai;
        // otherwise every row uses the shlok_name string.
        if(ModuleClass.appMainFolderName.equalsIgnoreCase("HCH"))
        {
            // Labels use 1-based numbers: position 0 shows "Doha : 1", position 5 shows "Chopai :
            // 6" and position 22 shows "Doha : 23".
            if(position==0 || position==1 || position==22)
                holder.textViewShlokNo.setText("Doha : "+(position+1));
            else
                holder.textViewShlokNo.setText("Chopai : "+(position+1));
        }
        else
        {
            holder.textViewShlokNo.setText(context.getResources().getString(R.string.shlok_name)+" : "+(position+1));
        }


        holder.textViewShlokScore.setText(""+String.valueOf(shlokScoreList.get(position)));

        // Each branch sets all three images, so a recycled row never keeps the images of the row
        // it showed before. A value of 2 gives two bestbilli images and one bestbillibuket, and
        // any value outside 1 to 3, such as 0 or 5, gives three bestbillibuket images.
        if (shlokBilliList.get(position) == 3)
        {
            holder.imgBilli1.setImageResource(R.drawable.bestbilli);
            holder.imgBilli2.setImageResource(R.drawable.bestbilli);
            holder.imgBilli3.setImageResource(R.drawable.bestbilli);
        }
        else if(shlokBilliList.get(position) == 2)
        {
            holder.imgBilli1.setImageResource(R.drawable.bestbilli);
            holder.imgBilli2.setImageResource(R.drawable.bestbilli);
            holder.imgBilli3.setImageResource(R.drawable.bestbillibuket);
        }
        else if(shlokBilliList.get(position) == 1)
        {
            holder.imgBilli1.setImageResource(R.drawable.bestbilli);
            holder.imgBilli2.setImageResource(R.drawable.bestbillibuket);
            holder.imgBilli3.setImageResource(R.drawable.bestbillibuket);
        }
        else
        {
            holder.imgBilli1.setImageResource(R.drawable.bestbillibuket);
            holder.imgBilli2.setImageResource(R.drawable.bestbillibuket);
            holder.imgBilli3.setImageResource(R.drawable.bestbillibuket);
        }

        return convertView;
    }

    /**
     * Caches the views of one inflated row and travels with that row in its tag.
     */
    class ViewHolder
    {
        TextView textViewShlokNo ;
        TextView textViewShlokScore ;
        ImageView imgBilli1  ;
        ImageView imgBilli2 ;
        ImageView imgBilli3 ;
    }

}
