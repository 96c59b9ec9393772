/*
 * Feeds a RecyclerView with emoji images. Each row inflates emoji_list_item, and Picasso loads the
 * asset file named by the list entry at that position into the row's image. A click listener built
 * from this adapter and the position handles taps. The activity held here is what
 * EmojiClickListener later checks to decide which screen reacts.
 */
package app.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.lanlevio.languages.translatorfree.R;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter {
    /**
     * File names relative to assets/emojis; the list size is the row count.
     */
    public ArrayList<String> emojiNames;
    public AppCompatActivity activity;
    public EmojiAdapter(AppCompatActivity activity, ArrayList<String> emoNames){
        this.emojiNames=emoNames;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return emojiNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder emojiHolder=(EmojiViewHolder)holder;
        String imageFilePath="file:///android_asset/emojis/"+emojiNames.get(position);
        Picasso.with(activity).load(imageFilePath).into(emojiHolder.imageView,null);
        // A new listener is set on every bind because a recycled holder shows a different position
        // each time it is rebound.
        emojiHolder.imageView.setOnClickListener(new EmojiClickListener(this,position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emoji_list_item, parent, false);

        return new EmojiAdapter.EmojiViewHolder(itemView);
    }

   public static class EmojiViewHolder extends RecyclerView.ViewHolder {
      public ImageView imageView;
       public EmojiViewHolder(View itemView) {
           super(itemView);
           // The image view id must exist in emoji_list_item, or imageView is null and binding
           // fails.
           imageView = itemView.findViewById(R.id.imgEmoji);
       }

   }


}
