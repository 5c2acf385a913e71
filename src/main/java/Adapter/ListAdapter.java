/*
 * Binds a list of headings to a RecyclerView, with one inflated button per item labelled with the
 * heading's name. A tap starts ShowQuestions with the item's main heading under "mainheading" and
 * its name under "subheading". The list and context passed to the constructor are kept as given
 * and read on every bind and count.
 */
package Adapter;

import ListItems.ListTextListitems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import paki.sol.talha.pakimcqs.R;
import paki.sol.talha.pakimcqs.ShowQuestions;

/**
 * Shows each heading as a button. A tap opens its questions.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>
{
    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so a change to it shows only
     * after the adapter is notified.
     */
    List<ListTextListitems> list;
    /**
     * Used both to inflate rows and to start ShowQuestions, so it must be a context that can start
     * activities.
     */
    Context context;

    public ListAdapter(List<ListTextListitems> list,Context context)
    {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Inflated with attachToRoot false, because RecyclerView adds the row to its parent
        // itself.
        View view= LayoutInflater.from(context).inflate(R.layout.button_listitems,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {
        // Final so the click listener can capture this row's item; the listener is replaced on
        // every bind, so a recycled holder never opens an earlier row's heading.
        final ListTextListitems listItems=list.get(i);
        viewHolder.button.setText(listItems.getName());
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShowQuestions reads both keys and posts them to the server.
                Intent intent = new Intent(context, ShowQuestions.class);
                intent.putExtra("mainheading", listItems.getMainheading());
                intent.putExtra("subheading", listItems.getName());
                context.startActivity(intent);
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
        Button button;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            button=itemView.findViewById(R.id.option);
        }
    }
}
