/*
 * Shows each MainButtonListItems entry from the supplied list as a button in a RecyclerView and
 * sends a tap to a screen chosen by the entry's type. onCreateViewHolder inflates one
 * button_listitems row. onBindViewHolder fills that row for a position and attaches the click
 * handler. getItemCount reports the list size, so the caller's list is read on every bind.
 */
package Adapter;

import ListItems.MainButtonListItems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import paki.sol.talha.pakimcqs.ListActivity;
import paki.sol.talha.pakimcqs.NumberActivity;
import paki.sol.talha.pakimcqs.R;

public class MainButtonHeadingAdapter extends RecyclerView.Adapter<MainButtonHeadingAdapter.ViewHolder>
{
     /**
      * Read by index in onBindViewHolder and sized in getItemCount. The adapter keeps the caller's
      * list reference, so later changes to that list only show after the adapter is notified.
      */
     List<MainButtonListItems> list;
     Context context;


    public MainButtonHeadingAdapter(List<MainButtonListItems> list,Context context)
    {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.button_listitems,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {
        // Final so the anonymous click listener captures the item bound at this position; the
        // listener is replaced on each bind, so a recycled row opens its current entry.
        final MainButtonListItems listItems=list.get(i);
        viewHolder.headingname.setText(listItems.getName());
        viewHolder.headingname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens ListActivity and type 0 opens NumberActivity, and both carry the
                // entry name under "headingname", which ListActivity uses for its toolbar title
                // and heading query. Any other type makes the tap do nothing.
                if(listItems.getType()==1) {
                    Intent intent = new Intent(context, ListActivity.class);
                    intent.putExtra("headingname", listItems.getName());
                    context.startActivity(intent);
                }
                else if(listItems.getType()==0)
                {
                    Intent intent = new Intent(context, NumberActivity.class);
                    intent.putExtra("headingname", listItems.getName());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        Button headingname;
        LinearLayout linearLayout;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            headingname=itemView.findViewById(R.id.option);
            linearLayout=itemView.findViewById(R.id.linearlayout);
        }
    }
}
