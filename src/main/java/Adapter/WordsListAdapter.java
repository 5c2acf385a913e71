/*
 * Lists word entries in a RecyclerView, one words_list row per WordsListItems, and opens
 * WordDetail for the tapped row. The ViewHolder looks up its text views once, when a row is
 * inflated. onBindViewHolder copies the five display strings into those views and wires the row's
 * layout to launch the detail screen. getItemCount sizes the view from the same caller-owned list.
 */
package Adapter;

import ListItems.WordsListItems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import paki.sol.talha.pakimcqs.R;
import paki.sol.talha.pakimcqs.WordDetail;

public class WordsListAdapter  extends RecyclerView.Adapter<WordsListAdapter.ViewHolder>
{
    List <WordsListItems> list;
    Context context;

    public WordsListAdapter( List<WordsListItems> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.words_list,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {
        // Final so the click listener below captures this row's item. Because the listener is
        // replaced on every bind, a recycled row always opens the entry it currently shows.
        final WordsListItems listItems =list.get(i);
        viewHolder.wordoftheday.setText(listItems.getWordoftheday());
        viewHolder.word.setText(listItems.getWord());
        viewHolder.pronunciation.setText(listItems.getPronunciation());
        viewHolder.definition.setText(listItems.getDefinition());
        viewHolder.example.setText(listItems.getExample());
       // The click goes on the surrounding RelativeLayout, so a tap anywhere on the row opens the
       // detail screen.
       viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view)
           {
               // WordDetail receives every field plus the id as string extras under fixed keys.
               // "check" is the string "false", not a boolean, so the receiver has to read it as a
               // string extra.
               Intent intent=new Intent(context,WordDetail.class);
               intent.putExtra("wordoftheday",listItems.getWordoftheday());
               intent.putExtra("word",listItems.getWord());
               intent.putExtra("pronunciation",listItems.getPronunciation());
               intent.putExtra("definition",listItems.getDefinition());
               intent.putExtra("example",listItems.getExample());
               intent.putExtra("id",listItems.getId());
               intent.putExtra("check","false");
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
        TextView wordoftheday,word,pronunciation,details,definition,example;
        RelativeLayout relativeLayout;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            wordoftheday=itemView.findViewById(R.id.wordoftheday);
            word=itemView.findViewById(R.id.word);
            pronunciation=itemView.findViewById(R.id.pronunciation);
            details=itemView.findViewById(R.id.detailbtn);
            definition=itemView.findViewById(R.id.definition);
            example=itemView.findViewById(R.id.example);
            relativeLayout=itemView.findViewById(R.id.relativelayoutword);
        }
    }
}
